/*
 * Holds a device id and an integer state, sent as device_id and state in a request's params.
 * Unlike the offset classes it takes no defaults mask, so both values come straight from the
 * caller.
 */
package app.api.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that holds toggle state request parameters.
 */
public final class ToggleStateParams extends RequestParams {

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("state")
    private int state;

    public ToggleStateParams(String deviceId, int state) {
        this.deviceId = deviceId;
        this.state = state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleStateParams)) return false;
        if (!Intrinsics.areEqual(deviceId, ((ToggleStateParams)other).deviceId) ||
                state != ((ToggleStateParams)other).state) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = deviceId != null ? deviceId.hashCode() : 0;
        // With deviceId null and state 1, the hash is 31*0+1 = 1. state enters the hash unchanged,
        // so states 0 and 1 for the same device hash one apart.
        result = 31 * result + state;
        return result;
    }

    @Override
    public String toString() {
        return "ToggleStateParams(deviceId=" + deviceId +
                ", state=" + state + ")";
    }
}
