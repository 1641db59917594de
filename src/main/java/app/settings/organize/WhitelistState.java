package app.settings.organize;

import app.core.Event;

import n.l.i;
import n.q.b0;
import n.q.r_2;

/**
 * Holds the event stream and the two section toggles; both toggles start on.
 */
public final class WhitelistState extends b0 {
    public final r_2<Event<Integer>> events;
    public final i showCheckable;
    public final i showAutoChecked;

    public WhitelistState() {
        this.events = new r_2<>();
        this.showCheckable = new i(true);
        this.showAutoChecked = new i(true);
    }
}
