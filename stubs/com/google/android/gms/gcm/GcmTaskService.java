// Stand-in for GcmTaskService of play-services-gcm, not the library: GcmTaskWorker makes an
// instance on the app context and calls onRunTask on the worker thread.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    /** Runs one task; returns one of the GcmNetworkManager.RESULT_* codes. */
    public abstract int onRunTask(TaskParams params);

    /** Called by play-services-gcm after an app or Play services update; the work scheduled here survives those, so nothing calls it. */
    public void onInitializeTasks() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Gives an instance made by GcmTaskWorker (not started by the system) its context. */
    final void attachContext(Context context) {
        // Such an instance never gets onCreate or onDestroy, unlike a service the system starts.
        attachBaseContext(context);
    }
}
