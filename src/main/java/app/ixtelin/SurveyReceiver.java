/*
 * Drives a one-time survey notification through a receiver that is registered in code for four
 * actions. The survey and reminder broadcasts check remote config, onboarding and device language.
 * Depending on the result, the receiver stops listening, logs a skip, or shows a notification
 * whose click and dismiss PendingIntents lead back to it. A click cancels the scheduled reminders,
 * opens the survey link and ends listening. A dismissal ends listening only once the reminder has
 * run. The static instance and the "survey.done" and "survey.reminder.run" preferences are the
 * state these steps share.
 */
package app.ixtelin;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.Toast;

import com.lantavia.yonly.R;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import app.core.AppPreferences;
import app.analytics.AnalyticsTracker;

import app.vpn.NotificationHelper;
import app.vpn.AppUtilsKt;

import app.scheduler.TaskScheduler;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyReceiver extends BroadcastReceiver {
    public static SurveyReceiver instance;
    public static final SurveyCompanion Companion = new SurveyCompanion(null);

    public static final class SurveyCompanion {
        public SurveyCompanion(DefaultConstructorMarker marker) {
        }

        /**
         * The instance check prevents a second receiver. Every path that unregisters also clears
         * instance, so register can run again afterwards.
         */
        public final void register(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (SurveyReceiver.instance == null) {
                SurveyReceiver surveyReceiver = new SurveyReceiver();
                IntentFilter intentFilter = new IntentFilter("action.survey.broadcast");
                intentFilter.addAction("action.survey.reminder.broadcast");
                intentFilter.addAction("action.survey.clicked");
                intentFilter.addAction("action.survey.dismissed");
                context.registerReceiver(surveyReceiver, intentFilter);
                SurveyReceiver.instance = surveyReceiver;
            }
        }
    }

    /**
     * JumperApp's SurveyReminder.schedule: the survey and reminder broadcasts are scheduled once,
     * when the terms are accepted (EulaActivity), while this receiver is registered in code and
     * so has to be registered again in each new process until the survey is finished.
     */
    public static void schedule(Context context) {
        Companion.register(context);
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (Intrinsics.areEqual("action.survey.broadcast", action) || Intrinsics.areEqual("action.survey.reminder.broadcast", action)) {
            // The reminder flag is set before any other check, so the reminder counts as run even
            // when the survey is then switched off or not shown. A later dismissal relies on this
            // flag.
            if (Intrinsics.areEqual("action.survey.reminder.broadcast", action)) {
                AppPreferences appPreferences = AppPreferences.INSTANCE;
                AppPreferences.prefs.edit().putBoolean("survey.reminder.run", true).apply();
            }
            // The survey can be switched off remotely; stop listening in that case.
            if (!RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getBoolean("survey_state")) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                SurveyReceiver surveyReceiver = instance;
                if (surveyReceiver != null) {
                    applicationContext.unregisterReceiver(surveyReceiver);
                }
                instance = null;
            } else if (!AppPreferences.INSTANCE.isOnboardingComplete()) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                SurveyReceiver surveyReceiver = instance;
                if (surveyReceiver != null) {
                    applicationContext.unregisterReceiver(surveyReceiver);
                }
                instance = null;
            } else if (!Intrinsics.areEqual(Locale.getDefault().getLanguage(), new Locale("en").getLanguage())) {
                AnalyticsTracker.INSTANCE.logNotificationAction("survey", null, "wrong_language");
            } else {
                // 1073741824 is PendingIntent.FLAG_ONE_SHOT, so each intent fires at most once.
                // Their actions match this receiver's own filter, which routes a tap or a swipe
                // back to onReceive.
                PendingIntent clickedIntent = PendingIntent.getBroadcast(context, AppUtilsKt.requestCode("action.survey.clicked"), new Intent("action.survey.clicked"), 1073741824);
                PendingIntent dismissedIntent = PendingIntent.getBroadcast(context, AppUtilsKt.requestCode("action.survey.dismissed"), new Intent("action.survey.dismissed"), 1073741824);
                // The analytics label distinguishes the first showing from the reminder.
                String str = Intrinsics.areEqual("action.survey.broadcast", action) ? "first" : "reminder";
                AnalyticsTracker.INSTANCE.logNotificationAction("survey", str, "shown");
                NotificationHelper.showNotification(context, "APP_STATE", 11002, context.getString(R.string.survey_notif_title), context.getString(R.string.survey_notif_content), R.drawable.notification_app_logo, true, false, true, clickedIntent, dismissedIntent, false);
            }
        } else if (Intrinsics.areEqual("action.survey.clicked", action)) {
            // Pending reminders are no longer needed once the survey is opened.
            TaskScheduler taskScheduler = TaskScheduler.getInstance(context);
            // Both the one-off and the recurring form of the reminder task are cancelled, before
            // the code knows whether any app can open the link.
            taskScheduler.cancelOneOffTask("action.survey.reminder.broadcast.one_off");
            taskScheduler.cancelTask("action.survey.reminder.broadcast");
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(context.getString(R.string.survey_link)));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity
            // from a receiver's context.
            viewIntent.setFlags(268435456);
            // When no activity can handle the link, the method returns early with a long toast and
            // an "interacted_no_browser" event. The survey is not marked done and the receiver
            // stays registered.
            if (context.getPackageManager().queryIntentActivities(viewIntent, 0).size() == 0) {
                Toast.makeText(context, context.getString(R.string.error_open_url), 1).show();
                AnalyticsTracker.INSTANCE.logNotificationAction("survey", null, "interacted_no_browser");
                return;
            }
            AnalyticsTracker.INSTANCE.logNotificationAction("survey", null, "interacted");
            context.startActivity(viewIntent);
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            // Completion is recorded in preferences before the receiver is removed for this
            // process.
            AppPreferences.prefs.edit().putBoolean("survey.done", true).apply();
            AppPreferences.prefs.edit().putBoolean("survey.reminder.run", true).apply();
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            SurveyReceiver surveyReceiver = instance;
            if (surveyReceiver != null) {
                applicationContext.unregisterReceiver(surveyReceiver);
            }
            instance = null;
        } else if (Intrinsics.areEqual("action.survey.dismissed", action)) {
            AnalyticsTracker.INSTANCE.logNotificationAction("survey", null, "closed");
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            AppPreferences.prefs.edit().putBoolean("survey.done", true).apply();
            // A dismissal before the reminder has run keeps the receiver registered, so the
            // reminder broadcast can still show the notification once more. After the reminder has
            // run, listening ends.
            if (AppPreferences.prefs.getBoolean("survey.reminder.run", false)) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                SurveyReceiver surveyReceiver = instance;
                if (surveyReceiver != null) {
                    applicationContext.unregisterReceiver(surveyReceiver);
                }
                instance = null;
            }
        }
    }
}
