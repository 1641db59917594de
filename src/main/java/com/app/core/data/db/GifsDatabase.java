/*
 * Gives read access to the two stored GIF lists, plus a LiveData of their last update time that
 * observers can watch for the store being updated.
 */
package com.app.core.data.db;

import androidx.lifecycle.LiveData;

import app.gifs.OffGifs;
import app.gifs.OnGifs;

/**
 * The GIF store as the Tenor fetch sees it (app.data.GifRepository.tenorDB, GifPreloadSource,
 * GifDataObserver): the on and off GIF lists and the time of their last update. The process-wide
 * app.gifs.GifRepository is this store.
 */
public interface GifsDatabase {

    OnGifs getOnGifs();

    OffGifs getOffGifs();

    LiveData<Long> getLastUpdateLive();

    /** The Tenor media formats a GIF is stored in, named as in the API's "media" entries. */
    enum GifTypeEnum {
        mediumgif,
        tinygif
    }
}
