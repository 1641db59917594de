package app.analytics2;

import android.content.Context;

import app.karma.network.KarmaApi;
import app.karma.request.RequestParams;
import app.karma.request.RpcRequest;
import app.core.analytics.network.response.EventResponse;
import app.events.storage.EventStore;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import p.k;
import p.p.a.l_2;
import p.p.b.i;

import t.a0;

public final class EventSender {

    public static EventSender instance;

    public static final Companion Companion;
    public final EventStore dao;
    public final KarmaApi api;
    public final Context context;

    /**
     * Sends the events in one call, blocking the calling thread, and always invokes the callback
     * exactly once.
     */
    public final void sendEvents(List<? extends Map<String, ? extends Object>> eventList, l_2<? super EventResponse, k> callback) {
        t.d<EventResponse> add = this.api.sendInput(new RpcRequest("addJsonEvent", 0, new RequestParams(null, eventList, 1), 2));

        EventResponse eventResponse = new EventResponse();

        // The fallback response carries a non-null error so that handlers treat a failure as
        // unaccepted.
        eventResponse.error = new EventResponse().new ResponseErrors();

        try {
            a0 response = add.j();
            i.b(response, "it");

            boolean successful = response.a();
            if (successful) {
                EventResponse eventResponse2 = (EventResponse) response.b;
                // A successful call with no body is reported as the fallback error response.
                if (eventResponse2 == null) {
                    eventResponse2 = eventResponse;
                }
                callback.c(eventResponse2);
            } else if (!successful) {
                callback.c(eventResponse);
            }
        } catch (IOException ignored) {
            callback.c(eventResponse);
        }
    }

    static {
        Companion = new Companion(null);
    }

    public EventSender(EventStore dao, KarmaApi api, Context context) {
        this.dao = dao;
        this.api = api;
        this.context = context;
    }

    public static final class Companion {
        public Companion(p.p.b.f marker) {
        }
    }
}
