package app.activity.db;

/**
 * Database access for the daily activity rows stored in the activity_graph table.
 */
public interface ActivityDao {
}
