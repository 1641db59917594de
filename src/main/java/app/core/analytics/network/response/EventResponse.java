/*
 * Gson fills these fields by their @SerializedName keys, not their Java names, and leaves a field
 * null when its key is absent. Only the error path is modelled: a caller checks error, then walks
 * details and eventErrors, any of which may be null, down to each refused event's key/value map.
 */
package app.core.analytics.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Body the Karma events endpoint answers to an "addJsonEvent" call, in JSON-RPC form. A null
 * {@link #error} means every event of the call was accepted; otherwise
 * {@code error.details.event_errors} lists the events that were refused.
 */
public final class EventResponse {

    @SerializedName("error")
    public ResponseErrors error;

    /** The error object of the answer. */
    public final class ResponseErrors {
        @SerializedName("details")
        public ErrorDetails details;

        /** Per-event detail of an error. */
        public static final class ErrorDetails {
            @SerializedName("event_errors")
            public List<ErrorEntry> eventErrors;

            /** One refused event. */
            public static final class ErrorEntry {
                /** The event as it was sent. */
                @SerializedName("event")
                public Map<String, Object> event;
            }
        }
    }
}
