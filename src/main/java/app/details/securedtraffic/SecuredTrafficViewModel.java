package app.details.securedtraffic;

import androidx.lifecycle.LiveData;

import app.session.SessionListener;
import app.session.SessionTracker;

import com.lantavia.yonly.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import n.q.b0;
import n.q.r_2;

/**
 * Exposes today's and the past week's secured time, split into hours and minutes, together with
 * the coverage percentages.
 */
public final class SecuredTrafficViewModel extends b0 {

    public final LiveData<String> todayHours;
    public final LiveData<String> todayMinutes;
    public final LiveData<String> weekHours;
    public final LiveData<String> weekMinutes;
    public final LiveData<Integer> todayProgress;
    public final LiveData<Integer> weekProgress;
    public final SecuredSummary todaySummary;
    public final SecuredSummary weekSummary;

    public SecuredTrafficViewModel(SessionListener sessionRepository) {
        p.p.b.i.e(sessionRepository, "sessionRepository");
        SessionTracker tracker = (SessionTracker) sessionRepository;

        // Called before each mapping is built; the same call is repeated for all six derived
        // values.
        tracker.rollOverDay();
        // Both today mappers read the shared static todayTimeHm, and the week mappers read
        // weekTimeHm.
        LiveData<String> todayHoursData = n.i.b.f.F(SessionTracker.todayTimeHm, TimeSplitMapper.TODAY_HOURS_PART);
        p.p.b.i.d(todayHoursData, "Transformations.map(sess…ubstringBefore(\":\")\n    }");
        todayHours = todayHoursData;

        tracker.rollOverDay();
        LiveData<String> todayMinutesData = n.i.b.f.F(SessionTracker.todayTimeHm, TimeSplitMapper.TODAY_MINUTES_PART);
        p.p.b.i.d(todayMinutesData, "Transformations.map(sess…substringAfter(\":\")\n    }");
        todayMinutes = todayMinutesData;

        tracker.rollOverDay();
        LiveData<String> weekHoursData = n.i.b.f.F(SessionTracker.weekTimeHm, TimeSplitMapper.WEEK_HOURS_PART);
        p.p.b.i.d(weekHoursData, "Transformations.map(sess…ubstringBefore(\":\")\n    }");
        weekHours = weekHoursData;

        tracker.rollOverDay();
        LiveData<String> weekMinutesData = n.i.b.f.F(SessionTracker.weekTimeHm, TimeSplitMapper.WEEK_MINUTES_PART);
        p.p.b.i.d(weekMinutesData, "Transformations.map(sess…substringAfter(\":\")\n    }");
        weekMinutes = weekMinutesData;

        tracker.rollOverDay();
        LiveData<Integer> todayProgressData = n.i.b.f.F(SessionTracker.todayTimeHm,
                new TimeProgressMapper<>(1, this));
        p.p.b.i.d(todayProgressData, "Transformations.map(sess…TimeProgress(it, 1)\n    }");
        todayProgress = todayProgressData;

        tracker.rollOverDay();
        LiveData<Integer> weekProgressData = n.i.b.f.F(SessionTracker.weekTimeHm,
                new TimeProgressMapper<>(0, this));
        p.p.b.i.d(weekProgressData, "Transformations.map(sess…TimeProgress(it, 7)\n    }");
        weekProgress = weekProgressData;

        todaySummary = new SecuredSummary(new r_2(R.string.today),
                todayHours,
                todayMinutes,
                new r_2<Integer>(R.drawable.background_rounded_secured_traffic_today),
                todayProgress,
                new r_2<Integer>(R.drawable.background_cpb));

        weekSummary = new SecuredSummary(new r_2(R.string.summary_secured_traffic_past_seven_days),
                weekHours,
                weekMinutes,
                new r_2<Integer>(R.drawable.background_rounded_secured_traffic_past_week),
                weekProgress,
                new r_2<Integer>(R.drawable.background_cpb_violet));
    }

    // percentage of the given number of days covered by an "hours:minutes" time
    public static final int access$toProgress(SecuredTrafficViewModel secureTrafficViewModel, String str, int days) {
        Objects.requireNonNull(secureTrafficViewModel);
        p.u.e_2 regex = new p.u.e_2("(\\w+):(\\w+)");
        p.u.c result = p.u.e_2.a(regex, str, 0, 2);
        // A string without a colon-separated pair does not match and fails here; a non-numeric
        // part fails parseDouble.
        p.p.b.i.c(result);
        p.u.d match = (p.u.d) result;
        p.p.b.i.e(match, "match");
        String hours = (String) match.a().get(1);
        String minutes = (String) match.a().get(2);
        double totalMinutes = (Double.parseDouble(hours) * ((double) 60)) + Double.parseDouble(minutes);
        double dayCount = (double) days;
        // Rounding up means any nonzero time shows at least 1 percent. The value is not clamped
        // and can go above 100.
        return (int) Math.ceil((totalMinutes * ((double) 100)) / (dayCount * ((double) TimeUnit.DAYS.toMinutes(1))));
    }
}
