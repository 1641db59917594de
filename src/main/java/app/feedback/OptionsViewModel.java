/*
 * Holds one LiveData of integer event ids; postEvent wraps each id in an Event and sets it, which
 * LiveData only allows on the main thread.
 */
package app.feedback;

import app.core.Event;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class OptionsViewModel extends ViewModel {
    public final MutableLiveData<Event<Integer>> events;

    public OptionsViewModel() {
        MutableLiveData<Event<Integer>> value = new MutableLiveData<>();
        this.events = value;
    }

    public final void postEvent(int eventId) {
        this.events.setValue(new Event<>(eventId));
    }
}
