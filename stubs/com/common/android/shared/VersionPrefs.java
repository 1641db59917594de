// Stand-in for the vendor's SDK (version preferences): written from the app's callers, not the vendor's code.
package com.common.android.shared;

import android.content.Context;
import android.content.SharedPreferences;

/** Preferences that keep "app_version_code", the version code last saved by AppVersionTracker. */
public final class VersionPrefs {
    private static final String FILE = "version_prefs";
    private static VersionPrefs instance;

    public final SharedPreferences prefs;

    private VersionPrefs(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The instance made by {@link #init(Context)}, or null before it. */
    public static synchronized VersionPrefs getInstance() {
        return instance;
    }

    public static synchronized VersionPrefs init(Context context) {
        if (instance == null) {
            instance = new VersionPrefs(context);
        }
        return instance;
    }
}
