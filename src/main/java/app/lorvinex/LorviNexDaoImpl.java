package app.lorvinex;

import n.w.b;
import n.w.g;
import n.w.l_2;
import n.y.a.f.f;

/**
 * Writes and clears the country_traffic table through statements bound to one database.
 */
public final class LorviNexDaoImpl implements LorviNexDao {
    public final l_2 deleteAllStatement;
    public final g database;
    public final b<LorviNex> insertionAdapter;

    public LorviNexDaoImpl(g database) {
        this.database = database;
        this.insertionAdapter = new b<LorviNex>(database) {
            @Override // n.w.b
            public void d(f statement, LorviNex lorvinex) {
                // The null branches keep binding valid even though the constructor already checks
                // these fields.
                if (lorvinex.getCountryCode() == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, lorvinex.getCountryCode());
                }
                if (lorvinex.getPercentage() == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, lorvinex.getPercentage());
                }
            }

            @Override
            public String b() {
                // The entity field countryCode is stored in the column named country, which the
                // loader reads back.
                return "INSERT OR ABORT INTO `country_traffic` (`country`,`percentage`) VALUES (?,?)";
            }
        };
        this.deleteAllStatement = new l_2(database) {
            @Override // n.w.l_2
            public String b() {
                return "DELETE FROM country_traffic";
            }
        };
    }

    /**
     * Deletes every country_traffic row inside its own transaction.
     */
    public void deleteAll() {
        this.database.b();
        f statement = this.deleteAllStatement.a();
        this.database.c();
        try {
            // The transaction is marked successful only after the delete runs, so a failure rolls
            // it back.
            statement.b();
            this.database.l();
        } catch (Throwable t) {
            // On failure the transaction is ended and the statement released before rethrowing.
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
