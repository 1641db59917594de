/*
 * Callback for a single event sent by TrackEventAction. When the answer carries any error, the
 * event is saved to the local store so that a later sync can send it; when the answer has no
 * error, nothing is stored.
 */
package app.analytics2;

import app.karma.request.EventMap;
import app.core.analytics.network.response.EventResponse;
import app.events.storage.EventDao;
import app.events.storage.EventRecord;
import app.events.storage.EventStore;

import com.google.gson.GsonBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StoreEventAction extends Lambda<Unit> implements Function1<EventResponse, Unit> {
    public final EventSender sender;
    public final String eventName;
    public final EventMap eventData;

    @Override
    public Unit invoke(EventResponse obj) {
        EventResponse response = (EventResponse) obj;
        Intrinsics.checkParameterIsNotNull(response, "response");
        // This includes the detail-less fallback that EventSender gives for network failures and
        // empty bodies.
        if (response.error != null) {
            EventStore eventStore = this.sender.dao;
            String eventName = this.eventName;
            EventMap eventData = this.eventData;
            long eventTime = eventData.eventTime;
            GsonBuilder builder = new GsonBuilder();
            builder.serializeNulls();
            // The record's data is the JSON of the whole EventMap, whereas EnqueueSyncAction
            // stores the JSON of the params map alone.
            String json = builder.create().toJson(eventData);
            EventDao eventDao = (EventDao) eventStore;
            EventRecord eventRecord = new EventRecord(eventName, eventTime, json);
            eventDao.insertEvent(eventRecord);
        }
        return Unit.INSTANCE;
    }

    public StoreEventAction(EventSender sender, String str, EventMap eventMap) {
        super(1);
        this.sender = sender;
        this.eventName = str;
        this.eventData = eventMap;
    }
}
