/*
 * Gathers the rate-us state: thresholds come from a RateUsConfig parsed from preferences, and
 * opening counters and the last-shown time come straight from preferences. RateUsViewModel reads
 * all of them through the RateUsRepository interface. requestReview starts the Play review flow:
 * its completion goes to ReviewLauncher, which launches the dialog, and ReviewResultListener then
 * records the time and resets a counter.
 */
package app.rateus;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

import app.core.AppPreferences;
import app.core.AppUtils;

import com.lantavia.yonly.JumperApp;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.gson.Gson;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class RateUsManager implements RateUsRepository {
    /**
     * The single shared instance; the config and the review manager it uses live in static fields,
     * so any other instance would share them.
     */
    public static final RateUsManager INSTANCE = new RateUsManager();

    public static final AppPreferences appSettings = AppPreferences.INSTANCE;
    /**
     * Filled by loadConfig; each threshold getter calls loadConfig first, so this is never read
     * while still null.
     */
    public static RateUsConfig rateUsConfig;

    /**
     * The review manager requestReview asks; null means Play's own (ReviewManagerFactory), which
     * fails the request where the Play Store is absent. Tests hand in the library's
     * FakeReviewManager.
     */
    public static ReviewManager reviewManager;

    /**
     * The source string is kept by ReviewLauncher and later picks which counter
     * ReviewResultListener clears, so it should be one of "network", "profiler", "secured_traffic"
     * or "trackers".
     */
    public final void requestReview(Activity activity, String source) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(source, "source");
        // The flags 1 and 1 are COMPONENT_ENABLED_STATE_ENABLED and DONT_KILL_APP, so the Play
        // Core dialog wrapper activity is switched on without restarting the app.
        activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1, 1);
        Context applicationContext = activity.getApplicationContext();
        // Prefers the application context so the ReviewManager holds no reference to the activity,
        // and falls back to the activity when that context is null.
        Context context = applicationContext != null ? applicationContext : activity;
        ReviewManager reviewManager = RateUsManager.reviewManager != null ? RateUsManager.reviewManager : ReviewManagerFactory.create(context);
        Task<ReviewInfo> reviewTask = reviewManager.requestReviewFlow();
        ReviewLauncher launcher = new ReviewLauncher<>(reviewManager, activity, source);
        Objects.requireNonNull(reviewTask);
        Executor executor = TaskExecutors.MAIN_THREAD;
        // Runs ReviewLauncher on the main thread once the ReviewInfo request finishes, whether it
        // succeeds or fails.
        reviewTask.addOnCompleteListener(executor, launcher);
    }

    @Override
    public long getDaysSinceInstall() {
        JumperApp.Companion companion = JumperApp.companion;
        JumperApp instance = JumperApp.instance;
        // Returns 0 when the app instance is not yet set, which fails any minimum of 1 day or more
        // in RateUsViewModel.isRateUsEligible.
        return instance != null ? AppUtils.daysSinceInstall(instance) : 0;
    }

    @Override
    public long getLastShownTimestamp() {
        Objects.requireNonNull(appSettings);
        // Defaults to 0 when nothing has been saved, so the recurrence gap counts from the epoch
        // and is already met the first time.
        return AppPreferences.prefs.getLong("rate.us.last_shown_timestamp", 0);
    }

    @Override
    public int getMinDaysSinceInstall() {
        // The five threshold getters below share this shape: reload the config, then read one
        // field.
        loadConfig();
        RateUsConfig rateUsConfig = RateUsManager.rateUsConfig;
        if (rateUsConfig != null) {
            return rateUsConfig.getDaysSinceInstall();
        }
        // Unreachable once loadConfig has run, since loadConfig either sets the field or throws
        // first.
        Intrinsics.throwUninitializedPropertyAccessException("mRateUsConfig");
        throw null;
    }

    @Override
    public int getNetworkCounter() {
        Objects.requireNonNull(appSettings);
        return AppPreferences.prefs.getInt("network.counter", 0);
    }

    @Override
    public int getNetworkOpenings() {
        loadConfig();
        RateUsConfig rateUsConfig = RateUsManager.rateUsConfig;
        if (rateUsConfig != null) {
            return rateUsConfig.getNetworkOpenings();
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRateUsConfig");
        throw null;
    }

    @Override
    public int getProfilerCounter() {
        Objects.requireNonNull(appSettings);
        return AppPreferences.prefs.getInt("profiler.counter", 0);
    }

    @Override
    public int getProfilerOpenings() {
        loadConfig();
        RateUsConfig rateUsConfig = RateUsManager.rateUsConfig;
        if (rateUsConfig != null) {
            return rateUsConfig.getProfilerOpenings();
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRateUsConfig");
        throw null;
    }

    @Override
    public long getRecurrenceDays() {
        loadConfig();
        RateUsConfig rateUsConfig = RateUsManager.rateUsConfig;
        if (rateUsConfig != null) {
            return rateUsConfig.getRateUsRecurrence();
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRateUsConfig");
        throw null;
    }

    @Override
    public int getSecuredTrafficCounter() {
        Objects.requireNonNull(appSettings);
        return AppPreferences.prefs.getInt("secured.traffic.counter", 0);
    }

    @Override
    public int getSecuredTrafficOpenings() {
        loadConfig();
        RateUsConfig rateUsConfig = RateUsManager.rateUsConfig;
        if (rateUsConfig != null) {
            return rateUsConfig.getSecuredTrafficOpenings();
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRateUsConfig");
        throw null;
    }

    @Override
    public int getTrackersCount() {
        loadConfig();
        RateUsConfig rateUsConfig = RateUsManager.rateUsConfig;
        if (rateUsConfig != null) {
            return rateUsConfig.getTrackersCount();
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRateUsConfig");
        throw null;
    }

    @Override
    public int getTrackersCounter() {
        Objects.requireNonNull(appSettings);
        return AppPreferences.prefs.getInt("trackers.counter", 0);
    }

    @Override
    public boolean isEnabled() {
        loadConfig();
        RateUsConfig rateUsConfig = RateUsManager.rateUsConfig;
        if (rateUsConfig != null) {
            // Example: a stored config of {"enabled":0} gives false, and one with no "enabled" key
            // keeps the default 1 and gives true.
            return rateUsConfig.getEnabled() == 1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRateUsConfig");
        throw null;
    }

    /**
     * Parses the JSON stored under "rate.us.config" into rateUsConfig, using "{}" when the key is
     * absent so that the defaults apply.
     */
    public final void loadConfig() {
        String str = "{}";
        if (rateUsConfig == null) {
            Gson gson = new Gson();
            Objects.requireNonNull(appSettings);
            String stored = AppPreferences.prefs.getString("rate.us.config", "{}");
            // A null stored string also falls back to "{}" rather than being handed to Gson.
            Object config = gson.fromJson(stored != null ? stored : str, RateUsConfig.class);
            Intrinsics.checkNotNullExpressionValue(config, "Gson().fromJson(mSetting\u2026RateUsConfig::class.java)");
            rateUsConfig = (RateUsConfig) config;
        } else if (System.currentTimeMillis() - 0 > TimeUnit.SECONDS.toMillis(10)) {
            Gson gson2 = new Gson();
            Objects.requireNonNull(appSettings);
            String stored2 = AppPreferences.prefs.getString("rate.us.config", "{}");
            Object config2 = gson2.fromJson(stored2 != null ? stored2 : str, RateUsConfig.class);
            Intrinsics.checkNotNullExpressionValue(config2, "Gson().fromJson(mSetting\u2026RateUsConfig::class.java)");
            rateUsConfig = (RateUsConfig) config2;
        }
    }
}
