/*
 * Wraps an observer so that it gets one value: after forwarding the first change, the wrapper
 * unsubscribes itself from the LiveData it was built with.
 */
package app.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class SelfRemovingObserver<T> implements Observer<T> {
    public final LiveData liveData;
    public final Observer<T> observer;

    public SelfRemovingObserver(LiveData<T> liveData, Observer<T> observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public void onChanged(T t) {
        this.observer.onChanged(t);
        this.liveData.removeObserver(this);
    }
}
