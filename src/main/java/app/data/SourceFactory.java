/*
 * Builds one GifPreloadSource in the constructor and exposes it, so creating a SourceFactory is
 * what starts the fetch.
 */
package app.data;

import androidx.lifecycle.LiveData;

import app.core.AppExecutors;

/**
 * The name GifRepository.refreshGifs builds its fetch by: one GifPreloadSource (its arguments
 * handed on in the same order), whose loading starts when it is built.
 */
public final class SourceFactory {
    public final GifPreloadSource source;

    public SourceFactory(GifRepository gifRepository, long requestId, boolean useTinyGifs, AppExecutors appExecutors) {
        this.source = new GifPreloadSource(gifRepository, requestId, useTinyGifs, appExecutors);
    }

    /** The fetch's result: its status and the last-update time it stored. */
    @SuppressWarnings("unchecked")
    public LiveData<Resource<Long>> getAsLiveData() {
        // The cast through the raw LiveData changes only the static type; it holds as long as the
        // source emits Resource<Long> values.
        return (LiveData<Resource<Long>>) (LiveData) source.getAsLiveData();
    }
}
