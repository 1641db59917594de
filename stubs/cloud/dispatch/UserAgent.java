// Stand-in for the vendor's SDK (User-Agent builder): written from the app's callers, not the vendor's code.
package cloud.dispatch;

import android.content.Context;
import android.os.Build;

import com.common.android.shared.BDUtils;

public final class UserAgent {
    private UserAgent() {
    }

    /** "Security/&lt;app version&gt; (Android &lt;release&gt;; &lt;model&gt;)", or null without a context. */
    public static String buildUserAgent(Context context) {
        if (context == null) return null;
        return "Security/" + BDUtils.getRunningAppVersionName(context)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
