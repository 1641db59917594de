package app.statistics;

import n.w.b;
import n.w.g;
import n.w.l_2;
import n.y.a.f.f;

/**
 * Writes and clears the statistics table against one database.
 */
public final class StatisticsDaoImpl implements StatisticsDao {
    public final l_2 deleteAllStatement;
    public final g database;
    public final b<Statistics> insertionAdapter;

    public StatisticsDaoImpl(g database) {
        this.database = database;
        this.insertionAdapter = new b<Statistics>(database) {
            @Override // n.w.b
            public void d(f statement, Statistics statistics) {
                // Null branches bind SQL NULL, although construction already rejects nulls.
                if (statistics.getCategory() == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, statistics.getCategory());
                }
                if (statistics.getPercentage() == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, statistics.getPercentage());
                }
            }

            @Override
            public String b() {
                // OR ABORT makes a constraint violation cancel the statement.
                return "INSERT OR ABORT INTO `statistics` (`category`,`percentage`) VALUES (?,?)";
            }
        };
        this.deleteAllStatement = new l_2(database) {
            @Override // n.w.l_2
            public String b() {
                return "DELETE FROM statistics";
            }
        };
    }

    /**
     * Removes every statistics row in a single transaction.
     */
    public void deleteAll() {
        this.database.b();
        f statement = this.deleteAllStatement.a();
        this.database.c();
        try {
            statement.b();
            // Success is marked only after the delete, so an exception rolls back.
            this.database.l();
        } catch (Throwable t) {
            // On failure the transaction is ended and the statement returned before rethrowing.
            this.database.g();
            this.deleteAllStatement.c(statement);
            throw t;
        }
        this.database.g();
        // release the shared statement
        if (statement == this.deleteAllStatement.c) {
            this.deleteAllStatement.a_5.set(false);
        }
    }
}
