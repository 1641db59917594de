/*
 * Sends one event right away instead of queuing it. invoke, run with an EventSender as receiver,
 * wraps the name, current time and optional params in an EventMap. It sends that as a one-element
 * batch, with StoreEventAction as the callback so that a failed send is stored.
 */
package app.analytics2;

import app.karma.request.EventMap;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TrackEventAction extends Lambda<Unit> implements Function1<EventSender, Unit> {
    public final String eventName;
    public final Map<String, ?> params;

    @Override
    public Unit invoke(EventSender obj) {
        EventSender sender = (EventSender) obj;
        Intrinsics.checkParameterIsNotNull(sender, "$receiver");
        String eventName = this.eventName;
        Map params = this.params;
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        long time;
        // Both branches take the current time, and params stay as given, null included.
        if (params != null) {
            time = System.currentTimeMillis();
        } else {
            time = System.currentTimeMillis();
            params = null;
        }
        EventMap event = new EventMap(eventName, time, params);

        // sendEvents blocks until the call finishes, so this runs on the caller's thread.
        sender.sendEvents(CollectionsKt.listOf(event), new StoreEventAction(sender, eventName, event));

        return Unit.INSTANCE;
    }

    public TrackEventAction(String str, Map<String, ?> map) {
        super(1);
        this.eventName = str;
        this.params = map;
    }
}
