/*
 * Builds the PendingIntent that a notification fires when it is dismissed, and receives the
 * matching broadcast. The factory passes context and feature to
 * Utils.generateDismissPendingIntent. onReceive reports a "closed" notification action to
 * AnalyticsTracker for "action.dismiss.notification" broadcasts that carry a "feature" extra.
 */
package app.ixtelin;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics.AnalyticsTracker;

import common.Utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DismissReceiver extends BroadcastReceiver {
    public static DismissReceiver instance;
    public static final DismissCompanion Companion = new DismissCompanion(null);
    /** The name UpdateWorker uses for Companion. */
    public static final DismissCompanion companion = Companion;

    public static final class DismissCompanion {
        public DismissCompanion(DefaultConstructorMarker marker) {
        }

        // The sub-feature is never forwarded; the dismiss intent is always built without it.
        public static PendingIntent createDismissIntent$default(DismissCompanion dismissCompanion, Context context, String feature, String subFeature, int mask) {
            int defaultMask = mask & 4;
            // Both context and feature must be non-null, or Intrinsics throws before the intent is
            // built.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(feature, "feature");
            PendingIntent generateDismissPendingIntent = Utils.generateDismissPendingIntent(context, feature, null);
            Intrinsics.checkNotNullExpressionValue(generateDismissPendingIntent, "Utils.generateDismissPen\u2026ext, feature, subFeature)");
            return generateDismissPendingIntent;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(action, "intent.action ?: return");
        // The hash comparison is a cheap pre-filter, and equals then confirms the exact action. A
        // broadcast without a "feature" extra logs nothing, while a missing "subfeature" extra is
        // passed on as null.
        if (action.hashCode() == -1044468089 && action.equals("action.dismiss.notification") && (stringExtra = intent.getStringExtra("feature")) != null) {
            AnalyticsTracker.INSTANCE.logNotificationAction(stringExtra, intent.getStringExtra("subfeature"), "closed");
        }
    }
}
