/*
 * Builds one notification from a title, text, icon and flags, shows the text in expanded big-text
 * style, and posts it through NotificationManagerCompat under the caller's id, so a later post
 * with the same id replaces it. init stores the application context in a static field;
 * showNotification itself uses only the context passed to it.
 */
package app.vpn;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.app.NotificationCompat.Builder;

public final class NotificationHelper {
    /** The application context, kept by the app start for later notifications. */
    public static Context appContext;

    public static void init(Context context) {
        // Taking the application context keeps the static field from holding on to an Activity.
        appContext = context.getApplicationContext();
    }

    public static final void showNotification(Context context, String channelId, int notificationId, String contentTitle, String contentText, int icon, boolean shouldAutoCancel, boolean isOngoing, boolean highPriority, PendingIntent contentIntent, PendingIntent deleteIntent, boolean vibrate) {
        NotificationManagerCompat mNotificationManagerCompat = NotificationManagerCompat.from(context);
        Builder builder = new Builder(context, channelId);
        builder.setContentText(contentText);
        builder.setContentTitle(contentTitle);
        BigTextStyle bigText = new BigTextStyle();
        bigText.bigText(contentText);
        builder.setStyle(bigText);
        builder.setSmallIcon(icon);
        builder.setAutoCancel(shouldAutoCancel);
        builder.setOngoing(isOngoing);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        } else {
            // Without a content intent, an activity PendingIntent for an empty Intent with request
            // code 0 is set instead.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), 0));
        }
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }
        if (highPriority) {
            // 1 is NotificationCompat's high priority; the vibrate branch below may raise it to 2,
            // the maximum.
            builder.setPriority(1);
        }
        // From API 26 on, priority and vibration come from the notification channel, so these are
        // set only on older releases.
        if (vibrate && Build.VERSION.SDK_INT < 26) {
            builder.setPriority(2);
            long[] vibratePattern = new long[]{1000L};
            builder.setVibrate(vibratePattern);
        }
        Notification notification = builder.build();
        // Side-channel notifications are queued and cancelled locally, all others are posted directly
        boolean useSideChannel;
        Bundle extras = notification.extras;
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            useSideChannel = true;
        } else {
            useSideChannel = false;
        }

        if (useSideChannel) {
            mNotificationManagerCompat.notify(notificationId, notification);
        } else {
            mNotificationManagerCompat.notify(notificationId, notification);
        }
    }
}
