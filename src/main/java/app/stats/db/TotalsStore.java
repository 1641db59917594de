package app.stats.db;

import java.util.concurrent.atomic.AtomicBoolean;

import n.w.l_2;

/**
 * Database access for the totals table, providing row inserts and a full delete.
 */
public final class TotalsStore implements TotalsDao {
    public final n.w.g database;

    public final n.w.b<Totals> insertionAdapter;

    public final l_2 deleteAllStatement;

    public TotalsStore(n.w.g totalsDatabase) {
        this.database = totalsDatabase;
        this.insertionAdapter = new n.w.b<Totals>(totalsDatabase) {
            @Override
            public String b() {
                // Under ABORT, an insert that breaks a constraint fails instead of replacing the
                // existing row.
                return "INSERT OR ABORT INTO `totals` (`name`,`dnssec_signed`,`today`,`total`,`pastWeek`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void d(n.y.a.f.f statement, Totals queryModel) {
                if (queryModel.name == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, queryModel.name);
                }
                statement.a.bindLong(2, (long) queryModel.dnssecSigned);
                if (queryModel.count != null) {
                    statement.a.bindLong(3, (long) queryModel.count.today);
                    statement.a.bindLong(4, (long) queryModel.count.total);
                    statement.a.bindLong(5, (long) queryModel.count.pastWeek);
                    return;
                }
                // A null Counts is written as three NULL columns, which the list query reads back
                // as null.
                statement.a.bindNull(3);
                statement.a.bindNull(4);
                statement.a.bindNull(5);
            }
        };
        this.deleteAllStatement = new l_2(totalsDatabase) {
            @Override
            public String b() {
                return "DELETE FROM totals";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Deletes every row inside a transaction; the statement is returned even if the delete throws.
     */
    public void clearAll() {
        this.database.b();
        n.y.a.f.f acquire = this.deleteAllStatement.a();
        this.database.c();
        try {
            acquire.b();
            // Marks the transaction successful, and only when the delete did not throw.
            this.database.l();
        } finally {
            this.database.g();
            this.deleteAllStatement.c(acquire);
        }
    }
}
