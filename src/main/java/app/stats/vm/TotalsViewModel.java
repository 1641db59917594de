/*
 * Holds the latest total for observers, wrapping each value passed to setTotal in a new Event.
 */
package app.stats.vm;

import app.core.Event;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class TotalsViewModel extends ViewModel {
    public final MutableLiveData<Event<Integer>> totals = new MutableLiveData<>();

    public final void setTotal(int total) {
        // setValue must run on the main thread, so setTotal must be called from the main thread.
        this.totals.setValue(new Event<>(Integer.valueOf(total)));
    }
}
