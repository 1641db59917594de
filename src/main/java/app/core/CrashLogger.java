package app.core;

import app.callback.ErrorCallback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;
import java.util.Objects;

/**
 * Error callback that forwards errors to the crash reporter only when anonymous logging is
 * enabled.
 */
public final class CrashLogger implements ErrorCallback {
    @Override // app.callback.ErrorCallback
    public void onError(Throwable throwable) {
        if (app.core.AppPreferences.INSTANCE.isAnonymousLogging()) {
            // The report is queued on the reporter's worker with the current thread and time
            // rather than written on the caller's thread.
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    /**
     * The name the application and GifPreloadSource use (JumperApp.crashReporter): the same
     * report as {@link #onError}.
     */
    public void recordException(Throwable throwable) {
        onError(throwable);
    }
}
