package app.activity.db;

import androidx.lifecycle.LiveData;
import java.util.List;

/**
 * Database access for the daily activity rows stored in the activity_graph table.
 */
public interface ActivityDao {

    /** The activity_graph rows, oldest day first. */
    LiveData<List<DayActivity>> activityGraph();

    /** The activity_graph rows, newest day first. */
    LiveData<List<DayActivity>> activityGraphDesc();

    /** Replaces the stored days with the given ones, in one transaction. */
    void insertDaysActivity(List<DayActivity> days);
}
