package app.vpn;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import n.i.b.NotificationManagerCompat;
import n.i.b.l_2;
import n.i.b.m_2;

public final class NotificationHelper {
    /**
     * Posts a notification with the big-text style; auto-cancel and ongoing map to notification
     * flags 16 and 2.
     */
    public static final void showNotification(Context context, String channelId, int notificationId, String contentTitle, String contentText, int icon, boolean shouldAutoCancel, boolean isOngoing, boolean highPriority, PendingIntent contentIntent, PendingIntent deleteIntent, boolean vibrate) {
        NotificationManagerCompat mNotificationManagerCompat = new NotificationManagerCompat(context);
        m_2 builder = new m_2(context, channelId);
        builder.c(contentText);
        builder.d(contentTitle);
        l_2 bigText = new l_2();
        bigText.b(contentText);
        builder.g(bigText);
        builder.r.icon = icon;
        builder.e(16, shouldAutoCancel);
        builder.e(2, isOngoing);
        if (contentIntent != null) {
            builder.f = contentIntent;
        } else {
            // With no content intent a placeholder activity intent is used.
            builder.f = PendingIntent.getActivity(context, 0, new Intent(), 0);
        }
        if (deleteIntent != null) {
            builder.r.deleteIntent = deleteIntent;
        }
        if (highPriority) {
            // Priority 1 is high priority.
            builder.o = 1;
        }
        // From API 26 vibration belongs to the notification channel, so the builder only sets it
        // on older releases.
        if (vibrate && Build.VERSION.SDK_INT < 26) {
            builder.i = 2;
            long[] vibratePattern = new long[]{1000L};
            builder.r.vibrate = vibratePattern;
        }
        Notification notification = builder.a();
        // Side-channel notifications are queued and cancelled locally, all others are posted directly
        boolean useSideChannel;
        Bundle extras = notification.extras;
        // When the extra asks for a side channel, the notification is queued through the compat
        // manager and any system copy with this id is cancelled.
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            useSideChannel = true;
        } else {
            useSideChannel = false;
        }

        if (useSideChannel) {
            mNotificationManagerCompat.pushNotification(new NotificationManagerCompat.NotifyTask(mNotificationManagerCompat.mContext.getPackageName(), notificationId, null, notification));
            mNotificationManagerCompat.mNotificationManager.cancel(null, notificationId);
        } else {
            mNotificationManagerCompat.mNotificationManager.notify(null, notificationId, notification);
        }
    }
}
