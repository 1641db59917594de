package app.analytics2;

import app.karma.request.EventMap;
import app.core.analytics.network.response.EventResponse;
import app.events.storage.EventDao;
import app.events.storage.EventRecord;
import app.events.storage.EventStore;

import p.k;
import p.p.a.l_2;
import p.p.b.i;
import p.p.b.j;

/**
 * Stores an event locally for a later retry when the immediate send reports an error.
 */
public final class StoreEventAction extends j implements l_2<EventResponse, k> {
    public final EventSender sender;
    public final String eventName;
    public final EventMap eventData;

    @Override
    public Object c(Object obj) {
        EventResponse response = (EventResponse) obj;
        i.f(response, "response");
        // Any non-null error, including the fallback one, causes the event to be persisted.
        if (response.error != null) {
            EventStore eventStore = this.sender.dao;
            String eventName = this.eventName;
            EventMap eventData = this.eventData;
            long eventTime = eventData.eventTime;
            e.g.d.e_2 builder = new e.g.d.e_2();
            builder.g = true;
            // The builder flag g is set before serializing, matching the serialization in
            // EnqueueSyncAction.
            String json = builder.a().h(eventData);
            EventDao eventDao = (EventDao) eventStore;
            EventRecord eventRecord = new EventRecord(eventName, eventTime, json);
            eventDao.insertEvent(eventRecord);
        }
        return k.a;
    }

    public StoreEventAction(EventSender sender, String str, EventMap eventMap) {
        super(1);
        this.sender = sender;
        this.eventName = str;
        this.eventData = eventMap;
    }
}
