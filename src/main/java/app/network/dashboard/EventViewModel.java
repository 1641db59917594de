/*
 * Holds a single LiveData of Event-wrapped integers, which has no value until something posts one.
 */
package app.network.dashboard;

import app.core.Event;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class EventViewModel extends ViewModel {
    public final MutableLiveData<Event<Integer>> events = new MutableLiveData<>();
}
