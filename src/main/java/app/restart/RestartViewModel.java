/*
 * Holds the restart dialog's event stream, a single MutableLiveData created lazily through
 * RestartEventsFactory. postEvent writes to it. getEvents exposes the same object typed as
 * read-only LiveData, because liveEvents resolves to whatever events holds.
 */
package app.restart;

import androidx.lifecycle.LiveData;

import app.core.Event;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class RestartViewModel extends ViewModel {
    public final Lazy events = LazyKt.lazy(RestartEventsFactory.instance);
    public final Lazy liveEvents = LazyKt.lazy(new LiveEventsCreator());

    public final void postEvent(int content) {
        ((MutableLiveData) this.events.getValue()).setValue(new Event<>(content));
    }

    public final LiveData<Event<Integer>> getEvents() {
        return (LiveData) this.liveEvents.getValue();
    }

    private final class LiveEventsCreator extends Lambda<MutableLiveData<Event<Integer>>> implements Function0<MutableLiveData<Event<Integer>>> {
        LiveEventsCreator() {
            super(0);
        }

        @Override
        public MutableLiveData<Event<Integer>> invoke() {
            // This returns the very same instance as events, not a copy.
            return (MutableLiveData) RestartViewModel.this.events.getValue();
        }
    }
}
