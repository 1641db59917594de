/*
 * Parameters for a top-list request: a device id, a result limit and a UTC offset in seconds,
 * written as device_id, limit and offset_utc. Like the other offset classes, it sets the offset at
 * construction from either the caller or AppUtils. All three fields take part in equals, hashCode
 * and toString.
 */
package app.api.request;

import app.core.AppUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that holds Top request parameters.
 */
public final class TopParams extends RequestParams {

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("limit")
    private int limit;
    @SerializedName("offset_utc")
    private final int offsetUtc;

    public TopParams(String deviceId, int limit, int offset, int defaultsMask) {
        // Bit 4 of defaultsMask replaces offset with the current UTC offset in seconds.
        int offsetValue = (defaultsMask & 4) != 0 ? AppUtils.getUtcOffsetMillis() / 1000 : offset;
        this.deviceId = deviceId;
        this.limit = limit;
        // Only bit 4 matters here: mask 4 or 6 takes the AppUtils value and mask 2 keeps the given
        // offset, because this class reads a different bit than ParamsWithOffset.
        this.offsetUtc = offsetValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TopParams)) return false;
        if (!Intrinsics.areEqual(deviceId, ((TopParams)other).deviceId) ||
                limit != ((TopParams)other).limit ||
                offsetUtc != ((TopParams)other).offsetUtc) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = deviceId != null ? deviceId.hashCode() : 0;
        result = 31 * result + limit;
        result = 31 * result + offsetUtc;
        return result;
    }

    @Override
    public String toString() {
        return "TopParams(deviceId=" + deviceId +
                ", limit=" + limit +
                ", offset=" + offsetUtc + ")";
    }
}
