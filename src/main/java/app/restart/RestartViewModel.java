package app.restart;

import androidx.lifecycle.LiveData;

import app.core.Event;

import n.q.b0;
import n.q.r_2;

import p.p.b.j;

public final class RestartViewModel extends b0 {
    /**
     * The events field and liveEvents are the same object; liveEvents only exposes it under the
     * read-only type.
     */
    public final p.d events = e.g.a.e.a.o0(RestartEventsFactory.instance);
    public final p.d liveEvents = e.g.a.e.a.o0(new LiveEventsCreator());

    /**
     * Wraps the content in an Event so each value is delivered as a one-shot message.
     */
    public final void postEvent(int content) {
        ((r_2) this.events.getValue()).l(new Event<>(content));
    }

    public final LiveData<Event<Integer>> getEvents() {
        return (LiveData) this.liveEvents.getValue();
    }

    private final class LiveEventsCreator extends j implements p.p.a.a<r_2<Event<Integer>>> {
        LiveEventsCreator() {
            super(0);
        }

        @Override
        public r_2<Event<Integer>> a() {
            return (r_2) RestartViewModel.this.events.getValue();
        }
    }
}
