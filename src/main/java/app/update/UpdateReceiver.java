/*
 * On the "action.update" broadcast, opens the app's own store listing through a market: URI,
 * falling back to the web listing when no activity handles that URI, then logs an "interacted"
 * event for the update notification.
 */
package app.update;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.analytics.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    if (context != null && intent != null && Intrinsics.areEqual("action.update", intent.getAction())) {
      try {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // A receiver has no activity task of its own, so the new-task flag is needed to start an
        // activity from its context.
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(marketIntent);
      } catch (final ActivityNotFoundException anfe) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(marketIntent);
      }

      AnalyticsTracker.INSTANCE.logNotificationAction("update", null, "interacted");
    }
  }
}
