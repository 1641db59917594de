// Stand-in for the vendor's SDK (notification helper): hands on to the app's own app.vpn.AppUtilsKt.
package common;

import android.app.PendingIntent;
import android.content.Context;

import app.vpn.AppUtilsKt;

public final class Utils {
    private Utils() {
    }

    /** The same as AppUtilsKt.buildDismissIntent. */
    public static PendingIntent generateDismissPendingIntent(Context context, String feature, String subFeature) {
        return AppUtilsKt.buildDismissIntent(context, feature, subFeature);
    }
}
