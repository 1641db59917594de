/*
 * No-connection GIF set: one bundled raw resource and no remote URLs, so its selection starts
 * empty and isAllSelected is true.
 */
package app.gifs;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NoConnectionGifs extends GifRepository.GifSource {
    public final List<Integer> noConnectionIds = CollectionsKt.listOf(com.lantavia.yonly.R.raw.no_connection);

    @Override
    public List<Integer> getResourceIds() {
        return noConnectionIds;
    }

    @Override
    public List<String> getSourceUrls() {
        return CollectionsKt.emptyList();
    }
}
