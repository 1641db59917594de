// Stand-in for the vendor's SDK (version tracking): written from the app's callers, not the vendor's code.
package com.common.android.shared;

import android.content.Context;

public final class AppVersionTracker {
    public static final String KEY_VERSION_CODE = "app_version_code";

    private AppVersionTracker() {
    }

    /** Saves the running version code under "app_version_code" in VersionPrefs (JumperApp reads it). */
    public static void saveVersionCode(Context context) {
        VersionPrefs prefs = VersionPrefs.getInstance();
        if (prefs == null) prefs = VersionPrefs.init(context);
        prefs.prefs.edit().putInt(KEY_VERSION_CODE, BDUtils.getRunningAppVersionCode(context)).apply();
    }
}
