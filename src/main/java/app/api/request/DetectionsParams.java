/*
 * Holds the parameters of a paged detections query as Gson-serialized fields: device and category
 * strings, a page number and page size, and a UTC offset in seconds under offset_utc. The
 * constructor settles the offset once, either from the caller or from AppUtils when the mask asks
 * for it, and keeps it in a final field. equals, hashCode and toString all cover the same five
 * fields, so two instances built from the same values compare equal.
 */
package app.api.request;

import app.core.AppUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that holds Detections request parameters.
 */
public final class DetectionsParams extends RequestParams {

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("category")
    private String category;
    @SerializedName("page")
    private int page;
    @SerializedName("page_size")
    private int pageSize;
    @SerializedName("offset_utc")
    private final int offsetUtc;

    public DetectionsParams(String deviceId, String category, int page, int pageSize, int offset, int defaultsMask) {
        // Bit 0x10 of defaultsMask replaces offset with the current UTC offset in seconds.
        int offsetValue = (defaultsMask & 0x10) != 0 ? AppUtils.getUtcOffsetMillis() / 1000 : offset;
        this.deviceId = deviceId;
        this.category = category;
        this.page = page;
        this.pageSize = pageSize;
        // offsetValue is computed before any field is assigned. With mask 0x10 and a call result
        // of 7200000 ms, 7200 is stored; integer division truncates toward zero, so -5430500 gives
        // -5430. Without the bit, offset is kept as given.
        this.offsetUtc = offsetValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DetectionsParams)) return false;
        if (!Intrinsics.areEqual(deviceId, ((DetectionsParams)other).deviceId) ||
                !Intrinsics.areEqual(category, ((DetectionsParams)other).category) ||
                page != ((DetectionsParams)other).page ||
                pageSize != ((DetectionsParams)other).pageSize ||
                offsetUtc != ((DetectionsParams)other).offsetUtc) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = deviceId != null ? deviceId.hashCode() : 0;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + page;
        result = 31 * result + pageSize;
        result = 31 * result + offsetUtc;
        return result;
    }

    @Override
    public String toString() {
        return "DetectionsParams(deviceId=" + deviceId +
                ", category=" + category +
                ", page=" + page +
                ", pageSize=" + pageSize +
                ", offset=" + offsetUtc + ")";
    }
}
