/*
 * Starts or stops a forced GIF refresh as the connection's data flag changes. With data, it
 * refreshes using the Tenor store's last update time and attaches flagObserver to the combined
 * state; without data, it detaches flagObserver if it is attached.
 */
package app.data;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class TenorUpdateObserver<T> implements Observer<Boolean>
{

    public static final TenorUpdateObserver INSTANCE = new TenorUpdateObserver();

    @Override
    public void onChanged(Boolean hasData)
    {
        GifRepository instance = GifRepository.INSTANCE;
        app.gifs.GifRepository db = GifRepository.tenorDB;
        if (db == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tenorDB");
            throw null;
        }

        Long stamp = (Long) db.getLastUpdateLive().getValue();
        // Nothing happens until the store has a last-update time, whatever hasData is.
        if (stamp == null)
        {
            return;
        }

        Intrinsics.checkNotNullExpressionValue(stamp, "tenorUpdate().value ?: return@Observer");
        long updated = stamp;
        // A null hasData throws here, before it is unboxed.
        Intrinsics.checkNotNullExpressionValue(hasData, "hasData");
        if (hasData)
        {
            GifRepository.refreshGifs(instance, true, updated);
            GifRepository.getTenorDb(instance).getCombinedState()
                    .observeForever((Observer) GifRepository.flagObserver.getValue());
            GifRepository.isObserving = true;
        }
        else if (GifRepository.isObserving)
        {
            // Reached only after an earlier true emission attached the observer, as isObserving
            // records.
            GifRepository.getTenorDb(instance).getCombinedState()
                    .removeObserver((Observer) GifRepository.flagObserver.getValue());
            GifRepository.isObserving = false;
        }

    }
}
