/*
 * Describes one detection: the host involved, a creation time as a long, a status string and a
 * category, read from the JSON keys host, created, status and category. All fields are final and
 * exposed only through getters, so an instance cannot change once built. equals, hashCode and
 * toString cover all four fields.
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that holds properties of a simple report item.
 */
public final class DetectionItem {
    /**
     * Domain.
     */
    @SerializedName("host")
    private final String host;

    /**
     * Date of creation.
     */
    @SerializedName("created")
    private final long created;

    /**
     * Status code.
     */
    @SerializedName("status")
    private final String status;

    /**
     * Category of domain.
     */
    @SerializedName("category")
    private final String category;

    public DetectionItem(String host, long createdAt, String status, String category) {
        // host and status go through Intrinsics.checkNotNullParameter with their names before anything is assigned. category is
        // not checked this way.
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(status, "status");
        this.host = host;
        // The parameter createdAt is stored in created, which is the field Gson maps to the
        // created key.
        this.created = createdAt;
        this.status = status;
        this.category = category;
    }

    public long getCreated() {
        return this.created;
    }

    public String getHost() {
        return this.host;
    }

    public String getStatus() {
        return this.status;
    }

    public String getCategory() {
        return this.category;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DetectionItem)) return false;
        if (!Intrinsics.areEqual(host, ((DetectionItem)other).host) ||
                created != ((DetectionItem)other).created ||
                !Intrinsics.areEqual(status, ((DetectionItem)other).status) ||
                !Intrinsics.areEqual(category, ((DetectionItem)other).category)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = host != null ? host.hashCode() : 0;
        // created is boxed, so Long.hashCode folds its high and low 32 bits together by XOR. For
        // created 1 that gives 1, and for 2^32 it also gives 1.
        result = 31 * result + ((Long)created).hashCode();
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DetectionItem(host=" + host +
                ", created=" + created +
                ", status=" + status +
                ", category=" + category + ")";
    }
}
