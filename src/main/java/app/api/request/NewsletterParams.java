/*
 * Carries a device id and an email address as the device_id and email JSON fields of a request's
 * params. Both are nullable Strings: equality treats two nulls as equal through
 * Intrinsics.areEqual, and a null contributes 0 to the hash.
 */
package app.api.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that holds newsletter request parameters.
 */
public final class NewsletterParams extends RequestParams {

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("email")
    private String email;

    public NewsletterParams(String deviceId, String email) {
        this.deviceId = deviceId;
        this.email = email;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NewsletterParams)) return false;
        if (!Intrinsics.areEqual(deviceId, ((NewsletterParams)other).deviceId) ||
                !Intrinsics.areEqual(email, ((NewsletterParams)other).email)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash follows the 31-multiplier pattern in field order. With deviceId "a" (hash 97)
        // and email null, the result is 31*97+0 = 3007.
        int result = deviceId != null ? deviceId.hashCode() : 0;
        result = 31 * result + (email != null ? email.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NewsletterParams(deviceId=" + deviceId +
                ", email=" + email + ")";
    }
}
