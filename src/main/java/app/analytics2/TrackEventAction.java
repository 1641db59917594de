package app.analytics2;

import app.karma.request.EventMap;

import java.util.Map;

import p.k;
import p.p.a.l_2;
import p.p.b.i;
import p.p.b.j;

/**
 * Sends one event immediately and falls back to storing it if the send fails.
 */
public final class TrackEventAction extends j implements l_2<EventSender, k> {
    public final String eventName;
    public final Map<String, ?> params;

    @Override
    public Object c(Object obj) {
        EventSender sender = (EventSender) obj;
        i.f(sender, "$receiver");
        String eventName = this.eventName;
        Map params = this.params;
        i.f(eventName, "eventName");
        long time;
        if (params != null) {
            s.b.a.e_2.a companion = s.b.a.e_2.a;
            time = System.currentTimeMillis();
        } else {
            s.b.a.e_2.a companion = s.b.a.e_2.a;
            time = System.currentTimeMillis();
            params = null;
        }
        // Both branches stamp the current time; null params stay null in the event.
        EventMap event = new EventMap(eventName, time, params);

        sender.sendEvents(e.g.a.e.a.q0(event), new StoreEventAction(sender, eventName, event));

        return k.a;
    }

    public TrackEventAction(String str, Map<String, ?> map) {
        super(1);
        this.eventName = str;
        this.params = map;
    }
}
