// Stand-in for GcmNetworkManager of play-services-gcm, not the library: it hands the tasks to
// WorkManager as unique work named after the service and the tag, run by GcmTaskWorker.
package com.google.android.gms.gcm;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private static GcmNetworkManager instance;

    private final Context context;

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void schedule(Task task) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(networkType(task.requiredNetwork))
                .setRequiresCharging(task.requiresCharging)
                .build();
        Data input = new Data.Builder()
                .putString(GcmTaskWorker.KEY_SERVICE, task.service.getName())
                .putString(GcmTaskWorker.KEY_TAG, task.tag)
                .build();
        String name = workName(task.tag, task.service);
        WorkManager workManager = WorkManager.getInstance(context);
        if (task instanceof PeriodicTask) {
            PeriodicTask periodic = (PeriodicTask) task;
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(GcmTaskWorker.class,
                    periodic.periodSeconds, TimeUnit.SECONDS, periodic.flexSeconds, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .setInputData(input)
                    .build();
            workManager.enqueueUniquePeriodicWork(name,
                    task.updateCurrent ? ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP, request);
        } else {
            OneoffTask oneoff = (OneoffTask) task;
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GcmTaskWorker.class)
                    .setInitialDelay(oneoff.windowStartSeconds, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .setInputData(input)
                    .build();
            // Only the window start is passed on, as the initial delay, so nothing makes the run
            // happen before the window end as GCM's execution window does.
            workManager.enqueueUniqueWork(name,
                    task.updateCurrent ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP, request);
        }
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        WorkManager.getInstance(context).cancelUniqueWork(workName(tag, service));
    }

    private static String workName(String tag, Class<? extends GcmTaskService> service) {
        return "gcm:" + service.getName() + ":" + tag;
    }

    private static NetworkType networkType(int requiredNetwork) {
        switch (requiredNetwork) {
            case Task.NETWORK_STATE_ANY:
                return NetworkType.NOT_REQUIRED;
            case Task.NETWORK_STATE_UNMETERED:
                return NetworkType.UNMETERED;
            default:
                return NetworkType.CONNECTED;
        }
    }
}
