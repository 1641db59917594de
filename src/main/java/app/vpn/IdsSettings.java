package app.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Objects;

/**
 * Helper class for getting/putting pre-defined values in shared preferences.
 */
public class IdsSettings implements ProxyCallback, app.Settings
{
    public static final String PREF_LAST_STATE = "last.tunnel.state";

    private static final String PREF_PROXY_URL  = "request.logs";

    /** JSON backup of the IDS statistics' current log data (app.Settings). */
    public static final String PREF_LOG_DATA_BACKUP = "log.data.backup";

    /**
     * Lazily created in getInstance; it binds to the first context passed and ignores later ones.
     */
    public static IdsSettings instance;
    public SharedPreferences prefs;
    /** The name LocalVPNService uses for prefs: the same object, set together with it. */
    public SharedPreferences preferences;

    /**
     * Returns the preferences controlled by this class.
     * @param context Current context, can be activity or application.
     * @return Current settings.
     */
    public static synchronized IdsSettings getInstance(Context context)
    {
        if (instance == null) {
            instance = new IdsSettings();
            // Default shared preferences are used, so these keys share a file with other
            // default-preference users.
            instance.prefs = PreferenceManager.getDefaultSharedPreferences(context);
            instance.preferences = instance.prefs;
        }
        return instance;
    }

    @Override
    public void setUrl(String url) {
        this.prefs.edit().putString(PREF_PROXY_URL, url).apply();
    }

    @Override
    public void reset() {
        prefs.edit().remove(PREF_PROXY_URL).apply();
    }

    @Override
    public String getUrl() {
        // An unset URL reads as an empty string rather than null.
        String url = this.prefs.getString(PREF_PROXY_URL, "");
        Objects.requireNonNull(url);
        return url;
    }

    /**
     * Defaults to false when the state was never written.
     */
    public boolean isLastTunnelOn() {
        return this.prefs.getBoolean(PREF_LAST_STATE, false);
    }

    /**
     * Whether protection was on when last saved (the tunnel state the service writes); JumperApp's
     * name for isLastTunnelOn.
     */
    public boolean isProtectionEnabled() {
        return isLastTunnelOn();
    }

    @Override
    public void backUpLogData(String json) {
        this.prefs.edit().putString(PREF_LOG_DATA_BACKUP, json).apply();
    }

    @Override
    public void clearLogDataBackup() {
        this.prefs.edit().remove(PREF_LOG_DATA_BACKUP).apply();
    }

    /**
     * The log data backup JSON, or null when none is stored.
     */
    @Override
    public String getStatsJson() {
        return this.prefs.getString(PREF_LOG_DATA_BACKUP, null);
    }
}
