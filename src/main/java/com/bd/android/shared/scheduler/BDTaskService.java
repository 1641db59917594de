/*
 * Runs tasks saved by TaskScheduler. Each SharedPreferences entry is keyed by a tag ending in
 * ".periodic" or ".one_off" and holds a JSON object with action, code, data, interval and related
 * fields. When the GCM network manager asks the service to initialize, onInitializeTasks cancels
 * and reschedules every valid entry. When a task fires, onRunTask reads its entry and turns it
 * into a broadcast limited to this package, with the stored action and with the code and data as
 * extras. One-off entries are deleted from preferences as they run, so they fire once.
 */
package com.bd.android.shared.scheduler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cloud.Log2;
import app.scheduler.TaskScheduler;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scheduled jobs process
 */
public class BDTaskService extends GcmTaskService {

    public static final String TAG = BDTaskService.class.getSimpleName();

    /**
     * Reschedules every task stored in the scheduler's preferences.
     */
    @Override
    public void onInitializeTasks() {
        TaskScheduler tasksScheduler = TaskScheduler.getInstance(getApplicationContext());
        Log2.log("BD_TASK", "rescheduleTasks(..)");
        // An entry is skipped if it is missing, is not valid JSON, or has an empty action; a JSON
        // error ends only the current entry, not the loop.
        for (String tag : tasksScheduler.prefs.getAll().keySet()) {
            String json = tasksScheduler.prefs.getString(tag, null);
            if (json == null) {
                continue;
            }
            try {
                JSONObject task = new JSONObject(json);
                int code = task.optInt("code");
                String action = task.optString("action");
                if (action.isEmpty()) {
                    continue;
                }
                String data;
                // With no stored data the rescheduled task carries a null payload.
                if (!task.has("data")) {
                    data = null;
                } else {
                    data = task.getString("data");
                }
                long interval = task.optLong("interval");
                boolean networkRequired = task.optBoolean("network_required");
                // A periodic entry needs network_required, interval and flex all stored; if any is
                // missing, it stays in preferences but is not rescheduled.
                if (tag.endsWith(".periodic")) {
                    if (!task.has("network_required") || !task.has("interval") || !task.has("flex")) {
                        continue;
                    }
                    long flex = task.optLong("flex");
                    // The tag that is cancelled and rescheduled is built from the stored action
                    // plus the suffix, not taken from the preference key.
                    tasksScheduler.cancelTask(action + ".periodic");
                    tasksScheduler.schedulePeriodicTask(code, action, data, interval, flex, networkRequired, false);
                    continue;
                }
                if (tag.endsWith(".one_off")) {
                    // one-off tasks without the flag require network; without an interval they use 15 minutes
                    boolean oneOffNetworkRequired = !task.has("network_required") ? true : networkRequired;
                    if (!task.has("interval")) {
                        // Example: an entry with no interval gets 15 minutes, which is 900
                        // seconds.
                        interval = TimeUnit.MINUTES.toSeconds(15L);
                    }
                    tasksScheduler.cancelTask(action + ".one_off");
                    tasksScheduler.scheduleOneOffTask(code, action, data, interval, oneOffNetworkRequired);
                }
            } catch (JSONException e) {
                Log2.log("BD_TASK", "rescheduleTasks(..) " + e.getMessage());
            }
        }
    }

    @Override
    public int onRunTask(TaskParams taskParams)
    {
        Context context = getApplicationContext();
        if (context == null) {
            return GcmNetworkManager.RESULT_SUCCESS;
        }

        String tag = taskParams.getTag();
        Log2.log(TAG, "onRunTask(..) tag = " + tag);
        if (tag == null) {
            return GcmNetworkManager.RESULT_FAILURE;
        }

        SharedPreferences sp = TaskScheduler.getInstance(context).prefs;
        String data = sp.getString(tag, null);

        TaskScheduler tasksScheduler = TaskScheduler.getInstance(context);
        if (tag.endsWith(".one_off")) {
            // The one-off entry is removed before its data is checked, so it is dropped even when
            // this run returns failure.
            tasksScheduler.prefs.edit().remove(tag).apply();
        }

        if (data == null) {
            return GcmNetworkManager.RESULT_FAILURE;
        }

        Intent intent = new Intent();

        // A missing action returns failure; a stored code must be an Integer, or the cast below
        // throws.
        String action = (String) getValue("action", data);
        if (action == null) {
            return GcmNetworkManager.RESULT_FAILURE;
        }
        intent.setAction(action);

        intent.setPackage(context.getPackageName());
        Object code = getValue("code", data);
        if (code != null) {
            intent.putExtra("request_code", ((Integer) code).intValue());
        }
        String payload = (String) getValue("data", data);
        if (payload != null) {
            intent.putExtra("payload", payload);
        }
        context.sendBroadcast(intent);
        Log2.log(TAG, "sendBroadcast(..) tag = " + tag);
        return GcmNetworkManager.RESULT_SUCCESS;
    }

    /**
     * Parses data again on each call and returns the raw value for key, or null when the key is
     * absent or data is not valid JSON.
     */
    public final Object getValue(String key, String data)
    {

        JSONObject jsondata;
        try {
            jsondata = new JSONObject(data);
            return jsondata.opt(key);
        } catch (JSONException e) {
            Log2.log(TAG, "getValue(..) " + e.getMessage());
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY means Android does not recreate the service after its process is killed
        // unless new start requests are pending.
        return START_NOT_STICKY;
    }
}
