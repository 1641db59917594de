package app.top;

import androidx.lifecycle.LiveData;
import app.api.response.TopItem;
import java.util.List;
import java.util.Map;

/**
 * Marker interface with no methods; the implementation holds the statements.
 */
public interface TopDao {

    /** Every stored top row, highest count first. */
    LiveData<List<TopItem>> getAllTop();

    /**
     * For each entry, replaces the rows of that type (the key) with the given items, stored under
     * that type; types not in the map keep their rows.
     */
    void insertDetectionsByCategory(Map<Integer, ? extends List<TopItem>> itemsByType);
}
