// Stand-in for the vendor's SDK (device and app utilities): written from the app's callers, not the vendor's code.
package com.common.android.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.common.android.shared.cloud.CloudSettings;

import java.util.Locale;
import java.util.UUID;

import lib.hashing.Hashing;

public final class BDUtils {
    /** Debug switch; JumperApp sets it false and adds HTTP body logging only when it is true. */
    public static volatile boolean DEBUG = false;

    /** CloudSettings key of the random id used when the device has no usable ANDROID_ID. */
    private static final String KEY_DEVICE_ID = "device_id";
    /** The ANDROID_ID that many devices of one old Android release share. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    private BDUtils() {
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** versionName of the running app's PackageInfo, "" when it has none. */
    public static String getRunningAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode of the running app's PackageInfo, 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getRunningAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) return 0;
        if (Build.VERSION.SDK_INT >= 28) return (int) info.getLongVersionCode();
        return info.versionCode;
    }

    /**
     * Lower-case MD5 hex of the device id: ANDROID_ID, or, where the device has none usable, a
     * random id made once and kept in CloudSettings.
     */
    public static String getDeviceIDmd5(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty() || SHARED_ANDROID_ID.equals(id)) {
            synchronized (BDUtils.class) {
                SharedPreferences prefs = CloudSettings.getInstance(context).prefs;
                id = prefs.getString(KEY_DEVICE_ID, null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString(KEY_DEVICE_ID, id).commit();
                }
            }
        }
        return Hashing.hash("MD5", id, false);
    }

    /**
     * The default locale as "en_US" (language, and country when there is one), or only "en" when
     * {@code languageOnly}; "en" when the locale has no language. Never null.
     */
    public static String getNonNullLocaleDevice(boolean languageOnly) {
        Locale locale = Locale.getDefault();
        String language = locale == null ? "" : locale.getLanguage();
        if (language == null || language.isEmpty()) return "en";
        String country = locale.getCountry();
        if (languageOnly || country == null || country.isEmpty()) return language;
        return language + "_" + country;
    }
}
