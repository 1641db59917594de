/*
 * Immutable value holding a category and its percentage, both as strings, with Gson field names
 * for JSON and value-based equals, hashCode and toString. StatisticsDaoImpl and StatisticsLoader
 * move it to and from the statistics table.
 */
package app.statistics;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Statistics {
    @SerializedName("category")
    private final String category;
    @SerializedName("percentage")
    private final String percentage;

    public Statistics(String category, String percentage) {
        // Kotlin's not-null checks throw on a null argument, so both fields are non-null once an
        // instance exists.
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(percentage, "percentage");
        this.category = category;
        this.percentage = percentage;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getPercentage() {
        return this.percentage;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Statistics) {
                Statistics statistics = (Statistics) other;
                if (Intrinsics.areEqual(this.category, statistics.category) && Intrinsics.areEqual(this.percentage, statistics.percentage)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.category;
        int hash = 0;
        // Combines the two string hashes as 31 * category + percentage. For category "a" (97) and
        // percentage "b" (98), that gives 97 * 31 + 98 = 3105.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.percentage;
        if (str2 != null) {
            hash = str2.hashCode();
        }
        return hashCode + hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Statistics(category=");
        builder.append(this.category);
        builder.append(", percentage=");
        return builder.append(this.percentage).append(")").toString();
    }
}
