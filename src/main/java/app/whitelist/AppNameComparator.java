/*
 * Orders AppInfo values by isAutoWhitelisted alone, false before true.
 */
package app.whitelist;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AppNameComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t, T t2) {
        boolean isAutoWhitelisted = ((AppInfo)t).isAutoWhitelisted;
        Boolean aBoolean = isAutoWhitelisted;
        isAutoWhitelisted = ((AppInfo)t2).isAutoWhitelisted;
        // Equal flags give 0, so a stable sort keeps their earlier order.
        return ComparisonsKt.compareValues(aBoolean, isAutoWhitelisted);
    }
}
