// Stand-in for the vendor's SDK (the Log2/AppLog logging and small device utilities): written from the app's callers.
package cloud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import com.common.android.shared.BDUtils;
import com.logging.LogConfig;

/**
 * Logging through android.util.Log, written only while both {@link #enabled} and
 * {@link LogConfig#enabled} are true, plus the device checks the app asks of the same class.
 */
public final class Log2 {
    /** Log2's own switch; TaskScheduler and HeaderInterceptor read it. */
    public static volatile boolean enabled = true;
    /** When true, CommonHeadersInterceptor marks each Karma request with "x-benchmark: true". */
    public static volatile boolean benchmarkMode = false;

    /** Default-preferences key LocalVPNService writes when the tunnel is asked to start or stop. */
    private static final String TUNNEL_STATE_KEY = "last.tunnel.state";

    private Log2() {
    }

    private static boolean on() {
        return enabled && LogConfig.enabled;
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void debug(String tag, String msg) {
        if (on()) Log.d(tag, text(msg));
    }

    public static void info(String tag, String msg) {
        if (on()) Log.i(tag, text(msg));
    }

    public static void warn(String tag, String msg) {
        if (on()) Log.w(tag, text(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    /** Plain log line (the former AppLog.log), at debug level. */
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /** True when ConnectivityManager reports an active, connected network. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True while the user has the protection (the DNS tunnel) switched on: the state that
     * LocalVPNService.toggleTunnel saves under "last.tunnel.state" in the default preferences.
     * DNSUpdater refreshes the DNS servers only then.
     */
    public static boolean isEnabled(Context context) {
        if (context == null) return false;
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(TUNNEL_STATE_KEY, false);
    }

    /**
     * True while packets read from the tunnel are to be filtered and forwarded, that is while the
     * protection is on (see {@link #isEnabled}); otherwise LocalVPNService drops them.
     */
    public static boolean isFilteringActive(Context context) {
        return isEnabled(context);
    }

    /** The device locale, never null; see {@link BDUtils#getNonNullLocaleDevice(boolean)}. */
    public static String getNonNullLocaleDevice(boolean languageOnly) {
        return BDUtils.getNonNullLocaleDevice(languageOnly);
    }
}
