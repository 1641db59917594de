package app.settings.livedata;

import androidx.lifecycle.LiveData;

import java.util.LinkedHashMap;

/**
 * Supplies event data as an ordered map from long keys to integer values.
 */
public interface EventSource {
    LiveData<LinkedHashMap<Long, Integer>> getEventData();
}
