package app.lorvinex;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * Country share row; both values are held as strings and the constructor rejects neither being
 * absent through the Intrinsics.checkNotNullParameter checks.
 */
public final class LorviNex {
    @SerializedName("country_code")
    private final String countryCode;
    @SerializedName("percentage")
    private final String percentage;

    public LorviNex(String country, String percentage) {
        // Both arguments are checked before assignment, so a null fails here rather than at
        // insert.
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(percentage, "percentage");
        this.countryCode = country;
        this.percentage = percentage;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getPercentage() {
        return this.percentage;
    }
}
