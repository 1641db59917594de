/*
 * Base for the connectivity sources. Subclasses read the current status and listen for changes,
 * and the listener is attached only while the LiveData has active observers.
 */
package app.network;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConnectionStatusLiveData extends LiveData<ConnectionStatus> {
    public final void updateStatus() {
        ConnectionStatus status = getCurrentStatus();
        if (status != null && !Intrinsics.areEqual(status, getValue())) {
            setValue(status);
        }
    }

    public abstract ConnectionStatus getCurrentStatus();

    public abstract void register();

    public abstract void unregister();

    @Override
    public void onActive() {
        register();
        // Reads the status right after registering, so a new observer gets a value at once.
        updateStatus();
    }

    @Override
    public void onInactive() {
        unregister();
    }
}
