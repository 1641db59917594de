package app.stats.db;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Database access for the totals table, providing row inserts and a full delete.
 */
public final class TotalsStore implements TotalsDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<Totals> insertionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public TotalsStore(RoomDatabase totalsDatabase) {
        this.database = totalsDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<Totals>(totalsDatabase) {
            @Override
            public String createQuery() {
                // Under ABORT, an insert that breaks a constraint fails instead of replacing the
                // existing row.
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
                // A null Counts is written as three NULL columns, which the list query reads back
                // as null.
                statement.bindNull(3);
                statement.bindNull(4);
                statement.bindNull(5);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(totalsDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM totals";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Deletes every row inside a transaction; the statement is returned even if the delete throws.
     */
    public void clearAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // Marks the transaction successful, and only when the delete did not throw.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }
}
