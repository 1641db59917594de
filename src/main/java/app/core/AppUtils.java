/*
 * Gathers static helpers that keep no state of their own. They cover clock and zone arithmetic for
 * keying values by day, install age read from the package manager, and an analytics switch with
 * thin forwarding overloads for the tracker. Also here are a reducer that picks the heaviest
 * category from mixed statistics lists and a screen start with a slide-up transition. The only
 * state they write is the analytics client's enabled flag.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.analytics.AnalyticsTracker;
import app.analytics2.SyncSettings;
import app.statistics.Statistics;
import app.stats.db.Totals;

import com.lantavia.yonly.R;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import profiler.ui.DomainCategory;

/**
 * Small app-wide helpers: local time, install age, the analytics switch and facade, the top
 * category of a category list and the slide-up start of a child screen.
 */
public final class AppUtils {

    private AppUtils() {
    }

    // ---- time ----

    /** Offset of the default time zone from UTC at this moment, daylight saving included. */
    public static int getUtcOffsetMillis() {
        // getOffset takes the current instant, so daylight saving in force now is included: a zone
        // at UTC+1 reports 7,200,000 during summer time.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /**
     * The same offset as a long. Added to {@link #startOfToday()} it gives UTC midnight of the
     * local date, which is how day values are keyed.
     */
    public static long timezoneOffsetMillis() {
        // Example at UTC+2: local midnight is 22:00 UTC the day before, and adding 7,200,000 ms
        // lands on 00:00 UTC of the local date.
        return getUtcOffsetMillis();
    }

    /** Epoch millis of today's local midnight. */
    public static long startOfToday() {
        // Uses the default zone, so midnight is local; the date fields keep today's values.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // ---- install age ----

    /**
     * Whole days since the app was first installed on this device; 0 on the install day, or
     * when the package cannot be read.
     */
    public static long daysSinceInstall(Context context) {
        long firstInstallTime;
        try {
            firstInstallTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be read counts as installed today.
            return 0L;
        }
        long elapsed = System.currentTimeMillis() - firstInstallTime;
        // toDays truncates, so 47 hours since install gives 1; a clock set before the install time
        // gives 0 rather than a negative count.
        return elapsed > 0 ? TimeUnit.MILLISECONDS.toDays(elapsed) : 0L;
    }

    /** Same as {@link #daysSinceInstall(Context)}. */
    public static long getDaysSinceInstall(Context context) {
        return daysSinceInstall(context);
    }

    // ---- analytics ----

    /**
     * Switches the analytics events client on or off; a disabled client drops every event. Does
     * nothing while the client is not set up yet.
     */
    public static void setAnalyticsEnabled(boolean enabled) {
        // Read once into a local so the null check and the write act on the same client even if
        // the static field changes between them.
        SyncSettings client = AnalyticsTracker.karmaClient;
        if (client != null) {
            client.enabled = enabled;
        }
    }

    /**
     * Logs an "m_feature_used" event: the feature, and each of subfeature, featuresUsed, method
     * and status (the result) when not null.
     */
    public static void logEvent(AnalyticsTracker tracker, String feature, String subfeature,
                                String featuresUsed, String method, String status) {
        tracker.logFeatureUsed(feature, subfeature, featuresUsed, method, status);
    }

    /**
     * {@link #logEvent(AnalyticsTracker, String, String, String, String, String)} with defaults,
     * Kotlin style: bit {@code 1 << i} of {@code mask} set means parameter i after the tracker was
     * left out, so 2 drops subfeature, 4 featuresUsed, 8 method and 16 status (each defaults to
     * null). The last argument is unused.
     */
    public static void logEvent$default(AnalyticsTracker tracker, String feature, String subfeature,
                                        String featuresUsed, String method, String status,
                                        int mask, Object unused) {
        // Worked mask: 24 sets bits 8 and 16, so method and status become null while subfeature
        // and featuresUsed pass through. Bit 1, the feature, is never checked, so the feature is
        // always passed as given.
        if ((mask & 2) != 0) {
            subfeature = null;
        }
        if ((mask & 4) != 0) {
            featuresUsed = null;
        }
        if ((mask & 8) != 0) {
            method = null;
        }
        if ((mask & 16) != 0) {
            status = null;
        }
        logEvent(tracker, feature, subfeature, featuresUsed, method, status);
    }

    /** Same as {@link #logEvent$default}. */
    public static void logEvent(AnalyticsTracker tracker, String feature, String subfeature,
                                String featuresUsed, String method, String status,
                                int mask, Object unused) {
        // The trailing int and Object select the default-mask form; the six-argument overloads
        // take no mask.
        logEvent$default(tracker, feature, subfeature, featuresUsed, method, status, mask, unused);
    }

    /** Same as {@link #logEvent(AnalyticsTracker, String, String, String, String, String)}. */
    public static void logFeatureUsed(AnalyticsTracker tracker, String feature, String subfeature,
                                      String featuresUsed, String method, String status) {
        logEvent(tracker, feature, subfeature, featuresUsed, method, status);
    }

    /** Same as {@link #logEvent$default}. */
    public static void logFeatureUsed(AnalyticsTracker tracker, String feature, String subfeature,
                                      String featuresUsed, String method, String status,
                                      int mask, Object unused) {
        logEvent$default(tracker, feature, subfeature, featuresUsed, method, status, mask, unused);
    }

    // ---- categories ----

    /**
     * The category with the largest share of the list, or null when the list is empty or all
     * weights are 0. Entries are grouped by their display name ({@link AppHelper#getCategoryNameRes}),
     * so keys shown under one label add up. A {@link Statistics} entry weighs its percentage and a
     * {@link Totals} entry its total count; the result's percentage is the group's share of all
     * weights, 0 to 100.
     */
    public static DomainCategory buildCategoryChart(List<?> categories) {
        // LinkedHashMap keeps groups in first-seen order, which decides ties below.
        Map<Integer, Float> weights = new LinkedHashMap<>();
        float sum = 0f;
        for (Object entry : categories) {
            String key;
            float weight;
            if (entry instanceof Statistics) {
                Statistics statistics = (Statistics) entry;
                key = statistics.getCategory();
                weight = parsePercentage(statistics.getPercentage());
            } else if (entry instanceof Totals) {
                Totals totals = (Totals) entry;
                key = totals.name;
                weight = totals.count != null ? totals.count.total : 0f;
            } else {
                continue;
            }
            // Null keys and weights of 0 or less are skipped before grouping, so a negative
            // percentage never lowers a group or the sum.
            if (key == null || weight <= 0f) {
                continue;
            }
            Integer nameRes = AppHelper.INSTANCE.getCategoryNameRes(key);
            Float previous = weights.get(nameRes);
            weights.put(nameRes, (previous != null ? previous : 0f) + weight);
            sum += weight;
        }
        // A positive sum means at least one group exists, so the loop below always picks a real
        // name.
        if (sum <= 0f) {
            return null;
        }
        int topName = 0;
        // Starting below any stored weight makes the first group win at once; the strict
        // comparison keeps the earlier group on a tie.
        float topWeight = -1f;
        for (Map.Entry<Integer, Float> group : weights.entrySet()) {
            if (group.getValue() > topWeight) {
                topName = group.getKey();
                topWeight = group.getValue();
            }
        }
        // Example: weights 30 and 20 under one name and 50 under another give two groups of 50
        // with a sum of 100; the first-seen group wins with 50 times 100 divided by 100, so 50.
        return new DomainCategory(topName, topWeight * 100f / sum);
    }

    /** A share as the statistics send it, with or without a percent sign; 0 when it is no number. */
    public static float parsePercentage(String percentage) {
        if (percentage == null) {
            return 0f;
        }
        try {
            // Trims, drops every percent sign and parses, so " 12.5% " gives 12.5 and "n/a" gives
            // 0.
            return Float.parseFloat(percentage.trim().replace("%", ""));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    // ---- navigation ----

    /**
     * Starts {@code target} for a result under {@code requestCode}; the new screen slides up over
     * a still caller.
     */
    public static void startActivityWithAnimation(Activity activity, Class<?> target, int requestCode) {
        // The result comes back to the caller's onActivityResult under requestCode.
        activity.startActivityForResult(new Intent(activity, target), requestCode);
        // Must come right after the start call, since it overrides the transition just requested;
        // the first animation is the new screen's enter, the second the caller's exit.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.static_activity);
    }
}
