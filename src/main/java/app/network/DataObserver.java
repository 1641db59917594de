/*
 * Maps each ConnectionStatus from the source onto its onData flag. The flag is written to the
 * target only when it differs from the value already there, so repeated statuses do not notify
 * observers again.
 */
package app.network;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class DataObserver<T> implements Observer {
    public final MediatorLiveData<Boolean> target;

    public DataObserver(MediatorLiveData<Boolean> target) {
        this.target = target;
    }

    @Override
    public void onChanged(Object t) {
        ConnectionStatus status = (ConnectionStatus) t;
        if (!Intrinsics.areEqual(this.target.getValue(), Boolean.valueOf(status.onData))) {
            this.target.setValue(Boolean.valueOf(status.onData));
        }
    }
}
