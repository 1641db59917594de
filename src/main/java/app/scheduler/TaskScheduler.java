/*
 * Schedules background work through GcmNetworkManager and falls back to AlarmManager broadcasts
 * when Google Play services does not report itself available. Each schedule call first stores a
 * JSON description of the task in private SharedPreferences under the action plus a ".periodic" or
 * ".one_off" suffix, then asks GCM to run BDTaskService under that tag. A nonzero result sends the
 * caller to the alarm path, and that path removes the stored GCM entry again. The stored entries
 * are the record of what is scheduled: cancelTagged only talks to GCM when such an entry exists.
 */
package app.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.bd.android.shared.scheduler.BDTaskService;
import cloud.Log2;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskScheduler {

    /** One minute  */
    public static final long oneMinuteSeconds = TimeUnit.MINUTES.toSeconds(1);
    private static final String TAG = "BD_TASK";
    /**
     * Lazily created by getInstance; the context passed on the first call is kept for every later
     * call.
     */
    public static TaskScheduler instance;
    public GcmNetworkManager gcm = null;
    /**
     * Holds one JSON string per scheduled GCM task, keyed by tag; its presence is what blocks
     * rescheduling when replace is false and what lets cancellation reach GCM.
     */
    public SharedPreferences prefs = null;
    public Context context = null;
    public GoogleApiAvailability availability = null;

    public TaskScheduler(Context context) {
        this.gcm = GcmNetworkManager.getInstance(context);
        this.prefs = context.getSharedPreferences("BDTaskScheduler.preferences", Context.MODE_PRIVATE);
        this.context = context;
        this.availability = GoogleApiAvailability.getInstance();
    }

    /**
     * No locking here, so two threads calling first at the same moment could each build an
     * instance; the last one assigned wins.
     */
    public static TaskScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new TaskScheduler(context);
        }
        return instance;
    }

    public synchronized void schedulePeriodicTask2(int task_code, String action, String data, long interval, long flex, boolean requires_internet, boolean replace) {
        boolean logEnabled = Log2.enabled;
        // A nonzero code means GCM was not used, so an inexact repeating alarm takes over. A
        // return of 0 covers both a successful GCM schedule and an entry already stored with
        // replace false, and neither sets an alarm.
        if (schedulePeriodicGcm(task_code, action, data, interval, flex, requires_internet, replace) != 0) {
            schedulePeriodicAlarm(action, interval);
        }
    }

    /** The name the app start uses for a periodic task. */
    public synchronized void scheduleRepeating(int task_code, String action, String data, long interval, long flex, boolean requires_internet, boolean replace) {
        schedulePeriodicTask2(task_code, action, data, interval, flex, requires_internet, replace);
    }

    /** The name the task service uses when it schedules a stored periodic task again. */
    public synchronized void schedulePeriodicTask(int task_code, String action, String data, long interval, long flex, boolean requires_internet, boolean replace) {
        schedulePeriodicTask2(task_code, action, data, interval, flex, requires_internet, replace);
    }

    /** The name the task service uses when it schedules a stored one-off task again. */
    public synchronized void scheduleOneOffTask(int task_code, String action, String data, long interval, boolean requires_internet) {
        scheduleOneOff(task_code, action, data, interval, requires_internet);
    }

    /** Cancels the scheduled task stored under this tag and an alarm set for this action. */
    public void cancelTask(String tagOrAction) {
        // The same string serves as a preference tag and as an alarm action. Passing a bare action
        // cancels its alarm, but its GCM entry is stored under a suffixed tag; passing
        // "x.periodic" cancels the GCM task and looks for an alarm on action "x.periodic".
        cancelTagged(tagOrAction);
        cancelAlarm(tagOrAction);
    }

    /** Cancels the one-off task stored under this tag. */
    public void cancelOneOffTask(String tag) {
        cancelTagged(tag);
    }

    public synchronized void scheduleOneOff(int task_code, String action, String data, long interval, boolean requires_internet) {
        scheduleOneOffTask2(task_code, action, data, interval, requires_internet, false);
    }

    public synchronized void scheduleOneOffTask2(int task_code, String action, String data, long interval, boolean requires_internet, boolean replace) {
        boolean logEnabled = Log2.enabled;
        // Same fallback rule as the periodic path: a nonzero GCM result leads to a one-shot alarm.
        if (scheduleOneOffGcm(task_code, action, data, interval, requires_internet, replace) != 0) {
            scheduleOneOffAlarm(action, interval);
        }
    }

    public void cancelTask2(String action) {
        // Rebuilds the periodic tag so both the GCM task and the alarm for a bare action are
        // cleared.
        cancelTagged(action + ".periodic");
        cancelAlarm(action);
    }

    public final int schedulePeriodicGcm(int task_code, String action, String data, long interval, long flex, boolean requires_internet, boolean replace) {
        Log2.debug(TAG, "GcmNetworkManager schedulePeriodicTask(..) action = " + action);

        String tag = action + ".periodic";

        // An existing entry with replace false ends the call with 0, so the caller sets no alarm
        // either.
        if (prefs.contains(tag) && !replace) {
            return 0;
        }

        if (availability == null) {
            return 16;
        }

        PeriodicTask.Builder builder = new PeriodicTask.Builder();
        builder.setService(BDTaskService.class);
        builder.setPeriod(interval);
        builder.setFlex(flex);
        builder.setTag(tag);
        builder.setPersisted(true);
        builder.setRequiredNetwork(requires_internet ? 0 : 2);
        builder.setRequiresCharging(false);
        builder.setUpdateCurrent(replace);
        PeriodicTask task = builder.build();

        // The entry is written before the availability check. If GCM turns out to be unavailable,
        // the alarm fallback's cancelTagged removes it again.
        prefs.edit().putString(tag, buildJson(task_code, action, data, interval, flex, requires_internet)).apply();
        // A missing receiver is only logged, but more than one receiver makes hasReceiver throw
        // and aborts scheduling after the preference has been written.
        if (!hasReceiver(action)) {
            Log2.debug(TAG, "GcmNetworkManager schedulePeriodicTask(..) NO RECEIVER for action = " + action + " !!!");
        }
        int errorCode = availability.isGooglePlayServicesAvailable(context);
        if (errorCode == 0) {
            gcm.schedule(task);
            // Once GCM owns the task, any alarm left from an earlier fallback for the same action
            // is cancelled, so the action does not fire twice.
            cancelAlarm(action);
        }
        return errorCode;
    }

    public final int scheduleOneOffGcm(int task_code, String action, String data, long interval, boolean requires_internet, boolean replace) {
        Log2.debug(TAG, "GcmNetworkManager scheduleOneOffTask(..) action = " + action);

        String tag = action + ".one_off";

        if (prefs.contains(tag) && !replace) {
            return 0;
        }

        if (availability == null) {
            return 16;
        }

        // Both bounds are in seconds from now: interval 300 gives a window of 300 to 360.
        long windowStart = interval;
        long windowEnd = interval + oneMinuteSeconds; //one minute

        OneoffTask.Builder builder = new OneoffTask.Builder();
        builder.setService(BDTaskService.class);
        builder.setTag(tag);
        builder.setExecutionWindow(windowStart, windowEnd);
        builder.setRequiredNetwork(requires_internet ? 0 : 2);
        builder.setRequiresCharging(false);
        builder.setPersisted(true);
        builder.setUpdateCurrent(replace);
        OneoffTask task = builder.build();

        // Passing -1 as flex makes buildJson leave the flex key out of one-off entries.
        prefs.edit().putString(tag, buildJson(task_code, action, data, interval, -1L, requires_internet)).apply();

        if (!hasReceiver(action)) {
            Log2.debug(TAG, "GcmNetworkManager scheduleOneOffTask(..) NO RECEIVER!!");
        }

        int errorCode = availability.isGooglePlayServicesAvailable(context);
        if (errorCode == 0) {
            gcm.schedule(task);
            cancelAlarm(action);
        }
        return errorCode;
    }

    public final void cancelTagged(String action) {
        Log2.debug(TAG, "cancelTask(..) tag = " + action);

        // GCM is only asked to cancel tags that have a stored entry, so a task scheduled outside
        // this class under the same tag is left alone.
        if (prefs.contains(action)) {
            //notify the GcmNetworkManager
            try {
                gcm.cancelTask(action, BDTaskService.class);
            } catch (Throwable t) {
                throw t;
            }
            prefs.edit().remove(action).apply();
            Log2.debug(TAG, "cancelTask(..) tag = " + action + "is contained in prefs");
        }
    }

    public final void cancelAlarm(String action) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(action).setPackage(context.getPackageName());
        // FLAG_NO_CREATE returns null when no matching broadcast PendingIntent exists, which makes
        // cancelling an action with no alarm a no-op. The match is on action, package and request
        // code 0.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if (alarmPendingIntent != null) {
            alarmMgr.cancel(alarmPendingIntent);
        }
    }

    public final void scheduleOneOffAlarm(String action, long interval) {
        Log2.debug(TAG, "AlarmManager scheduleOneOffTask(..) action = " + action);

        Intent alarmIntent = new Intent(action).setPackage(context.getPackageName());
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The delay is in seconds: interval 300 fires 300000 ms after the current wall-clock time.
        long datetime = TimeUnit.SECONDS.toMillis(interval) + System.currentTimeMillis();
        try {
            alarmMgr.set(AlarmManager.RTC, datetime, alarmPendingIntent);
            // The alarm replaces any stored one-off GCM entry for this action. If set throws
            // SecurityException, this line is skipped and the entry stays.
            cancelTagged(action + ".one_off");
        } catch (SecurityException ex) {
            Log2.debug(TAG, "SecurityException: " + Arrays.toString(ex.getStackTrace()));
        }
    }

    /**
     * Check if there is a receiver for the given action
     *
     * @param action - the intent action to receive
     */
    public final boolean hasReceiver(String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        PackageManager pacman = context.getPackageManager();
        // A null list counts as no receiver. Exactly one receiver is required for true; two or
        // more throw instead of returning.
        List<ResolveInfo> list = pacman.queryBroadcastReceivers(intent, 0);

        if (list == null) {
            return false;
        } else {
            if (list.size() > 1) {
                throw new RuntimeExecutionException(new Throwable("Too many receivers listen after this action = \"" + action + "\""));
            }
            return list.size() == 1;
        }
    }

    public final void schedulePeriodicAlarm(String action, long period) {
        Log2.debug(TAG, "AlarmManager periodicWithAM(..) action = " + action);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(action).setPackage(context.getPackageName());
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this action before the new
        // repeating alarm is set.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        long repeat = TimeUnit.SECONDS.toMillis(period);
        // The first delivery comes one period from now: a period of 3600 seconds gives a repeat of
        // 3600000 ms and a first fire an hour ahead.
        long datetime = repeat + System.currentTimeMillis();
        try {
            alarmMgr.setInexactRepeating(AlarmManager.RTC, datetime, repeat, alarmPendingIntent);
            cancelTagged(action + ".periodic");
        } catch (SecurityException ex) {
            Log2.debug(TAG, "SecurityException: " + Arrays.toString(ex.getStackTrace()));
        }
    }

    /**
     * Serializes the task parameters stored under each tag. A flex of -1 puts null, which
     * JSONObject treats as removing the key. A JSONException makes the method return null instead
     * of a string.
     */
    public final String buildJson(int task_code, String alarm, String data, long interval, long flex, boolean requires_internet) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", task_code)
                    .put("data", data)
                    .put("action", alarm)
                    .put("interval", interval)
                    .put("flex", flex == -1L ? null : flex)
                    .put("network_required", requires_internet);

        } catch (JSONException e) {
            return null;
        }
        return object.toString();
    }

}
