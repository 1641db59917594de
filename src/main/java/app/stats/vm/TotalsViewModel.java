package app.stats.vm;

import app.core.Event;

import n.q.b0;
import n.q.r_2;

/**
 * Holds the latest total as a one-shot event for observers.
 */
public final class TotalsViewModel extends b0 {
    public final r_2<Event<Integer>> totals = new r_2<>();

    public final void setTotal(int total) {
        // Each call wraps the total in a new Event, so the same number set twice is still sent
        // twice.
        this.totals.l(new Event<>(Integer.valueOf(total)));
    }
}
