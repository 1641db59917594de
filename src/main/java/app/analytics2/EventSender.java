/*
 * Posts analytics events to the server and reports the outcome through a callback. It also holds
 * the event store and Context that the action classes reach through it. sendEvents runs the call
 * synchronously, blocking the calling thread until the response or failure arrives.
 */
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Response;

public final class EventSender {

    /**
     * Shared instance that SyncSettings' constructors read; they throw while it is still null.
     */
    public static EventSender instance;

    public static final Companion Companion;
    public final EventStore dao;
    public final KarmaApi api;
    public final Context context;

    public final void sendEvents(List<? extends Map<String, ? extends Object>> eventList, Function1<? super EventResponse, Unit> callback) {
        Call<EventResponse> add = this.api.sendInput(new RpcRequest("addJsonEvent", 0, new RequestParams(null, eventList, 1), 2));

        // Fallback answer: its error is set but has no details. RetryEventsAction reads this as a
        // failure of the whole batch, and StoreEventAction reads it as a reason to keep the event.
        EventResponse eventResponse = new EventResponse();

        eventResponse.error = new EventResponse().new ResponseErrors();

        try {
            Response response = add.execute();
            Intrinsics.checkExpressionValueIsNotNull(response, "it");

            boolean successful = response.isSuccessful();
            // A success with an empty body still gets the fallback, so the callback sees an error.
            if (successful) {
                EventResponse eventResponse2 = (EventResponse) response.body();
                if (eventResponse2 == null) {
                    eventResponse2 = eventResponse;
                }
                callback.invoke(eventResponse2);
            } else if (!successful) {
                callback.invoke(eventResponse);
            }
        } catch (IOException ignored) {
            callback.invoke(eventResponse);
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
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
