package app.network.dashboard;

import app.core.Event;

import n.q.b0;
import n.q.r_2;

/**
 * Holds one-shot integer events that are wrapped in Event.
 */
public final class EventViewModel extends b0 {
    public final r_2<Event<Integer>> events = new r_2<>();
}
