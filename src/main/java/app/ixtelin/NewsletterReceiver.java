/*
 * Retries a newsletter subscription once. register installs a receiver only when a non-empty
 * "subscribe.email" preference exists and none is installed yet. The first broadcast it gets
 * resubscribes that address with source "retry", then unregisters the receiver and clears the
 * static instance, so a later register call can install it again.
 */
package app.ixtelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.AppPreferences;
import app.data.SubscriptionRepository;

import kotlin.jvm.internal.Intrinsics;

public final class NewsletterReceiver extends BroadcastReceiver {
    public static NewsletterReceiver instance;

    // Only listens for a retry when a subscription e-mail has been stored.
    public static final void register(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        String string = AppPreferences.prefs.getString("subscribe.email", null);
        // The instance check keeps at most one receiver registered through this method, and an
        // empty string is treated like a missing address.
        if (string != null && string.length() != 0 && instance == null) {
            NewsletterReceiver newsletterReceiver = new NewsletterReceiver();
            context.registerReceiver(newsletterReceiver, new IntentFilter("subscribe.newsletter"));
            instance = newsletterReceiver;
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null) {
            String action = intent.getAction();
            if (action != null) {
                Intrinsics.areEqual("subscribe.newsletter", action);
            }
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            String string = AppPreferences.prefs.getString("subscribe.email", null);
            // The address is read again at delivery, so a value cleared since registration skips
            // the retry, but the receiver is still removed below.
            if (string != null) {
                SubscriptionRepository.instance.subscribe(string, "retry");
            }
            Intrinsics.checkNotNullParameter(context, "context");
            NewsletterReceiver newsletterReceiver = instance;
            if (newsletterReceiver != null) {
                context.unregisterReceiver(newsletterReceiver);
            }
            instance = null;
        }
    }
}
