package app.details.content;

import java.util.List;

import n.q.p_2;
import n.q.s_2;

public final class TrackerListUpdater<T> implements s_2 {

    public final p_2 mediator;

    public TrackerListUpdater(p_2 p_2) {
        this.mediator = p_2;
    }

    @Override // n.q.s_2
    public void d(Object obj) {
        List items = (List) obj;
        // Forwards directly set items unchanged.
        this.mediator.l(items);
    }
}
