/*
 * Converts a Pair whose second element is an epoch-millisecond timestamp into the whole minutes
 * elapsed until now.
 */
package app.network.dashboard;

import androidx.arch.core.util.Function;

import kotlin.Pair;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

public final class MinutesSinceMapper<I, O> implements Function {
    public static final MinutesSinceMapper instance = new MinutesSinceMapper<>();

    @Override
    public Object apply(Object o) {
        Pair latencyTimestamp = (Pair) o;
        long minutesSinceCheck = 0;
        // minutes elapsed since the timestamp, or 0 when there is none
        if (((Number) latencyTimestamp.getSecond()).longValue() > 0) {
            // A Joda DateTime built with no arguments is the current instant, and only its millis
            // are used.
            BaseDateTime now = new DateTime();
            // Integer division truncates, so a check 150,000 ms ago gives 150 s and then 2
            // minutes.
            minutesSinceCheck = (now.getMillis() - ((Number) latencyTimestamp.getSecond()).longValue()) / 1000 / 60;
        }
        return Long.valueOf(minutesSinceCheck);
    }
}
