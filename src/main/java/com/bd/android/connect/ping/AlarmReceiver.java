package com.bd.android.connect.ping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cloud.Log2;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent yields a null action, which falls through to the unknown-action log
        // instead of failing.
        String action = intent != null ? intent.getAction() : null;

        Log2.info("ConnectPingReceiver", "received action=" + action);

        // Only the daily ping action is handled. Any other action, including null, is logged and
        // ignored.
        if (Intrinsics.areEqual(action, "com.lantavia.connect.daily.ping")) {
            // sInstance is the Connect ping, set by ConnectPing.init at the app start.
            ConnectPing ping = ConnectPing.sInstance;
            if (ping != null) {
                ping.sendPing();
                return;
            }
            // the lateinit sInstance is read here without having been set
            Intrinsics.throwUninitializedPropertyAccessException("sInstance");
            throw null;
        } else {
            Log2.log("ConnectPingReceiver", "unknown action received, check the code");
        }
    }
}
