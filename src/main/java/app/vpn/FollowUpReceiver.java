/*
 * Shows a follow-up notification that reopens the app's launch activity with a followup extra,
 * unless VpnManager says a follow-up is already scheduled. The notification uses a one-shot
 * PendingIntent and a dismiss intent, and a NotificationType(1) event is posted on the default
 * EventBus.
 */
package app.vpn;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantavia.yonly.R;

import app.notification.NotificationType;

import kotlin.jvm.internal.Intrinsics;


import org.greenrobot.eventbus.EventBus;

public final class FollowUpReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    if (VpnManager.followUpScheduled) {
      return;
    }
    String action = intent.getAction();
    if (action != null) {
      "actions.follow.up".equals(action);
    }
    Intent followupIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // Throws when the package has no launch activity, so no notification is shown.
    Intrinsics.checkNotNull(followupIntent);
    followupIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    followupIntent.putExtra("followup", true);
    PendingIntent followupPendingIntent = PendingIntent.getActivity(context, AppUtilsKt.requestCode("followup"), followupIntent, PendingIntent.FLAG_ONE_SHOT);
    String title = context.getString(R.string.follow_up_notif_title);
    String content = context.getString(R.string.follow_up_notif_content);
    NotificationHelper.showNotification(context, "APP_STATE", 10004, title, content, R.drawable.notification_app_logo, true, false, true, followupPendingIntent, AppUtilsKt.buildDismissIntent(context, "followup", null), false);
    EventBus.getDefault().post(new NotificationType(1));
    // Unregisters the statically held receiver and clears the field so later broadcasts no longer
    // reach it; when instance is null, nothing is unregistered.
    FollowUpReceiver followUpreceiver = instance;
    if (followUpreceiver != null) {
      context.unregisterReceiver(followUpreceiver);
    }
    instance = null;
  }

  public static FollowUpReceiver instance;
}
