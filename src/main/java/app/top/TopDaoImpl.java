/*
 * Keeps the top table of TopItem rows keyed by an integer type. insertDetectionsByCategory
 * replaces the rows of one type per map entry, all inside a single transaction. It acquires and
 * releases the shared delete and insert statements around each use. getAllTop returns an
 * observable query, ordered by count descending, that TopLoader maps back to TopItem.
 */
package app.top;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.api.response.TopItem;
import java.util.List;
import java.util.Map;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TopDaoImpl implements TopDao {
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByTypeStatement;
    public final RoomDatabase database;
    public final SharedSQLiteStatement insertStatement;
    /** DatabaseClearTask's names: the same database and the same "DELETE FROM top WHERE type LIKE ?" statement. */
    public final RoomDatabase db;
    public final SharedSQLiteStatement clearStatement;

    public TopDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "INSERT INTO top(domain, type, count, country_code) VALUES(?, ?, ?, ?)";
            }
        };
        this.deleteByTypeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM top WHERE type LIKE ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM top";
            }
        };
        this.db = this.database;
        this.clearStatement = this.deleteByTypeStatement;
    }

    @Override
    public LiveData<List<TopItem>> getAllTop() {
        // While the LiveData is observed, Room reruns the loader after writes to top.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM top ORDER BY count DESC", 0);
        return (LiveData<List<TopItem>>) this.database.getInvalidationTracker()
                .createLiveData(new String[]{"top"}, false, new TopLoader(this, query));
    }

    /**
     * One transaction: for each type, its rows are deleted (the LIKE statement, with the type as
     * text) and the items inserted with that type.
     */
    @Override
    public void insertDetectionsByCategory(Map<Integer, ? extends List<TopItem>> itemsByType) {
        // These statements run directly inside this one transaction, with no nested ones, so a
        // single commit covers every type in the map.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            for (Map.Entry<Integer, ? extends List<TopItem>> entry : itemsByType.entrySet()) {
                // Unboxing the key throws NullPointerException for a null key;
                // setTransactionSuccessful is then skipped and everything rolls back.
                int type = entry.getKey();
                SupportSQLiteStatement delete = this.deleteByTypeStatement.acquire();
                try {
                    // The type is bound as text, and LIKE compares as text: type 3 binds "3",
                    // which matches stored 3 but not 13 or 30.
                    delete.bindString(1, String.valueOf(type));
                    delete.executeUpdateDelete();
                } finally {
                    // The release sits in finally, so the shared statement is free for the next
                    // entry even when the delete throws.
                    this.deleteByTypeStatement.release(delete);
                }
                // An empty list still clears its type, leaving it with no rows. Types absent from
                // the map are never touched.
                for (TopItem item : entry.getValue()) {
                    SupportSQLiteStatement insert = this.insertStatement.acquire();
                    try {
                        if (item.getDomain() == null) {
                            insert.bindNull(1);
                        } else {
                            insert.bindString(1, item.getDomain());
                        }
                        insert.bindLong(2, type);
                        insert.bindLong(3, item.getCount());
                        if (item.getCountryCode() == null) {
                            insert.bindNull(4);
                        } else {
                            insert.bindString(4, item.getCountryCode());
                        }
                        insert.executeInsert();
                    } finally {
                        this.insertStatement.release(insert);
                    }
                }
            }
            // Reached only when every delete and insert succeeded. Otherwise the finally ends the
            // transaction unmarked and no change stays.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
