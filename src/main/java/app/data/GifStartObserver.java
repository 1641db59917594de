/*
 * Attaches the two connection observers whenever a Long arrives, ignoring its value.
 * loadStateObserver goes on statusLive and resultObserver (TenorUpdateObserver) goes on anyLive,
 * both forever, until GifLoadingObserver or GifFlagObserver removes them.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.network.ConnectionRepository;

import kotlin.jvm.internal.Intrinsics;

public final class GifStartObserver<T> implements Observer<Long>
{

    public static final GifStartObserver INSTANCE = new GifStartObserver();

    @Override
    public void onChanged(Long stamp)
    {
        ConnectionRepository connection = ConnectionRepository.INSTANCE;
        if (connection == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("INSTANCE");
            throw null;
        }

        LiveData status = (LiveData) connection.statusLive.getValue();
        // Because the lazies return the same instances, a later emission re-adds an observer that
        // is already registered, and LiveData does not register it twice.
        status.observeForever((Observer) GifRepository.loadStateObserver.getValue());

        ConnectionRepository current = ConnectionRepository.INSTANCE;
        if (current == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("INSTANCE");
            throw null;
        }

        LiveData any = (LiveData) current.anyLive.getValue();
        any.observeForever((Observer) GifRepository.resultObserver.getValue());

    }
}
