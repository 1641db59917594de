/*
 * Handles the server's answer to a batch sent by EventSender.sendEvents by deleting the stored
 * events that the server accepted. If the answer carries no error, every event in the batch is
 * removed. If the error lists per-event failures, only the events not listed are removed.
 */
package app.analytics2;

import app.karma.request.EventMap;
import app.core.analytics.network.response.EventResponse;
import app.core.analytics.network.response.EventResponse.ResponseErrors;
import app.core.analytics.network.response.EventResponse.ResponseErrors.ErrorDetails;
import app.core.analytics.network.response.EventResponse.ResponseErrors.ErrorDetails.ErrorEntry;
import app.events.storage.EventDao;
import app.events.storage.EventStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RetryEventsAction extends Lambda<Unit> implements Function1<EventResponse, Unit> {
    public final EventSender sender;
    /**
     * The batch exactly as sent; each event's name and time identify its stored record.
     */
    public final List<EventMap> events;

    @Override
    public Unit invoke(EventResponse obj) {
        EventResponse response = (EventResponse) obj;
        Intrinsics.checkParameterIsNotNull(response, "response");
        ResponseErrors errors = response.error;
        if (errors != null) {
            List<Map<String, Object>> failedEvents = new ArrayList<>();
            ErrorDetails error = errors.details;
            // An error without details is sendEvents' answer to a call that failed as a whole (no
            // connection, an HTTP error): no event was accepted, so all stay for the next sync.
            if (error == null) {
                return Unit.INSTANCE;
            }
            if (error != null) {
                Iterable errorEntries = error.eventErrors;
                if (errorEntries != null) {
                    for (ErrorEntry eventError : (Iterable<ErrorEntry>) errorEntries) {
                        Map<String, Object> event = eventError.event;
                        // A null event in any error entry fails this check and aborts the handler
                        // before anything is deleted.
                        Intrinsics.checkExpressionValueIsNotNull(event, "eventError.event");
                        failedEvents.add(event);
                    }
                }
            }

            // events that are not reported as failed were accepted
            List<EventMap> acceptedEvents = new ArrayList<>();
            for (EventMap event : this.events) {
                // List.contains calls the EventMap's equals on each failed map, so whether an
                // event counts as failed depends on how EventMap compares with the maps in the
                // response.
                if (!failedEvents.contains(event)) {
                    acceptedEvents.add(event);
                }
            }

            // For example, a batch of three with one matching failure deletes two records, while
            // an empty or null failure list deletes all three.
            for (EventMap event : acceptedEvents) {
                EventStore eventStore = this.sender.dao;
                String eventName = event.eventName;
                long eventTime = event.eventTime;
                EventDao eventDao = (EventDao) eventStore;
                eventDao.deleteEvent(eventName, eventTime);
            }
        } else {
            // No error object means the whole batch was accepted.
            for (EventMap event : this.events) {
                EventStore eventStore = this.sender.dao;
                String eventName = event.eventName;
                long eventTime = event.eventTime;
                EventDao eventDao = (EventDao) eventStore;
                eventDao.deleteEvent(eventName, eventTime);
            }
        }

        return Unit.INSTANCE;
    }

    public RetryEventsAction(EventSender sender, List<EventMap> list) {
        super(1);
        this.sender = sender;
        this.events = list;
    }
}
