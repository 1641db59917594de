/*
 * Runs when the review dialog flow finishes, whether or not it succeeded: it saves the current
 * time as the last-shown timestamp, logs a "rate_us" feature-open event with the launcher's
 * source, and clears the opening counter that matches that source.
 */
package app.rateus;

import app.core.AppPreferences;
import app.analytics.AnalyticsTracker;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewResultListener<ResultT> implements OnCompleteListener<Void> {
    public final ReviewLauncher launcher;

    public ReviewResultListener(ReviewLauncher reviewLauncher) {
        this.launcher = reviewLauncher;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        RateUsManager rateUsManager = RateUsManager.INSTANCE;
        AppPreferences settings = RateUsManager.appSettings;
        long currentTimeMillis = System.currentTimeMillis();
        Objects.requireNonNull(settings);
        // This timestamp restarts the recurrence wait in RateUsViewModel.isRateUsEligible.
        AppPreferences.prefs.edit().putLong("rate.us.last_shown_timestamp", currentTimeMillis).apply();
        AnalyticsTracker instance = AnalyticsTracker.INSTANCE;
        instance.logFeatureOpened("rate_us", null, this.launcher.source);

        String str2 = launcher.source;
        Intrinsics.checkNotNullParameter(str2, "trigger");
        // Removing a key makes its getter return the default 0, so that trigger needs its full
        // number of openings again; any other source leaves every counter as it is.
        switch (str2) {
            case "network":
                AppPreferences.prefs.edit().remove("network.counter").apply();
                return;
            case "profiler":
                AppPreferences.prefs.edit().remove("profiler.counter").apply();
                return;
            case "secured_traffic":
                AppPreferences.prefs.edit().remove("secured.traffic.counter").apply();
                return;
            case "trackers":
                AppPreferences.prefs.edit().remove("trackers.counter").apply();
                // Only the trackers source also calls onTrackersCounterReset after removing its
                // key.
                settings.onTrackersCounterReset();
                return;
            default:
                return;
        }
    }
}
