/*
 * Exposes one event stream, empty at first, that carries Event-wrapped integers to observers.
 */
package app.onboarding.events;

import androidx.lifecycle.ViewModel;

import app.core.Event;

import androidx.lifecycle.MutableLiveData;

public final class EventViewModel extends ViewModel {
   public final MutableLiveData<Event<Integer>> events = new MutableLiveData<>();
}
