/*
 * Builds the seven-day bar chart of domain activity. The single dailyReports source feeds three
 * mapped LiveData: the domain total, the DNSSEC-signed total, and a list of seven ChartItem bars,
 * oldest first with today last. Each time the source emits, every bar is rebuilt from scratch,
 * with heights scaled against the busiest day. The today counters are the same objects as the
 * selected-bar counters. While selectedDate still holds todayLabel, each rebuild copies today's
 * counts into them. formatDay turns a bar's timestamp back into either todayLabel or a full date.
 */
package app.details.securedtraffic;

import androidx.lifecycle.LiveData;

import app.core.AppUtils;
import app.core.Event;
import app.data.Resource;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;
import app.activity.db.DayActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.arch.core.util.Function;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Transformations;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChartViewModel extends ViewModel {

    /**
     * The height the busiest day's bar receives, in the pixels the provider passes; every other
     * bar is scaled below it.
     */
    public final int maxBarHeight;
    public final String todayLabel;
    public final MutableLiveData<Event<Integer>> selectedDayEvent = new MutableLiveData<>();
    public final SimpleDateFormat dayFormatter = new SimpleDateFormat("EEE", Locale.getDefault());
    public final SimpleDateFormat dateFormatter;
    public final LiveData<Resource<List<DayActivity>>> dailyReports;
    /**
     * todayDomains and todayDnsSecSigned are the very objects exposed as selectedTotal and
     * selectedAmount, so a bar tap overwrites the today counters and the other way round.
     */
    public final ObservableField<Integer> todayDomains = new ObservableField<>(0);
    public final MutableLiveData<Integer> todayDnsSecSigned = new MutableLiveData<>(0);
    /**
     * Starts as todayLabel; as long as it still equals todayLabel, every chart rebuild copies
     * today's counts into the counters.
     */
    public final ObservableField<String> selectedDate;
    public final LiveData<Integer> totalDomains;
    public final LiveData<Integer> totalDnsSecSigned;
    public final LiveData<List<ChartItem>> chartItems;
    // The names the bar binding (DayBarBinding) uses: a tapped bar sets the selected date, the
    // DNSSEC count (selectedAmount) and the domains count (selectedTotal), and posts the bar id.
    public final MutableLiveData<Event<Integer>> selectBarEvent = selectedDayEvent;
    public final MutableLiveData<Integer> selectedAmount = todayDnsSecSigned;
    public final ObservableField<Integer> selectedTotal = todayDomains;
    /**
     * chartItems and items are the same LiveData under two names.
     */
    public final LiveData<List<ChartItem>> items;

    public ChartViewModel(TenorGifRepository repository, int maxBarHeight, String todayString) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(todayString, "todayString");
        this.maxBarHeight = maxBarHeight;
        todayLabel = todayString;

        // Full weekday, month and day; formatDay uses it for every bar except today's.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        dateFormatter = dateFormat;
        dayFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        // All three mapped LiveData derive from this one source and recompute only while they are
        // observed.
        dailyReports = ((YonlyRepository) (Object) repository).observeActivityGraph(true, true);
        selectedDate = new ObservableField<>(todayString);

        LiveData<Integer> domainsSum = Transformations.map(dailyReports, ChartSumMapper.SUM_DOMAINS);
        Intrinsics.checkNotNullExpressionValue(domainsSum, "Transformations.map(dail…return@map sum ?: 0\n    }");
        totalDomains = domainsSum;

        LiveData<Integer> dnsSecSum = Transformations.map(dailyReports, ChartSumMapper.SUM_DNSSEC);
        Intrinsics.checkNotNullExpressionValue(dnsSecSum, "Transformations.map(dail…return@map sum ?: 0\n    }");
        totalDnsSecSigned = dnsSecSum;

        LiveData<List<ChartItem>> sortedItems = Transformations.map(dailyReports, new Function() {

            @Override
            public final Object apply(Object obj) {
                DayActivity found;
                DayActivity busiestDay = null;
                Resource resource = (Resource) obj;
                Objects.requireNonNull(ChartViewModel.this);
                ArrayList days = new ArrayList();
                long daysBack = 6;
                // Today's start plus the zone offset; formatDay builds the same sum, so the bar
                // whose timestamp equals it is labelled todayLabel.
                long startOfToday = AppUtils.startOfToday() + AppUtils.timezoneOffsetMillis();
                // timestamps of the last seven days, oldest first
                if (daysBack >= 0) {
                    long daysAgo = daysBack;
                    while (true) {
                        days.add(Long.valueOf(startOfToday - TimeUnit.DAYS.toMillis(daysAgo)));
                        if (daysAgo == 0) {
                            break;
                        }
                        daysAgo--;
                    }
                }
                ArrayList dayPairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(days, 10));
                for (Object day : days) {
                    long timestamp = ((Number) day).longValue();
                    Long key = Long.valueOf(timestamp);
                    String dayName = dayFormatter.format(Long.valueOf(timestamp));
                    Intrinsics.checkNotNullExpressionValue(dayName, "dayDateFormatter.format(day)");
                    // Takes the first character of the short weekday from "EEE" in the default
                    // locale, so "Mon" gives "M". Both formatters use GMT, so the day is read from
                    // the shifted timestamp with no second zone shift.
                    String initial = dayName.substring(0, 1);
                    Intrinsics.checkNotNullExpressionValue(initial, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    // Mask 28 zeroes the height and both counts, so a day without activity stays a
                    // zero-height bar with zero counts.
                    Pair pair = new Pair(key, new ChartItem(timestamp, initial, 0, 0, 0, 28));
                    dayPairs.add(pair);
                }
                // Keyed by the Long timestamp. An activity is applied only when getDay() equals
                // one of these seven keys; any other activity leaves every bar unchanged.
                Map mapOfDays = MapsKt.toMap(dayPairs);
                // The Resource itself must be non-null here; only its data may be null, and then
                // all seven bars keep their zeros.
                Iterable<DayActivity> iterable = (List) resource.data;
                // Finds the day with the most domains. The strict < keeps the first of several
                // equal days, and a null or empty list leaves busiestDay null.
                if (iterable != null) {
                    Iterator<DayActivity> it = iterable.iterator();
                    if (it.hasNext()) {
                        Object max = it.next();
                        if (it.hasNext()) {
                            int maxDomains = ((DayActivity) max).getDomains();
                            do {
                                Object candidate = it.next();
                                int candidateDomains = ((DayActivity) candidate).getDomains();
                                if (maxDomains < candidateDomains) {
                                    max = candidate;
                                    maxDomains = candidateDomains;
                                }
                            } while (it.hasNext());
                        }
                        found = (DayActivity) max;
                    } else {
                        found = null;
                    }
                    busiestDay = found;
                }
                Iterable<DayActivity> activities = (List) resource.data;
                if (activities != null) {
                    for (DayActivity activity : activities) {
                        // busiestDay holds the maximum and the loop only runs on a non-empty list,
                        // so this branch runs only when no day has more than 0 domains. It avoids
                        // dividing by zero and sets the height to domains × maxBarHeight.
                        if (busiestDay == null || busiestDay.getDomains() <= 0) {
                            ChartItem scaledItem = (ChartItem) mapOfDays.get(activity.getDay());
                            if (scaledItem != null) {
                                scaledItem.height = activity.getDomains() * ChartViewModel.this.maxBarHeight;
                            }
                        } else {
                            ChartItem scaledItem = (ChartItem) mapOfDays.get(activity.getDay());
                            if (scaledItem != null) {
                                // Heights are proportional to the busiest day, which gets exactly
                                // maxBarHeight. With maxBarHeight 242 and a busiest day of 50
                                // domains, a 20-domain day gets 20*242/50 = 96 (96.8 truncated).
                                // The product is taken in int, so it must fit an int.
                                scaledItem.height = (activity.getDomains() * ChartViewModel.this.maxBarHeight) / busiestDay.getDomains();
                            }
                        }
                        ChartItem domainsItem = (ChartItem) mapOfDays.get(activity.getDay());
                        if (domainsItem != null) {
                            domainsItem.domains = activity.getDomains();
                        }
                        ChartItem signedItem = (ChartItem) mapOfDays.get(activity.getDay());
                        if (signedItem != null) {
                            signedItem.dnsSecSigned = activity.getDnsSecSigned();
                        }
                    }
                }
                // Fills the display fields on all seven bars, including days without activity,
                // whose counts stay 0.
                for (Object value : mapOfDays.values()) {
                    ChartItem dayItem = (ChartItem) value;
                    dayItem.date = formatDay(dayItem.dayTimestamp);
                    dayItem.amount = dayItem.dnsSecSigned;
                    dayItem.total = dayItem.domains;
                }
                Intrinsics.checkNotNullParameter(mapOfDays, "$this$toSortedMap");
                // TreeMap orders the bars by ascending timestamp, whatever order toMap kept, so
                // index 0 is six days ago and index 6 is today.
                Collection values = new TreeMap(mapOfDays).values();
                Intrinsics.checkNotNullExpressionValue(values, "mapOfDays.toSortedMap().values");
                List sortedList = CollectionsKt.toList(values);
                // The list always has seven items, so index 6 exists even when data is null.
                if (Intrinsics.areEqual((String) selectedDate.get(), todayLabel)) {
                    todayDomains.set(((ChartItem) sortedList.get(6)).domains);
                    todayDnsSecSigned.setValue(((ChartItem) sortedList.get(6)).dnsSecSigned);
                    selectedDate.set(formatDay(((ChartItem) sortedList.get(6)).dayTimestamp));
                }
                return sortedList;
            }
        });
        Intrinsics.checkNotNullExpressionValue(sortedItems, "Transformations.map(dail…turn@map sortedList\n    }");
        chartItems = sortedItems;
        items = sortedItems;
    }

    /**
     * The domains count of a tapped bar, as shown in the today counter.
     */
    public final Integer formatTotal(int total) {
        return total;
    }

    /**
     * Only an exact match gives todayLabel: the timestamp must equal today's start plus the
     * offset. Any other timestamp, yesterday's bar for example, is formatted with the full "EEEE,
     * MMMM d" pattern in GMT.
     */
    public final String formatDay(long dayTimestamp) {
        return AppUtils.startOfToday() + AppUtils.timezoneOffsetMillis() == dayTimestamp ? todayLabel : dateFormatter.format(Long.valueOf(dayTimestamp));
    }
}
