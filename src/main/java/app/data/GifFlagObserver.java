/*
 * Ends the forced GIF refresh cycle when the Tenor store's combined state emits true. The result
 * observer leaves the connection's anyLive stream and this observer leaves the combined state, so
 * neither fires again until it is reattached.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.network.ConnectionRepository;

import kotlin.jvm.internal.Intrinsics;

public final class GifFlagObserver implements Observer<Boolean>
{

    @Override
    public void onChanged(Boolean isUpdated)
    {
        // Null and false emissions change nothing.
        if (Intrinsics.areEqual(isUpdated, Boolean.TRUE))
        {
            ConnectionRepository connection = ConnectionRepository.INSTANCE;
            if (connection == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("INSTANCE");
                throw null;
            }

            LiveData any = (LiveData) connection.anyLive.getValue();
            GifRepository instance = GifRepository.INSTANCE;
            any.removeObserver((Observer) GifRepository.resultObserver.getValue());
            GifRepository.getTenorDb(instance).getCombinedState().removeObserver(this);
        }

    }
}
