/*
 * Counts a keep-alive: each "action.keep.alive" broadcast with a non-null context sends one
 * "bd_product_keep_alive" analytics event, with no parameters and both flags false.
 */
package app.ixtelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics.AnalyticsTracker;

public final class KeepAliveReceiver extends BroadcastReceiver {
    public static KeepAliveReceiver instance;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null && "action.keep.alive".equals(intent.getAction())) {
            AnalyticsTracker.INSTANCE.sendEvent("bd_product_keep_alive", null, false, false);
        }
    }
}
