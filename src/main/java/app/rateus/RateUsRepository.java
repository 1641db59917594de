/*
 * Declares what RateUsViewModel needs for the rate-us checks: the configured thresholds, which are
 * the "Openings", "Count", "MinDays" and "Recurrence" getters, and the stored counters, the
 * last-shown time and the install age, which it compares against them.
 */
package app.rateus;

public interface RateUsRepository {
    long getDaysSinceInstall();

    long getLastShownTimestamp();

    int getMinDaysSinceInstall();

    int getNetworkCounter();

    int getNetworkOpenings();

    int getProfilerCounter();

    int getProfilerOpenings();

    long getRecurrenceDays();

    int getSecuredTrafficCounter();

    int getSecuredTrafficOpenings();

    int getTrackersCount();

    int getTrackersCounter();

    boolean isEnabled();
}
