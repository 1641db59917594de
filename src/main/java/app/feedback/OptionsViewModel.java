package app.feedback;

import app.core.Event;

import n.q.b0;
import n.q.r_2;

/**
 * Only forwards option events to the screen; it holds no other state.
 */
public final class OptionsViewModel extends b0 {
    public final r_2<Event<Integer>> events;

    public OptionsViewModel() {
        r_2<Event<Integer>> value = new r_2<>();
        this.events = value;
    }

    public final void postEvent(int eventId) {
        this.events.l(new Event<>(eventId));
    }
}
