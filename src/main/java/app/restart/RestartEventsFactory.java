package app.restart;

import app.core.Event;

import n.q.r_2;

import p.p.a.a;
import p.p.b.j;

/**
 * Shared creator for the mutable event stream behind RestartViewModel.
 */
public final class RestartEventsFactory extends j implements a<r_2<Event<Integer>>> {
    public static final RestartEventsFactory instance = new RestartEventsFactory();

    public RestartEventsFactory() {
        super(0);
    }

    @Override
    public final r_2<Event<Integer>> a() {
        return new r_2<>();
    }
}
