/*
 * Restarts the VPN after the device boots or the app is updated, if the last tunnel was on; after
 * a boot with the tunnel off, it shows a notification instead. onReceive reads
 * IdsSettings.isLastTunnelOn and calls startProtection, which asks VpnManager to start the VPN and
 * reports the outcome on the EventBus as a SettingChanged event. The event's first value is the
 * trigger passed in: 2 for boot and 1 for update. Notifications open the app's launch activity and
 * are also announced on the EventBus as a NotificationType.
 */
package com.lantavia.ids;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lantavia.yonly.R;

import app.notification.NotificationType;
import app.notification.SettingChanged;

import app.vpn.AppUtilsKt;
import app.vpn.IdsSettings;
import app.vpn.NotificationHelper;
import app.vpn.VpnManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class AutoStarter extends BroadcastReceiver {

    public final void startProtection(Context context, int state) {
        // VpnManager.sInstance must already be set; otherwise an uninitialized-property exception
        // is thrown.
        VpnManager vpnManager = VpnManager.sInstance;
        if (vpnManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sInstance");
            throw null;
        }

        int vpnState = vpnManager.startVpn().vpnService;
        // A result of 1 posts SettingChanged(state, 2). A result of 0 also sends the local
        // "action.start" broadcast and posts SettingChanged(state, 1). Any other result does
        // nothing.
        if (vpnState == 1) {
            EventBus.getDefault().post(new SettingChanged(state, 2));
            return;
        }
        if (vpnState == 0) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action.start"));
            EventBus.getDefault().post(new SettingChanged(state, 1));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intrinsics.areEqual("android.intent.action.BOOT_COMPLETED", intent.getAction())) {
            boolean wasVpnOn = IdsSettings.getInstance(context).isLastTunnelOn();
            if (wasVpnOn) {
                startProtection(context, 2);

                // The auto-start notification is shown after boot only below API 26.
                if (Build.VERSION.SDK_INT < 26) {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    // A missing launch intent throws here, while the else branch below returns
                    // quietly.
                    Intrinsics.checkNotNull(launchIntent);
                    launchIntent.setFlags(603979776 /*0x24000000*/);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, AppUtilsKt.requestCode("auto_startinteracted"), launchIntent, 134217728 /*0x8000000*/);
                    String title = context.getString(R.string.auto_started_title);
                    String description = context.getString(R.string.auto_started_content);

                    NotificationHelper.showNotification(context, "APP_STATE", 10001, title, description, R.drawable.notification_app_logo, true, false, true, pendingIntent, AppUtilsKt.buildDismissIntent(context, "auto_start", null), false);

                    EventBus.getDefault().post(new NotificationType(4));
                }
            } else {
                // show notification that user needs to start vpn
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launchIntent == null) {
                    return;
                }
                launchIntent.setFlags(603979776 /*0x24000000*/);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, AppUtilsKt.requestCode("turn_on_recommendationinteracted"), launchIntent, 134217728 /*0x8000000*/);
                String title = context.getString(R.string.recommend_start_tunnel_title);
                String description = context.getString(R.string.recommend_start_tunnel_desc);

                NotificationHelper.showNotification(context, "SECURITY", 10002, title, description, R.drawable.notification_app_logo, true, false, true, pendingIntent, AppUtilsKt.buildDismissIntent(context, "turn_on_recommendation", null), false);

                EventBus.getDefault().post(new NotificationType(3));
            }
        } else if (Intrinsics.areEqual("android.intent.action.MY_PACKAGE_REPLACED", intent.getAction())) {
            boolean wasVpnOn = IdsSettings.getInstance(context).isLastTunnelOn();
            if (wasVpnOn) {
                startProtection(context, 1);
            }
        }
    }
}
