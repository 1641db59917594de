/*
 * Turns per-minute query counts into a five-bar chart for the queries card, along with the count
 * and labels for the selected bar. On each emission of the counts LiveData, the mapping finds the
 * largest count and builds fresh empty bars with initGraph. It then fills in raw counts and
 * heights scaled to maxBarHeight, and returns the bars oldest first. As a side effect it writes
 * queriesCount and the label observables from selectedRange and isMinuteMode, and it runs only
 * while queryItems or queries is observed.
 */
package app.network.dashboard;

import androidx.arch.core.util.Function;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.lantavia.yonly.R;

import app.core.Event;
import app.core.YonlyStateStore;
import app.settings.livedata.EventSource;
import app.settings.livedata.SettingsLiveDataSource;
import app.vpn.AppUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class QueriesViewModel extends NetworkCardViewModel {
    /** The base's card description (private there) under the name updateState sets. */
    protected final MediatorLiveData<Integer> descriptionLiveData = (MediatorLiveData<Integer>) getDescriptionData();
    public final MutableLiveData<Event<Integer>> events;
    /**
     * The height given to the bar with the largest count, against which every other bar is scaled.
     */
    public final int maxBarHeight;
    public final ObservableInt minuteLabelText;
    public final ObservableInt queriesLabelText;
    public final ObservableInt queriesCount;
    /**
     * A 1-based position counted back from the newest bar, where 1 is the newest (list index 4)
     * and 5 is the oldest (index 0).
     */
    public final ObservableInt selectedRange;
    public final LiveData<List<QueryItem>> queryItems;
    /**
     * When this is false, every emission resets the selection to the newest bar; when it is true,
     * the current selection is kept.
     */
    public boolean isMinuteMode;
    /**
     * queryItems, events (the selected bar's id, for the item decoration) and selectedRange under
     * ReportItemBinding's names.
     */
    public final LiveData<List<QueryItem>> queries;
    public final MutableLiveData<Event<Integer>> selectedBarEvent;
    public final ObservableInt selectedRank;

    public QueriesViewModel(YonlyStateStore mainRepository, EventSource networkRepository, int maxBarHeight) {
        super(mainRepository);
        this.maxBarHeight = maxBarHeight;
        this.events = new MutableLiveData<>();
        this.queriesCount = new ObservableInt(0);
        this.selectedRange = new ObservableInt(1);
        this.minuteLabelText = new ObservableInt(R.string.text_network_last_minute);
        this.queriesLabelText = new ObservableInt(R.string.text_network_queries_sent_now_many);
        // networkRepository must be a SettingsLiveDataSource for this cast, and the emitted map is
        // cast to a LinkedHashMap keyed by timestamp.
        LiveData<List<QueryItem>> queryItemsData = Transformations.map(((SettingsLiveDataSource) networkRepository).getCountsLiveData(), new Function() {
            @Override
            public Object apply(Object o) {
                Map<Long, Integer> map = (LinkedHashMap<Long, Integer>) o;
                // entry with the highest query count
                Iterator<Map.Entry<Long, Integer>> iterator = map.entrySet().iterator();
                Map.Entry<Long, Integer> maxEntry;
                if (!iterator.hasNext()) {
                    maxEntry = null;
                } else {
                    // A single entry is the maximum by itself. With several, the strict < keeps
                    // the first of any tied counts in iteration order.
                    maxEntry = iterator.next();
                    if (iterator.hasNext()) {
                        int maxValue = maxEntry.getValue().intValue();
                        do {
                            Map.Entry<Long, Integer> next = iterator.next();
                            int value = next.getValue().intValue();
                            if (maxValue < value) {
                                maxEntry = next;
                                maxValue = value;
                            }
                        } while (iterator.hasNext());
                    }
                }
                // New bars are built on each emission, so heights and counts from an earlier
                // emission never carry over.
                Map<Long, QueryItem> mapOfMinutes = QueriesViewModel.this.initGraph();
                for (Map.Entry<Long, Integer> entry : map.entrySet()) {
                    // With no entries or a maximum of zero or less, dividing by the maximum could
                    // divide by zero, so this branch multiplies by maxBarHeight instead, and a
                    // zero count gives a zero height.
                    if (maxEntry == null || maxEntry.getValue().intValue() <= 0) {
                        QueryItem it = mapOfMinutes.get(entry.getKey());
                        // A count whose key is not exactly one of the five bar timestamps matches
                        // no bar and is dropped.
                        if (it != null) {
                            it.height = entry.getValue().intValue() * QueriesViewModel.this.maxBarHeight;
                        }
                    } else {
                        QueryItem it2 = mapOfMinutes.get(entry.getKey());
                        if (it2 != null) {
                            // Example: with maxBarHeight 176 and counts 2 and 4, the heights are
                            // 176*2/4 = 88 and 176. Integer division floors, so a count of 1
                            // against a maximum of 3 gives 58.
                            it2.height = (QueriesViewModel.this.maxBarHeight * entry.getValue().intValue()) / maxEntry.getValue().intValue();
                        }
                    }
                    QueryItem it3 = mapOfMinutes.get(entry.getKey());
                    if (it3 != null) {
                        it3.queries = entry.getValue().intValue();
                    }
                }
                // TreeMap orders the bars by ascending timestamp, so index 0 is the oldest minute
                // and index 4 the newest.
                Collection<QueryItem> values = new TreeMap<>(mapOfMinutes).values();
                List<QueryItem> sortedList = CollectionsKt.toList(values);
                if (!QueriesViewModel.this.isMinuteMode) {
                    QueriesViewModel.this.selectedRange.set(Integer.valueOf(1));
                    // Index 4 is the newest bar, which exists because initGraph always produces
                    // five distinct timestamps.
                    QueriesViewModel.this.queriesCount.set(sortedList.get(4).queries);
                    QueriesViewModel.this.updateMinuteLabels(sortedList.get(4).queries);
                } else {
                    // Example: a range of 3 reads index 2. A selectedRange outside 1..5 makes get
                    // throw IndexOutOfBoundsException.
                    QueriesViewModel.this.queriesCount.set(sortedList.get(5 - QueriesViewModel.this.selectedRange.get()).queries);
                    QueriesViewModel.this.updateMinuteLabels(sortedList.get(5 - QueriesViewModel.this.selectedRange.get()).queries);
                }
                return sortedList;
            }
        });
        this.queryItems = queryItemsData;
        // The names ReportItemBinding (item_queries) uses when a bar is clicked.
        this.queries = queryItemsData;
        // These are the same objects under a second name, so a set through either name is seen
        // through both.
        this.selectedBarEvent = this.events;
        this.selectedRank = this.selectedRange;
    }

    @Override
    public void updateState(boolean turnOnData, boolean isVpnConnected) {
        // No data takes precedence over the VPN flag when the description is chosen.
        if (!turnOnData) {
            descriptionLiveData.setValue(R.string.text_network_queries_no_connection);
        } else if (!isVpnConnected) {
            descriptionLiveData.setValue(R.string.text_network_queries_turn_on);
        } else {
            descriptionLiveData.setValue(R.string.text_network_queries_turn_on);
        }
    }

    // one empty bar per minute for the last five minutes, keyed by timestamp
    private final Map<Long, QueryItem> initGraph() {
        List<Long> numberOfBars = new ArrayList<>();
        // Bars are stepped back 60,000 ms at a time from this value, so the five keys differ and
        // toMap keeps all of them.
        long lastMinute = AppUtilsKt.truncateToMinuteOrNow$default(0, 1);
        for (int i = 0; i < 5; i++) {
            numberOfBars.add(lastMinute - TimeUnit.MINUTES.toMillis(i));
        }
        ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(numberOfBars, 10));
        for (Long element : numberOfBars) {
            long it = element.longValue();
            // Defaults 3 sets bits 1 and 2, so height and queries start at zero and the timestamp
            // is kept.
            pairs.add(new Pair(Long.valueOf(it), new QueryItem(0, 0, it, 3)));
        }
        return MapsKt.toMap(pairs);
    }

    /**
     * Range 1 uses the last-minute label and any other range uses the minutes-ago label, each with
     * a singular form only for exactly 1 query. Example: 0 queries in range 2 picks the
     * x_minutes_ago_many string.
     */
    public final void updateMinuteLabels(int queriesNumber) {
        if (this.selectedRange.get() == 1) {
            this.minuteLabelText.set(Integer.valueOf(R.string.text_network_last_minute));
            if (queriesNumber == 1) {
                this.queriesLabelText.set(Integer.valueOf(R.string.text_network_queries_sent_now_one));
            } else {
                this.queriesLabelText.set(Integer.valueOf(R.string.text_network_queries_sent_now_many));
            }
        } else {
            this.minuteLabelText.set(Integer.valueOf(R.string.text_network_x_minutes_ago));
            if (queriesNumber == 1) {
                this.queriesLabelText.set(Integer.valueOf(R.string.text_network_queries_sent_x_minutes_ago_one));
            } else {
                this.queriesLabelText.set(Integer.valueOf(R.string.text_network_queries_sent_x_minutes_ago_many));
            }
        }
    }

    // The names QueriesBinding (content_network_queries) reads for the card's base state.

    /** The card icon: NetworkCardViewModel's iconData. */
    public final LiveData<Integer> getTitleTint() {
        return getIconData();
    }

    /** The card visibility: NetworkCardViewModel's visibilityData. */
    public final LiveData<Integer> getTitleVisibilityData() {
        return getVisibilityData();
    }

    /** The card description: NetworkCardViewModel's descriptionData. */
    public final LiveData<Integer> getTitleCountData() {
        return getDescriptionData();
    }
}
