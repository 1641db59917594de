/*
 * Implements the activity DAO on Room. An insertion adapter binds a DayActivity's four fields into
 * the activity_graph insert, and a shared DELETE statement empties the table. The two list queries
 * become LiveData that rerun through callables whenever the table changes. insertDaysActivity and
 * deleteAll both acquire the shared DELETE statement, run it inside a transaction and release it
 * afterwards, so the next caller can reuse it. db and deleteAllStatement hold the same objects as
 * database and deleteStatement.
 */
package app.activity.db;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

public final class ActivityDao_Impl implements ActivityDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<DayActivity> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;
    /** DatabaseClearTask's names: the same database and the same "DELETE FROM activity_graph" statement. */
    public final RoomDatabase db;
    public final SharedSQLiteStatement deleteAllStatement;

    public ActivityDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                // Bind indices 1 to 4 follow the column order in createQuery; changing one without
                // the other would store values in the wrong columns.
                DayActivity activity = (DayActivity) obj;
                long day = activity.getDay();
                statement.bindLong(1, day);
                long connections = activity.getConnections();
                statement.bindLong(2, connections);
                long domains = activity.getDomains();
                statement.bindLong(3, domains);
                long dnsSecSigned = activity.getDnsSecSigned();
                statement.bindLong(4, dnsSecSigned);
            }

            @Override
            public String createQuery() {
                // OR ABORT: if a row breaks a table constraint the statement throws, so in
                // insertDaysActivity setTransactionSuccessful is never reached and the earlier
                // delete is rolled back with it.
                return "INSERT OR ABORT INTO `activity_graph` (`day`,`connections`,`domains`,`dnsSecSigned`) VALUES (?,?,?,?)";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM activity_graph";
            }
        };
        this.db = this.database;
        this.deleteAllStatement = this.deleteStatement;
    }

    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // On failure the catch ends the transaction without marking it successful, which rolls it
        // back, then releases the statement and rethrows; on success the same two steps run after
        // the try.
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable th) {
            this.database.endTransaction();
            this.deleteStatement.release(statement);
            throw th;
        }
        this.database.endTransaction();
        this.deleteStatement.release(statement);
    }

    @Override
    public LiveData<List<DayActivity>> activityGraph() {
        // The query has zero bind arguments and comes from Room's pool; it goes back to the pool
        // when the callable's finalize runs.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM activity_graph ORDER BY day ASC", 0);
        // Room reruns the callable on a background thread each time activity_graph is invalidated
        // while the LiveData is active; false means the read is not wrapped in a transaction.
        return (LiveData<List<DayActivity>>) this.database.getInvalidationTracker()
                .createLiveData(new String[]{"activity_graph"}, false, new ActivityListCallable(this, query));
    }

    @Override
    public LiveData<List<DayActivity>> activityGraphDesc() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM activity_graph ORDER BY day DESC", 0);
        return (LiveData<List<DayActivity>>) this.database.getInvalidationTracker()
                .createLiveData(new String[]{"activity_graph"}, false, new ActivityListSnapshotCallable(this, query));
    }

    /**
     * The stored days are deleted and the new ones inserted in one transaction (the insert is
     * INSERT OR ABORT, so a day already stored would fail otherwise).
     */
    @Override
    public void insertDaysActivity(List<DayActivity> days) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The delete runs inside the outer transaction, so delete and insert commit together;
            // the finally returns the shared statement even if the delete throws.
            SupportSQLiteStatement statement = this.deleteStatement.acquire();
            try {
                statement.executeUpdateDelete();
            } finally {
                this.deleteStatement.release(statement);
            }
            this.insertAdapter.insert(days);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
