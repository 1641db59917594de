/*
 * A static-only helper: the private constructor prevents instances, and prepare hands the given
 * context straight to NewsletterReceiver.register.
 */
package app.jobs;

import android.content.Context;

import app.ixtelin.NewsletterReceiver;

/**
 * Readies the app side of the scheduled jobs before one is scheduled. The newsletter retry
 * (one-off task "subscribe.newsletter", YonlyRepository.onSubscribeFailed) is delivered as a
 * broadcast with that action, which only NewsletterReceiver handles, and it listens only once it
 * is registered: register it here (it registers itself only while a subscription e-mail is
 * stored, and only once).
 */
public final class JobSetup {

    private JobSetup() {
    }

    /**
     * prepare keeps no flag of its own and calls register every time it is called.
     */
    public static void prepare(Context context) {
        NewsletterReceiver.register(context);
    }
}
