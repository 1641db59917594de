package app.settings.livedata;

import androidx.lifecycle.LiveData;

import java.util.LinkedHashMap;

/**
 * Supplies event data as an ordered map from long keys to integer values.
 */
public interface EventSource {
    LiveData<LinkedHashMap<Long, Integer>> getEventData();

    /** The name SettingsLiveDataSource and its callers use for getEventData. */
    default LiveData<LinkedHashMap<Long, Integer>> getCountsLiveData() {
        return getEventData();
    }

    /** The dashboard's name for the per-minute query counts: getEventData. */
    default LiveData<LinkedHashMap<Long, Integer>> getQueries() {
        return getEventData();
    }
}
