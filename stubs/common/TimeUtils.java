// Stand-in for the vendor's SDK (time helper): hands on to the app's own app.vpn.AppUtilsKt.
package common;

import app.vpn.AppUtilsKt;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** The same as AppUtilsKt.truncateToMinuteOrNow: bit 1 of {@code mask} means "now". */
    public static long getMinuteTimestamp(long timeMillis, int mask) {
        return AppUtilsKt.truncateToMinuteOrNow(timeMillis, mask);
    }
}
