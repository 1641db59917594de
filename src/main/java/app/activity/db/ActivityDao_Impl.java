package app.activity.db;

import n.w.g;
import n.w.l_2;
import n.y.a.f.f;

public final class ActivityDao_Impl implements ActivityDao {
    public final g database;
    public final n.w.b<DayActivity> insertAdapter;
    public final l_2 deleteStatement;

    public ActivityDao_Impl(g database) {
        this.database = database;
        this.insertAdapter = new n.w.b(database) {
            @Override
            public void d(f statement, Object obj) {
                DayActivity activity = (DayActivity) obj;
                long day = activity.getDay();
                // Bind indexes begin at 1 and follow the column order in the INSERT text;
                // reordering one side without the other puts values in the wrong columns.
                statement.a.bindLong(1, day);
                long connections = activity.getConnections();
                statement.a.bindLong(2, connections);
                long domains = activity.getDomains();
                statement.a.bindLong(3, domains);
                long dnsSecSigned = activity.getDnsSecSigned();
                statement.a.bindLong(4, dnsSecSigned);
            }

            @Override
            public String b() {
                // ABORT makes inserting a row that breaks a table constraint fail instead of
                // replacing the stored row.
                return "INSERT OR ABORT INTO `activity_graph` (`day`,`connections`,`domains`,`dnsSecSigned`) VALUES (?,?,?,?)";
            }
        };
        this.deleteStatement = new l_2(database) {
            @Override
            public String b() {
                return "DELETE FROM activity_graph";
            }
        };
    }

    public void deleteAll() {
        // The first database call runs before the statement is acquired and the transaction
        // opened; the delete, commit mark and end of the transaction come afterwards in that
        // order.
        this.database.b();
        f statement = this.deleteStatement.a();
        this.database.c();
        try {
            statement.b();
            this.database.l();
        } catch (Throwable th) {
            // The transaction is ended and the statement returned before the error is rethrown, so
            // a failed delete leaves no open transaction.
            this.database.g();
            this.deleteStatement.c(statement);
            throw th;
        }
        this.database.g();
        l_2 stmt = this.deleteStatement;
        // The in-use flag is cleared only when this is the cached statement, which lets the next
        // deleteAll reuse it.
        if (statement == stmt.c) {
            stmt.a_5.set(false);
        }
    }
}
