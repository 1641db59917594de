/*
 * Represents one entry of a top report: a domain, a count, a country code and a nullable Integer
 * type, mapped from the domain, count, country_code and type keys. All four fields are final and
 * exposed only through getters. equals, hashCode and toString each use all four of them.
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class that holds properties of a simple report item.
 */
public final class TopItem {
    /**
     * Domain.
     */
    @SerializedName("domain")
    private final String domain;

    /**
     * Report count.
     */
    @SerializedName("count")
    private final int count;

    /**
     * Country code.
     */
    @SerializedName("country_code")
    private final String countryCode;

    /**
     * Report type.
     */
    @SerializedName("type")
    private final Integer type;

    public TopItem(String domain, int visits, String countryCode, Integer type) {
        this.domain = domain;
        // The constructor's visits argument becomes count, the value serialized under the count
        // key.
        this.count = visits;
        this.countryCode = countryCode;
        this.type = type;
    }

    public int getCount() {
        return this.count;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getDomain() {
        return this.domain;
    }

    public Integer getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TopItem)) return false;
        if (!Intrinsics.areEqual(domain, ((TopItem)other).domain) ||
                count != ((TopItem)other).count ||
                !Intrinsics.areEqual(countryCode, ((TopItem)other).countryCode) ||
                !Intrinsics.areEqual(type, ((TopItem)other).type)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = domain != null ? domain.hashCode() : 0;
        result = 31 * result + count;
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        // type is boxed, so a null type contributes 0 and an Integer 0 also contributes 0. The two
        // still differ under equals, which compares them with Intrinsics.areEqual.
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TopItem(domain=" + domain +
                ", count=" + count +
                ", countryCode=" + countryCode +
                ", type=" + type + ")";
    }
}
