package app.stats.db;

import androidx.lifecycle.LiveData;
import java.util.List;

/**
 * Holds no declared members; TotalsStore implements it.
 */
public interface TotalsDao {

    /** Sums of today and total over the named rows (today = sum of today). */
    LiveData<SummaryTuple> todays(List<String> categories);

    /** Sums over the named rows, with the past week's sum as today. */
    LiveData<SummaryTuple> pastWeek(List<String> categories);

    /** Sum of total over the threat rows (BlockCategories threatCategories). */
    LiveData<SumTotal> threats();

    /** Sum of total over the tracker and ads rows (BlockCategories trackerCategories). */
    LiveData<SumTotal> adsAndTrackers();

    /** Every stored totals row except "anomalies". */
    LiveData<List<Totals>> getAllTotalsExceptAnomalies();

    /** Replaces the stored totals with the given rows, in one transaction. */
    void insertTotals(List<Totals> totals);
}
