/*
 * Splits an "hours:minutes" string at its first colon and keeps one side; the four shared
 * instances give SecuredTrafficViewModel the hours and minutes of the today and week strings.
 * Indexes outside 0 to 3 make apply throw, and a null input throws at the null check.
 */
package app.details.securedtraffic;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TimeSplitMapper<I, O> implements androidx.arch.core.util.Function {
    public final int index;

    public static final TimeSplitMapper WEEK_HOURS_PART = new TimeSplitMapper(0);
    public static final TimeSplitMapper WEEK_MINUTES_PART = new TimeSplitMapper(1);
    public static final TimeSplitMapper TODAY_HOURS_PART = new TimeSplitMapper(2);
    public static final TimeSplitMapper TODAY_MINUTES_PART = new TimeSplitMapper(3);

    public TimeSplitMapper(int i) {
        this.index = i;
    }

    // even indexes keep the part before ':', odd indexes the part after it
    @Override
    public final Object apply(Object obj) {
        int i = this.index;
        if (i != 0) {
            if (i == 1) {
                String value = (String) obj;
                Intrinsics.checkNotNullExpressionValue(value, "it");
                // The input itself is the fallback, so a string without ":" such as "45" yields
                // "45" as both hours and minutes. Only the first ":" splits the string, so "1:2:3"
                // gives "2:3" here.
                return StringsKt.substringAfter(value, ":", value);
            } else if (i == 2) {
                String value = (String) obj;
                Intrinsics.checkNotNullExpressionValue(value, "it");
                // For example, "3:45" gives "3"; the part keeps any leading zeros, so "03:05"
                // gives "03".
                return StringsKt.substringBefore(value, ":", value);
            } else if (i == 3) {
                String value = (String) obj;
                Intrinsics.checkNotNullExpressionValue(value, "it");
                return StringsKt.substringAfter(value, ":", value);
            } else {
                throw null;
            }
        } else {
            String value = (String) obj;
            Intrinsics.checkNotNullExpressionValue(value, "it");
            return StringsKt.substringBefore(value, ":", value);
        }
    }
}
