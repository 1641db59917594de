/*
 * Reacts to a Boolean flag by starting or stopping a forever-observer on the enabled GIF list in
 * GifRepository. Nothing happens until tenorDB's last-update LiveData holds a value. When the flag
 * is true, the GIFs are refreshed with that timestamp and the observer is attached. When the flag
 * is false, the observer is detached, but only if the gifsCached flag says it was attached.
 * gifsCached keeps each observeForever paired with its removeObserver.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.app.core.data.db.GifsDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class GifDataObserver<T> implements Observer {
    public static final GifDataObserver INSTANCE = new GifDataObserver<>();

    @Override
    public void onChanged(Object value) {
        Boolean hasData = (Boolean) value;
        GifRepository instance = GifRepository.INSTANCE;

        GifsDatabase tenorDB = GifRepository.tenorDB;
        if (tenorDB == null) {
            // The Intrinsics call always throws UninitializedPropertyAccessException; throw null
            // only ends the branch for Java's flow analysis.
            Intrinsics.throwUninitializedPropertyAccessException("tenorDB");
            throw null;
        }

        // getValue reads the current value without subscribing. A null value means the last update
        // is not loaded yet, and the change is ignored.
        Long lastUpdate = (Long) tenorDB.getLastUpdateLive().getValue();
        if (lastUpdate != null) {
            Intrinsics.checkNotNullExpressionValue(lastUpdate, "tenorUpdate().value ?: return@Observer");
            long updateTimestamp = lastUpdate;

            Intrinsics.checkNotNullExpressionValue(hasData, "hasData");
            boolean tenorCacheValid = hasData;
            if (tenorCacheValid) {
                GifRepository.refreshGifs(instance, false, updateTimestamp);

                LiveData gifsOnEnabled = GifRepository.getTenorDb(instance).getGifsOnEnabled();
                Observer observer = (Observer) GifRepository.updateObserver.getValue();
                gifsOnEnabled.observeForever(observer);
                GifRepository.gifsCached = true;
            }
            else if (GifRepository.gifsCached) {
                // Only detaches after an earlier true set gifsCached. A false with nothing
                // attached does nothing.
                LiveData gifsOnEnabled2 = GifRepository.getTenorDb(instance).getGifsOnEnabled();
                Observer observer = (Observer) GifRepository.updateObserver.getValue();
                gifsOnEnabled2.removeObserver(observer);
                GifRepository.gifsCached = false;
            }
        }
    }
}
