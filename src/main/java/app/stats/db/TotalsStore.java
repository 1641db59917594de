/*
 * Implements TotalsDao over Room. Each read method builds a bound RoomSQLiteQuery and wraps it in
 * a Callable, and Room's invalidation tracker turns that callable into LiveData that reruns
 * whenever the totals table changes. Writes replace the whole table: insertTotals opens a
 * transaction, clearAll deletes every row, and the insertion adapter adds the new rows. The name
 * lists for the threat and tracker sums come from BlockCategories, while callers pass the lists
 * for todays and pastWeek.
 */
package app.stats.db;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import app.gifs.BlockCategories;
import java.util.List;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TotalsStore implements TotalsDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<Totals> insertionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public TotalsStore(RoomDatabase totalsDatabase) {
        this.database = totalsDatabase;
        // Binds one Totals into the five placeholders in column order, starting at index 1. A null
        // name is written as NULL, and a null Counts is written as three NULLs.
        this.insertionAdapter = new EntityInsertionAdapter<Totals>(totalsDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `totals` (`name`,`dnssec_signed`,`today`,`total`,`pastWeek`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Totals queryModel) {
                if (queryModel.name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, queryModel.name);
                }
                statement.bindLong(2, (long) queryModel.dnssecSigned);
                if (queryModel.count != null) {
                    statement.bindLong(3, (long) queryModel.count.today);
                    statement.bindLong(4, (long) queryModel.count.total);
                    statement.bindLong(5, (long) queryModel.count.pastWeek);
                    return;
                }
                statement.bindNull(3);
                statement.bindNull(4);
                statement.bindNull(5);
            }
        };
        // The delete is compiled once and handed out through acquire, which is why clearAll gives
        // it back with release in its finally block.
        this.deleteAllStatement = new SharedSQLiteStatement(totalsDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM totals";
            }
        };
        new AtomicBoolean(false);
    }

    public void clearAll() {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        // When called from insertTotals, this transaction nests inside the outer one, so the
        // delete commits or rolls back together with the inserts.
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public LiveData<SummaryTuple> todays(List<String> categories) {
        // Each call builds a new query and a new LiveData. The false argument runs the callable
        // outside a transaction.
        RoomSQLiteQuery query = namedRowsQuery("SELECT SUM(today) AS today, SUM(total) AS total FROM totals WHERE name IN (", categories);
        return this.database.getInvalidationTracker()
                .createLiveData(new String[]{"totals"}, false, new SummaryTupleFetch(this, query));
    }

    @Override
    public LiveData<SummaryTuple> pastWeek(List<String> categories) {
        // pastWeek is aliased as today so that the same SummaryTuple shape and column lookups
        // serve both sums.
        RoomSQLiteQuery query = namedRowsQuery("SELECT SUM(pastWeek) AS today, SUM(total) AS total FROM totals WHERE name IN (", categories);
        return this.database.getInvalidationTracker()
                .createLiveData(new String[]{"totals"}, false, new SummaryTupleQuery(this, query));
    }

    @Override
    public LiveData<SumTotal> threats() {
        RoomSQLiteQuery query = namedRowsQuery("SELECT SUM(total) AS total FROM totals WHERE name IN (", BlockCategories.Categories.threatCategories);
        return this.database.getInvalidationTracker()
                .createLiveData(new String[]{"totals"}, false, new SumTotalFetch(this, query));
    }

    @Override
    public LiveData<SumTotal> adsAndTrackers() {
        RoomSQLiteQuery query = namedRowsQuery("SELECT SUM(total) AS total FROM totals WHERE name IN (", BlockCategories.Categories.trackerCategories);
        return this.database.getInvalidationTracker()
                .createLiveData(new String[]{"totals"}, false, new SumTotalQuery(this, query));
    }

    @Override
    public LiveData<List<Totals>> getAllTotalsExceptAnomalies() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM totals WHERE name != ?", 1);
        // A comparison with NULL is never true in SQL, so rows whose name is NULL are excluded
        // along with the anomalies row.
        query.bindString(1, "anomalies");
        return this.database.getInvalidationTracker()
                .createLiveData(new String[]{"totals"}, false, new TotalsListQuery(this, query));
    }

    /**
     * One transaction: every row is deleted and the new rows inserted (the insert is INSERT OR
     * ABORT, so a name already stored would fail otherwise).
     */
    @Override
    public void insertTotals(List<Totals> totals) {
        this.database.beginTransaction();
        try {
            clearAll();
            // If any insert throws, setTransactionSuccessful is skipped, so endTransaction also
            // rolls back the delete and the old rows stay.
            this.insertionAdapter.insert(totals);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /** The given select, closed with one placeholder per name, each name bound as a parameter. */
    private static RoomSQLiteQuery namedRowsQuery(String selectUpToIn, List<String> names) {
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append(selectUpToIn);
        // For the names a and b this gives IN (?,?), with a bound at index 1 and b at index 2. The
        // argument count passed to acquire equals names.size(), so every placeholder gets a
        // binding.
        StringUtil.appendPlaceholders(sql, names.size());
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), names.size());
        int index = 1;
        for (String name : names) {
            // A null name is bound as NULL, which IN never matches in SQL.
            if (name == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, name);
            }
            index++;
        }
        return query;
    }
}
