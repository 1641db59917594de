/*
 * Keeps the statistics table of category and percentage text. insertStatistics empties the table
 * through deleteAll and then inserts the whole list through the insertion adapter. Both steps run
 * inside one outer transaction, and deleteAll's own transaction nests in it. getAll returns an
 * observable query that StatisticsLoader maps back to Statistics.
 */
package app.statistics;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class StatisticsDaoImpl implements StatisticsDao {
    public final SharedSQLiteStatement deleteAllStatement;
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Statistics> insertionAdapter;

    public StatisticsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Statistics>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Statistics statistics) {
                if (statistics.getCategory() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, statistics.getCategory());
                }
                if (statistics.getPercentage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, statistics.getPercentage());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement and throw. Inside
                // insertStatistics this leaves the outer transaction unsuccessful, so the
                // preceding deleteAll is rolled back as well.
                return "INSERT OR ABORT INTO `statistics` (`category`,`percentage`) VALUES (?,?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM statistics";
            }
        };
    }

    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable t) {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
            throw t;
        }
        this.database.endTransaction();
        // release the shared statement
        this.deleteAllStatement.release(statement);
    }

    @Override
    public LiveData<List<Statistics>> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM statistics", 0);
        return (LiveData<List<Statistics>>) this.database.getInvalidationTracker()
                .createLiveData(new String[]{"statistics"}, false, new StatisticsLoader(this, query));
    }

    /** One transaction: every row is deleted and the statistics inserted. */
    @Override
    public void insertStatistics(List<Statistics> statistics) {
        this.database.beginTransaction();
        try {
            deleteAll();
            // The adapter binds and executes once per element, in list order. An empty list leaves
            // the table empty after the commit.
            this.insertionAdapter.insert(statistics);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
