/*
 * Pairs a device id with a UTC offset in seconds for requests that need only those two values,
 * serialized as device_id and offset_utc. The offset is settled when the object is built and
 * stored final, so a later AppUtils result does not reach an existing instance. equals and
 * hashCode compare both fields.
 */
package app.api.request;

import app.core.AppUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that holds request parameters with a UTC offset.
 */
public final class ParamsWithOffset extends RequestParams {

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("offset_utc")
    private final int offsetUtc;

    public ParamsWithOffset(String deviceId, int offset, int defaultsMask) {
        // Bit 2 of defaultsMask replaces offset with the current UTC offset in seconds.
        int offsetValue = (defaultsMask & 2) != 0 ? AppUtils.getUtcOffsetMillis() / 1000 : offset;
        this.deviceId = deviceId;
        // Only bit 2 is tested here: masks 2 and 3 take the AppUtils value, while masks 0 and 1
        // keep offset as given.
        this.offsetUtc = offsetValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ParamsWithOffset)) return false;
        if (!Intrinsics.areEqual(deviceId, ((ParamsWithOffset)other).deviceId) ||
                offsetUtc != ((ParamsWithOffset)other).offsetUtc) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = deviceId != null ? deviceId.hashCode() : 0;
        result = 31 * result + offsetUtc;
        return result;
    }

    @Override
    public String toString() {
        return "ParamsWithOffset(deviceId=" + deviceId +
                ", offset=" + offsetUtc + ")";
    }
}
