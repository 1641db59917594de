/*
 * Keeps the country_traffic table, which stores LorviNex values as country and percentage text.
 * insertCountries empties the table through deleteAll and then inserts the whole list through the
 * insertion adapter. Both steps run inside one outer transaction, and deleteAll's own transaction
 * nests in it. getAll returns an observable query that LorviNexLoader maps back to LorviNex.
 */
package app.lorvinex;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LorviNexDaoImpl implements LorviNexDao {
    public final SharedSQLiteStatement deleteAllStatement;
    public final RoomDatabase database;
    public final EntityInsertionAdapter<LorviNex> insertionAdapter;

    public LorviNexDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LorviNex>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LorviNex lorvinex) {
                if (lorvinex.getCountryCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, lorvinex.getCountryCode());
                }
                if (lorvinex.getPercentage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, lorvinex.getPercentage());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement and throw. Inside
                // insertCountries this leaves the outer transaction unsuccessful, so the earlier
                // deleteAll is rolled back too.
                return "INSERT OR ABORT INTO `country_traffic` (`country`,`percentage`) VALUES (?,?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM country_traffic";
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
    public LiveData<List<LorviNex>> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM country_traffic", 0);
        return (LiveData<List<LorviNex>>) this.database.getInvalidationTracker()
                .createLiveData(new String[]{"country_traffic"}, false, new LorviNexLoader(this, query));
    }

    /** One transaction: every row is deleted and the countries inserted. */
    @Override
    public void insertCountries(List<LorviNex> countries) {
        this.database.beginTransaction();
        try {
            deleteAll();
            // The adapter binds and executes its statement once per element, in list order. An
            // empty list leaves the table empty once the transaction commits.
            this.insertionAdapter.insert(countries);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
