package app.statistics;

import androidx.lifecycle.LiveData;
import java.util.List;

/**
 * Marker interface with no methods; callers use the implementation.
 */
public interface StatisticsDao {

    /** Every stored statistics row. */
    LiveData<List<Statistics>> getAll();

    /** Replaces the stored statistics with the given ones, in one transaction. */
    void insertStatistics(List<Statistics> statistics);
}
