/*
 * WorkManager job that asks Firebase Remote Config to fetch and activate new values. It attaches a
 * completion listener from the app's task helpers and reports success straight away.
 */
package com.lantavia.yonly.firebase.config;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.tasks.BooleanTaskListener;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

public final class FetchConfigWorker extends Worker {
    public FetchConfigWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Starts a config refresh; the worker reports success without waiting for it
        RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).fetchAndActivate().addOnCompleteListener(new BooleanTaskListener<>(false));
        // Success is returned before the fetch finishes, so WorkManager does not retry this job
        // whatever the fetch result turns out to be.
        ListenableWorker.Result result = new ListenableWorker.Result.Success();
        return result;
    }
}
