// Part of the play-services-gcm stand-in (no such class in the library): the WorkManager worker
// that runs a GcmTaskService's onRunTask for one scheduled task.
package com.google.android.gms.gcm;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Runs one scheduled task: it creates the named GcmTaskService through its no-argument
 * constructor, calls onRunTask with the tag, and turns RESULT_RESCHEDULE into a retry.
 */
public class GcmTaskWorker extends Worker {
    static final String KEY_SERVICE = "gcm_service";
    static final String KEY_TAG = "gcm_tag";

    public GcmTaskWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        String serviceName = getInputData().getString(KEY_SERVICE);
        String tag = getInputData().getString(KEY_TAG);
        GcmTaskService service;
        try {
            service = Class.forName(serviceName).asSubclass(GcmTaskService.class)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return Result.failure();
        }
        service.attachContext(getApplicationContext());
        int result = service.onRunTask(new TaskParams(tag));
        if (result == GcmNetworkManager.RESULT_SUCCESS) {
            return Result.success();
        }
        return result == GcmNetworkManager.RESULT_RESCHEDULE ? Result.retry() : Result.failure();
    }
}
