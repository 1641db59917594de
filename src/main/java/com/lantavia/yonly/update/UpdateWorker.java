/*
 * A background job that compares the installed version code with the latest_version value from
 * Firebase Remote Config. When the remote version is newer and the last update notification was
 * shown at least a week ago, it posts a notification whose tap broadcasts action.update, logs that
 * it was shown and stores the time. When the versions match, it resets the stored time to 0. The
 * job succeeds whenever the remote value is positive, and fails when that value is not positive or
 * the package info lookup fails.
 */
package com.lantavia.yonly.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.analytics.AnalyticsTracker;
import app.ixtelin.DismissReceiver;
import app.core.AppPreferences;
import app.vpn.NotificationHelper;

import com.lantavia.yonly.R;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.joda.time.DateTimeUtils;

public final class UpdateWorker extends Worker {

    /**
     * One day is 1440 minutes and one hour is 60; REPEAT_INTERVAL and FLEX_INTERVAL reuse these
     * values.
     */
    public static final long ONE_DAY_MINUTES = TimeUnit.DAYS.toMinutes(1L);
    public static final long ONE_HOUR_MINUTES = TimeUnit.HOURS.toMinutes(1L);
    /** The names the app start schedules the check with: once a day, within an hour. */
    public static final long REPEAT_INTERVAL = ONE_DAY_MINUTES;
    public static final long FLEX_INTERVAL = ONE_HOUR_MINUTES;
    /**
     * 604800000 ms, the minimum gap between two update notifications.
     */
    public static final long ONE_WEEK_MILLIS = TimeUnit.DAYS.toMillis(7L);
    public static final Companion companion = new Companion(null);
    public final Context appContext;

    public UpdateWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.appContext = context;
    }

    @Override
    public ListenableWorker.Result doWork() {
        long versionCode;
        try {
            PackageInfo packageInfo = this.appContext.getPackageManager().getPackageInfo(this.appContext.getPackageName(), 0);
            // getLongVersionCode exists only from API 28; older releases read the int versionCode
            // field.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = (long) packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException unused) {
            // Without its own package info there is no version to compare, so the run fails, and
            // WorkManager does not retry a failure.
            ListenableWorker.Result.Failure failure = new ListenableWorker.Result.Failure();
            return failure;
        }
        // Reads the "latest_version" remote config value, falling back to the defaults
        long longValue = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getLong("latest_version");
        // An activated value wins over the default; the default is used only when nothing has been
        // activated.
                // With neither value present the result is 0, which counts as no usable version
                // and makes the job fail.
        // A remote value of 0 or below means no usable version, so nothing is compared and the job
        // reports failure.
        boolean success = longValue > 0L;
        if (success) {
            if (longValue > versionCode) {
                long currentTimeMillis = DateTimeUtils.currentTimeMillis();
                // Taking the absolute difference also lets a clock set back by a week or more show
                // the notification again. With no stored time the default 0 makes the gap huge, so
                // the first newer version notifies at once.
                if (Math.abs(currentTimeMillis - AppPreferences.preferences.getLong("last.show.check.update.notification.timestamp", 0L)) >= ONE_WEEK_MILLIS) {
                    // Tapping the notification broadcasts action.update; the request code 11003 is
                    // the same number as the notification id used below.
                    PendingIntent broadcast = PendingIntent.getBroadcast(this.appContext, 11003, new Intent("action.update"), 0);
                    Context context = this.appContext;
                    String string = context.getString(R.string.update_notif_title);
                    String string2 = this.appContext.getString(R.string.update_notif_content);
                    // Posted on the APP_STATE channel, and its dismiss intent tells
                    // DismissReceiver that the update notification was removed.
                    NotificationHelper.showNotification(context, "APP_STATE", 11003, string, string2, R.drawable.notification_app_logo, true, false, false, broadcast, DismissReceiver.DismissCompanion.createDismissIntent$default(DismissReceiver.companion, this.appContext, "update", null, 4), false);
                    AnalyticsTracker.INSTANCE.logNotificationAction("update", null, "shown");
                    // Storing the show time starts the one-week quiet period checked above.
                    AppPreferences.preferences.edit().putLong("last.show.check.update.notification.timestamp", System.currentTimeMillis()).apply();
                }
            }
            // Once the installed version catches up, the stored time goes back to 0, so the next
            // release is announced without waiting out the week.
            if (longValue == versionCode) {
                AppPreferences.preferences.edit().putLong("last.show.check.update.notification.timestamp", 0L).apply();
            }
        }
        // Success depends only on the remote value being positive, whether or not a notification
        // was posted.
        if (success) {
            ListenableWorker.Result.Success result = new ListenableWorker.Result.Success();
            return result;
        }
        ListenableWorker.Result.Failure failure = new ListenableWorker.Result.Failure();
        return failure;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

    }
}
