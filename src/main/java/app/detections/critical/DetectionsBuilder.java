/*
 * Turns the detections list into CriticalItem rows, keeping their order, as a coroutine body that
 * runs straight through in invokeSuspend without suspending. For each detection it compares the
 * calendar day with its neighbours in the list, picks a today, yesterday or older title, maps the
 * status to a label and icon, and sets header, divider, accent and strip visibility and a
 * background shape. The first criticalCount rows, a count read once from the view model's scanner,
 * are treated as critical, and only those get the grouped backgrounds.
 */
package app.detections.critical;

import com.lantavia.yonly.R;

import app.api.response.DetectionItem;
import kotlin.ResultKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import org.joda.time.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the critical list items for the given detections.
 */
@DebugMetadata(c = "com.lantavia.yonly.details.content.critical.CriticalViewModel$calculateDetections$2", f = "CriticalViewModel.kt", l = {}, m = "invokeSuspend")
public final class DetectionsBuilder extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<CriticalItem>>, Object> {
    public final ThreatsViewModel viewModel;
    public final List<DetectionItem> itemsList;

    // Arity 2 matches the Function2 shape: a CoroutineScope and the continuation that receives the
    // list.
    public DetectionsBuilder(ThreatsViewModel viewModel, List<DetectionItem> itemsList, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.itemsList = itemsList;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each start of the coroutine gets a new instance holding the same view model and list.
        return (Continuation<Unit>) (Continuation) new DetectionsBuilder(this.viewModel, this.itemsList, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super List<CriticalItem>> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The scope is not used; the result is the built list, returned directly because nothing
        // in invokeSuspend suspends.
        return new DetectionsBuilder(this.viewModel, this.itemsList, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        // Read once before the loop, so every row is judged against the same count.
        int criticalCount = this.viewModel.scanner.countFor(true);
        List<CriticalItem> list = new ArrayList<>();
        Iterator<DetectionItem> iterator = this.itemsList.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            DetectionItem item = iterator.next();
            // current is this row's index in itemsList, used to reach its neighbours with get.
            int current = index;
            index++;

            boolean sameDayAsPrevious;
            // Days are compared by start-of-day millis in the default time zone, so 09:00 and
            // 23:30 on the same date match; row 0 has no previous row and counts as not matching.
            if (current - 1 >= 0) {
                long currentDay = new DateTime(this.itemsList.get(current).getCreated()).withTimeAtStartOfDay().getMillis();
                long previousDay = new DateTime(this.itemsList.get(current - 1).getCreated()).withTimeAtStartOfDay().getMillis();
                sameDayAsPrevious = currentDay == previousDay;
            } else {
                sameDayAsPrevious = false;
            }

            boolean sameDayAsNext;
            // The last row always counts as ending its day, which makes it lastInGroup.
            if (current + 1 < this.itemsList.size()) {
                long currentDay = new DateTime(this.itemsList.get(current).getCreated()).withTimeAtStartOfDay().getMillis();
                long nextDay = new DateTime(this.itemsList.get(current + 1).getCreated()).withTimeAtStartOfDay().getMillis();
                sameDayAsNext = currentDay == nextDay;
            } else {
                sameDayAsNext = false;
            }

            int titleRes;
            String subtitle;
            // Only rows older than yesterday get a subtitle, the creation time formatted with the
            // view model's timeFormat; today and yesterday rows leave it null.
            long today = new DateTime().withTimeAtStartOfDay().getMillis();
            if (today == new DateTime(item.getCreated()).withTimeAtStartOfDay().getMillis()) {
                titleRes = R.string.today;
                subtitle = null;
            } else {
                long yesterday = new DateTime().minusDays(1).withTimeAtStartOfDay().getMillis();
                if (yesterday != new DateTime(item.getCreated()).withTimeAtStartOfDay().getMillis()) {
                    SimpleDateFormat timeFormat = this.viewModel.timeFormat;
                    subtitle = timeFormat.format(new DateTime(item.getCreated()).toDate());
                    titleRes = R.string.more_than_yesterday;
                } else {
                    titleRes = R.string.yesterday;
                    subtitle = null;
                }
            }

            // A null or unknown status throws and ends the whole build, so one bad detection
            // yields no list at all.
            String category = item.getStatus();
            if (category == null) {
                throw new IllegalArgumentException("Wrong category for item.");
            }
            Pair<Integer, Integer> labelAndIcon;
            switch (category) {
                case "phishing":
                    labelAndIcon = new Pair<>(R.string.phishing, R.drawable.ic_phishing_shield);
                    break;
                case "pua":
                    labelAndIcon = new Pair<>(R.string.pua, R.drawable.ic_unlocked);
                    break;
                case "fraud":
                    labelAndIcon = new Pair<>(R.string.fraud, R.drawable.ic_mask);
                    break;
                case "miner":
                    labelAndIcon = new Pair<>(R.string.miner, R.drawable.ic_cryptocoin);
                    break;
                case "malware":
                    labelAndIcon = new Pair<>(R.string.malware, R.drawable.ic_bug);
                    break;
                default:
                    throw new IllegalArgumentException("Wrong category for item.");
            }
            int labelRes = labelAndIcon.getFirst();
            int iconRes = labelAndIcon.getSecond();

            // Rows with index below the count are critical; with a count of 3, rows 0, 1 and 2 are
            // critical, and a count of 0 or less marks none.
            boolean critical = criticalCount > 0 && current < criticalCount;

            // First: day header visibility, second: divider visibility.
            Pair<Integer, Integer> visibilities;
            // In View terms 0 is visible and 8 gone. The header shows on row 0 and on each row
            // that starts a new day; the divider shows only on non-critical rows that start a day.
            if (current == 0) {
                visibilities = new Pair<>(0, !critical ? 0 : 8);
            } else {
                visibilities = new Pair<>(!sameDayAsPrevious ? 0 : 8, !sameDayAsPrevious && !critical ? 0 : 8);
            }
            int headerVisibility = visibilities.getFirst();
            int dividerVisibility = visibilities.getSecond();
            // The accent shows on critical rows only.
            int accentVisibility = critical ? 0 : 8;

            // Non-critical rows always keep this fully rounded background with no strip.
            int background = R.drawable.background_rounded_summary_pink;
            int stripVisibility = 8;
            if (critical) {
                // Background shape depends on the item's place among the same-day critical items.
                boolean lastCritical = criticalCount - 1 == current;
                // The branches are tried in order and the first match wins. With three critical
                // rows all from one day followed by a fourth on that day, row 0 gets the
                // top-rounded shape, row 1 the plain shape, and row 2, the last critical row with
                // a same-day row after it, also gets the plain shape.
                if (current == 0 && criticalCount == 1 && !sameDayAsNext) {
                    background = R.drawable.background_rounded_summary_pink;
                } else if (current == 0 && criticalCount == 1) {
                    background = R.drawable.background_critical_threat_top_rounded;
                } else if (current == 0 && criticalCount > 1 && sameDayAsNext) {
                    background = R.drawable.background_critical_threat_top_rounded;
                } else if (current == 0 && criticalCount > 1) {
                    background = R.drawable.background_rounded_summary_pink;
                } else if (current > 0 && lastCritical && !sameDayAsPrevious && sameDayAsNext) {
                    background = R.drawable.background_critical_threat_top_rounded;
                } else if (current > 0 && lastCritical && !sameDayAsPrevious) {
                    background = R.drawable.background_rounded_summary_pink;
                } else if (current > 0 && lastCritical && sameDayAsNext) {
                    background = R.drawable.background_critical_threat;
                } else if (current > 0 && lastCritical) {
                    background = R.drawable.background_critical_threat_bottom_rounded;
                } else if (current > 0 && sameDayAsNext && sameDayAsPrevious) {
                    background = R.drawable.background_critical_threat;
                } else if (current > 0 && !sameDayAsNext && !sameDayAsPrevious) {
                    background = R.drawable.background_rounded_summary_pink;
                } else if (current > 0 && !sameDayAsNext) {
                    background = R.drawable.background_critical_threat_bottom_rounded;
                } else if (current > 0 && !sameDayAsPrevious) {
                    background = R.drawable.background_critical_threat_top_rounded;
                }
                // The strip shows on critical rows that continue a day, never on the first row of
                // a day.
                if (current > 0 && sameDayAsPrevious) {
                    stripVisibility = 0;
                }
            } else {
                background = R.drawable.background_rounded_summary_pink;
                stripVisibility = 8;
            }

            // Drops one trailing dot, so "example.com." becomes "example.com".
            String host = kotlin.text.StringsKt.removeSuffix(item.getHost(), ".");
            long timestamp = item.getCreated();
            SimpleDateFormat infoDateFormatter = this.viewModel.infoDateFormatter;
            // The millis value is passed as a Long, which SimpleDateFormat formats as a point in
            // time.
            String dayFormatted = infoDateFormatter.format(new Date(item.getCreated()).getTime());
            // The critical flag becomes grouped, and not matching the next row's day becomes
            // lastInGroup.
            list.add(new CriticalItem(titleRes, subtitle, headerVisibility, labelRes, iconRes, host, timestamp, dayFormatted,
                    dividerVisibility, accentVisibility, background, stripVisibility, critical, !sameDayAsNext));
        }
        // The list has one row per detection, in the order of itemsList.
        return list;
    }
}
