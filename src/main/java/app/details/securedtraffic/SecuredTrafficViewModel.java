/*
 * Turns the todayTimeHm and weekTimeHm "hours:minutes" strings of SessionTracker into what the
 * summary rows display: the hours part, the minutes part, and the percentage of the period that
 * time covers. TimeSplitMapper does the splitting, and TimeProgressMapper calls back into
 * access$toProgress for the percentage. The constructor then bundles each period's LiveData with a
 * fixed label, background and progress drawable into todaySummary and weekSummary.
 */
package app.details.securedtraffic;

import androidx.lifecycle.LiveData;

import app.session.SessionListener;
import app.session.SessionTracker;

import com.lantavia.yonly.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class SecuredTrafficViewModel extends ViewModel {

    public final LiveData<String> todayHours;
    public final LiveData<String> todayMinutes;
    public final LiveData<String> weekHours;
    public final LiveData<String> weekMinutes;
    public final LiveData<Integer> todayProgress;
    public final LiveData<Integer> weekProgress;
    public final SecuredSummary todaySummary;
    public final SecuredSummary weekSummary;

    public SecuredTrafficViewModel(SessionListener sessionRepository) {
        Intrinsics.checkNotNullParameter(sessionRepository, "sessionRepository");
        // The listener must be a SessionTracker or this cast throws. The instance is used only for
        // rollOverDay; the mappings read the static todayTimeHm and weekTimeHm.
        SessionTracker tracker = (SessionTracker) sessionRepository;

        tracker.rollOverDay();
        LiveData<String> todayHoursData = Transformations.map(SessionTracker.todayTimeHm, TimeSplitMapper.TODAY_HOURS_PART);
        Intrinsics.checkNotNullExpressionValue(todayHoursData, "Transformations.map(sess…ubstringBefore(\":\")\n    }");
        todayHours = todayHoursData;

        tracker.rollOverDay();
        LiveData<String> todayMinutesData = Transformations.map(SessionTracker.todayTimeHm, TimeSplitMapper.TODAY_MINUTES_PART);
        Intrinsics.checkNotNullExpressionValue(todayMinutesData, "Transformations.map(sess…substringAfter(\":\")\n    }");
        todayMinutes = todayMinutesData;

        tracker.rollOverDay();
        LiveData<String> weekHoursData = Transformations.map(SessionTracker.weekTimeHm, TimeSplitMapper.WEEK_HOURS_PART);
        Intrinsics.checkNotNullExpressionValue(weekHoursData, "Transformations.map(sess…ubstringBefore(\":\")\n    }");
        weekHours = weekHoursData;

        tracker.rollOverDay();
        LiveData<String> weekMinutesData = Transformations.map(SessionTracker.weekTimeHm, TimeSplitMapper.WEEK_MINUTES_PART);
        Intrinsics.checkNotNullExpressionValue(weekMinutesData, "Transformations.map(sess…substringAfter(\":\")\n    }");
        weekMinutes = weekMinutesData;

        tracker.rollOverDay();
        // Today's time against one day; for example, "2:30" gives ceil(150*100/1440) = 11 percent.
        LiveData<Integer> todayProgressData = Transformations.map(SessionTracker.todayTimeHm,
                new TimeProgressMapper<>(1, this));
        Intrinsics.checkNotNullExpressionValue(todayProgressData, "Transformations.map(sess…TimeProgress(it, 1)\n    }");
        todayProgress = todayProgressData;

        tracker.rollOverDay();
        // The week's time against seven days; for example, "10:00" gives ceil(600*100/10080) = 6
        // percent.
        LiveData<Integer> weekProgressData = Transformations.map(SessionTracker.weekTimeHm,
                new TimeProgressMapper<>(0, this));
        Intrinsics.checkNotNullExpressionValue(weekProgressData, "Transformations.map(sess…TimeProgress(it, 7)\n    }");
        weekProgress = weekProgressData;

        // Both summaries share the kind of split and progress LiveData built above. Only their
        // label, background and progress drawable ids differ, each wrapped in a MutableLiveData
        // that nothing here updates.
        todaySummary = new SecuredSummary(new MutableLiveData(R.string.today),
                todayHours,
                todayMinutes,
                new MutableLiveData<Integer>(R.drawable.background_rounded_secured_traffic_today),
                todayProgress,
                new MutableLiveData<Integer>(R.drawable.background_cpb));

        weekSummary = new SecuredSummary(new MutableLiveData(R.string.summary_secured_traffic_past_seven_days),
                weekHours,
                weekMinutes,
                new MutableLiveData<Integer>(R.drawable.background_rounded_secured_traffic_past_week),
                weekProgress,
                new MutableLiveData<Integer>(R.drawable.background_cpb_violet));
    }

    // percentage of the given number of days covered by an "hours:minutes" time
    public static final int access$toProgress(SecuredTrafficViewModel secureTrafficViewModel, String str, int days) {
        Objects.requireNonNull(secureTrafficViewModel);
        // \w also matches letters and underscores, so a match can still fail later in parseDouble.
        // Only the first "x:y" pair in the string is used.
        Regex regex = new Regex("(\\w+):(\\w+)");
        MatchResult result = regex.find(str, 0);
        // A string with no match throws here, so the input must contain a colon with word
        // characters on both sides.
        Intrinsics.checkNotNull(result);
        MatchResult match = (MatchResult) result;
        Intrinsics.checkNotNullParameter(match, "match");
        String hours = (String) match.getGroupValues().get(1);
        String minutes = (String) match.getGroupValues().get(2);
        double totalMinutes = (Double.parseDouble(hours) * ((double) 60)) + Double.parseDouble(minutes);
        double dayCount = (double) days;
        // The result is not clamped, so more minutes than the period holds gives over 100.
        // Fractions round up, so a single minute in one day gives 1 rather than 0.
        return (int) Math.ceil((totalMinutes * ((double) 100)) / (dayCount * ((double) TimeUnit.DAYS.toMinutes(1))));
    }
}
