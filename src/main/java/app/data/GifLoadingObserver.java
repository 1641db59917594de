/*
 * Waits for the Tenor store's gifs-on-enabled stream to emit true. Then it detaches the load-state
 * observer from the connection's statusLive stream and removes itself from that stream, ending
 * both subscriptions together.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.network.ConnectionRepository;

import kotlin.jvm.internal.Intrinsics;

public final class GifLoadingObserver implements Observer<Boolean>
{

    @Override
    public void onChanged(Boolean isLoading)
    {
        // Null and false emissions leave both subscriptions in place.
        if (Intrinsics.areEqual(isLoading, Boolean.TRUE))
        {
            ConnectionRepository connection = ConnectionRepository.INSTANCE;
            if (connection == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("INSTANCE");
                throw null;
            }

            LiveData status = (LiveData) connection.statusLive.getValue();
            GifRepository instance = GifRepository.INSTANCE;
            status.removeObserver((Observer) GifRepository.loadStateObserver.getValue());
            GifRepository.getTenorDb(instance).getGifsOnEnabled().removeObserver(this);
        }

    }
}
