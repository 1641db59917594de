/*
 * WorkManager job that starts the VPN through the shared VpnManager instance. It then logs a
 * successful restart event and a tunnel-on toggle tagged turn_on_after_break.
 */
package com.lantavia.yonly.home.restart;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.AppUtils;
import app.analytics.AnalyticsTracker;
import app.vpn.VpnManager;

public final class RestartWorker extends Worker {
    public RestartWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        VpnManager vpnManager = VpnManager.sInstance;
        vpnManager.startVpn();

        AppUtils.logEvent(AnalyticsTracker.INSTANCE, "restart", "start", null, null, "success", 12, null);
        AnalyticsTracker.INSTANCE.logToggle("tunnel_state", true, "turn_on_after_break");

        // Success is returned whatever the result of startVpn, which is not checked here.
        ListenableWorker.Result result = new ListenableWorker.Result.Success();
        return result;
    }
}
