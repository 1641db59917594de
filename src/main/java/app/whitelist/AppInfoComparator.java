/*
 * Compares two AppInfo rows by one key chosen through the mode. Mode 0 orders by install date,
 * oldest first. Mode 1 puts rows that are not auto-whitelisted before those that are. Mode 2
 * orders by install date, newest first.
 */
package app.whitelist;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AppInfoComparator<T> implements Comparator<T> {
    public final int mode;

    @Override
    public final int compare(T first, T second) {
        int i = mode;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw null;
                }
                // The arguments are swapped here, giving the descending order.
                return ComparisonsKt.compareValues(((AppInfo) second).installationDate, ((AppInfo) first).installationDate);
            }
            // Since false compares below true, auto-whitelisted rows end up last.
            return ComparisonsKt.compareValues(((AppInfo) first).isAutoWhitelisted, ((AppInfo) second).isAutoWhitelisted);
        }
        return ComparisonsKt.compareValues(((AppInfo) first).installationDate, ((AppInfo) second).installationDate);
    }

    public AppInfoComparator(int mode) {
        this.mode = mode;
    }
}
