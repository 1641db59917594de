/*
 * Broadcast receiver that, whenever Log2.isEnabled is true for the received context, has the
 * shared VpnManager refresh its appEnvironment from that context.
 */
package com.lantavia.ids.connections;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.vpn.VpnManager;
import cloud.Log2;
import kotlin.jvm.internal.Intrinsics;

public final class DNSUpdater extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            if (!Log2.isEnabled(context)) {
                return;
            }
            // Throws if VpnManager.sInstance was never assigned, so the manager must exist before
            // this broadcast arrives.
            VpnManager vpnManager = VpnManager.sInstance;
            if (vpnManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sInstance");
                throw null;
            }
            vpnManager.appEnvironment.update(context);
        }
    }
}
