package app.network.dashboard;

public final class MinutesSinceMapper<I, O> implements n.c.a.c.a {
    public static final MinutesSinceMapper instance = new MinutesSinceMapper<>();

    @Override
    public Object a(Object o) {
        // Second element of the pair holds the timestamp in milliseconds; zero or less means no
        // check yet.
        p.f latencyTimestamp = (p.f) o;
        long minutesSinceCheck = 0;
        // minutes elapsed since the timestamp, or 0 when there is none
        if (((Number) latencyTimestamp.b).longValue() > 0) {
            s.b.a.r.c now = new s.b.a.b();
            // Integer division truncates, so for example 119999 ms elapsed gives 1 minute.
            minutesSinceCheck = (now.a - ((Number) latencyTimestamp.b).longValue()) / 1000 / 60;
        }
        return Long.valueOf(minutesSinceCheck);
    }
}
