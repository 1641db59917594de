/*
 * Starts and stops session timing from "action.start" and "action.stop" broadcasts. A start while
 * no session runs marks SessionTracker active and records the start time in memory and in
 * preferences. It also launches a HandlerThread running SessionTimeUpdater and cancels the
 * VpnSettings countdown timer. Each start with a context then makes sure one
 * BlockingReasonReceiver is registered with LocalBroadcastManager. A stop ends the SessionTracker
 * session, saves a turn-off state and unregisters that receiver.
 */
package app.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.AppPreferences;
import app.core.VpnSettings;
import app.ixtelin.BlockingReasonReceiver;

import kotlin.jvm.internal.Intrinsics;

public final class SessionReceiver extends BroadcastReceiver {
    public static SessionReceiver instance;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action;
        if (intent == null || (action = intent.getAction()) == null) {
            return;
        }
        if (!Intrinsics.areEqual("action.start", action)) {
            if (Intrinsics.areEqual("action.stop", action)) {
                // endSession runs before the receiver teardown, so the session is closed and saved
                // even when context is null.
                SessionTracker.INSTANCE.endSession();
                AppPreferences.INSTANCE.saveTurnOffState(252, false);
                if (context != null) {
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "it.applicationContext");
                    Intrinsics.checkNotNullParameter(applicationContext, "context");
                    BlockingReasonReceiver blockingReasonReceiver = BlockingReasonReceiver.instance;
                    if (blockingReasonReceiver != null) {
                        Intrinsics.checkNotNullParameter(applicationContext, "context");
                        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(blockingReasonReceiver);
                    }
                    // instance is cleared after unregistering, so the next start registers a fresh
                    // receiver.
                    BlockingReasonReceiver.instance = null;
                    return;
                }
                return;
            }
            // Any other action only writes an empty error log entry.
            Log.e("", "");
            return;
        } else if (!SessionTracker.sessionActive) {
            SessionTracker.sessionActive = true;
            SessionTracker sessionTracker = SessionTracker.INSTANCE;
            long currentTimeMillis = System.currentTimeMillis();
            SessionTracker.sessionStartTime = currentTimeMillis;
            // SessionTracker.settingsManager must be assigned before the first start. Otherwise
            // this throws UninitializedPropertyAccessException, after sessionActive has already
            // been set to true.
            if (SessionTracker.settingsManager != null) {
                AppPreferences.prefs.edit().putLong("session.start.time", currentTimeMillis).apply();
                // Session time is refreshed on its own background thread.
                HandlerThread handlerThread = new HandlerThread("session-time-updater");
                handlerThread.start();
                Handler handler = new Handler(handlerThread.getLooper());
                SessionTracker.sessionTimeUpdaterHandler = handler;
                handler.post(new SessionTimeUpdater());
                VpnSettings vpnSettings = VpnSettings.INSTANCE;
                // Starting a session cancels any pending countdown timer held in VpnSettings and
                // drops it.
                CountDownTimer countdownTimer = VpnSettings.countdownTimer;
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                VpnSettings.countdownTimer = null;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("settingsManager");
                throw null;
            }
        }
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "it.applicationContext");
            Intrinsics.checkNotNullParameter(applicationContext, "context");
            // The instance check keeps a repeated start from registering a second
            // BlockingReasonReceiver.
            if (BlockingReasonReceiver.instance != null) {
                return;
            }
            BlockingReasonReceiver blockingReasonReceiver = new BlockingReasonReceiver();
            Intrinsics.checkNotNullParameter(applicationContext, "context");
            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(blockingReasonReceiver, new IntentFilter("action.block.reason"));
            BlockingReasonReceiver.instance = blockingReasonReceiver;
        }
    }
}
