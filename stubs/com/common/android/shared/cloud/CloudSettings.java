// Stand-in for the vendor's SDK (cloud settings store): written from the app's callers, not the vendor's code.
package com.common.android.shared.cloud;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own SharedPreferences file; holds the Nimbus identity and what the app puts there. */
public final class CloudSettings {
    private static final String FILE = "cloud_settings";
    private static CloudSettings instance;

    public final SharedPreferences prefs;

    private CloudSettings(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized CloudSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null) throw new IllegalStateException("CloudSettings needs a Context first");
            instance = new CloudSettings(context);
        }
        return instance;
    }
}
