package app.detection;

import androidx.lifecycle.LiveData;
import app.api.response.DetectionItem;
import java.util.List;

/**
 * Marker interface with no methods; the implementation holds the statements.
 */
public interface DetectionCategoryDao {

    /** Every stored detection, newest first. */
    LiveData<List<DetectionItem>> getAll();

    /** Replaces the rows of the category with the given items, stored under that category. */
    void insertDetections(List<DetectionItem> items, String category);
}
