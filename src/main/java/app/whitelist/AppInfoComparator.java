package app.whitelist;

import java.util.Comparator;

/**
 * Compares AppInfo items by mode: 0 oldest install first, 1 not auto-whitelisted first, 2 newest
 * install first.
 */
public final class AppInfoComparator<T> implements Comparator<T> {
    public final int mode;

    @Override
    public final int compare(T first, T second) {
        int i = mode;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Any other mode throws NullPointerException at compare time.
                    throw null;
                }
                return e.g.a.e.a.x(((AppInfo) second).installationDate, ((AppInfo) first).installationDate);
            }
            return e.g.a.e.a.x(((AppInfo) first).isAutoWhitelisted, ((AppInfo) second).isAutoWhitelisted);
        }
        return e.g.a.e.a.x(((AppInfo) first).installationDate, ((AppInfo) second).installationDate);
    }

    public AppInfoComparator(int mode) {
        this.mode = mode;
    }
}
