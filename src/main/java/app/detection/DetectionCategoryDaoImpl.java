/*
 * Reads and writes the detection_category table through Room. Three shared statements insert a
 * row, delete one category's rows and delete all rows, and getAll returns an observable query
 * result that DetectionCategoryLoader maps. insertDetections opens an outer transaction around
 * deleteByCategory and insert. Each of those begins its own transaction nested inside it, so
 * nothing is committed until the outer endTransaction follows setTransactionSuccessful.
 */
package app.detection;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import app.api.response.DetectionItem;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DetectionCategoryDaoImpl implements DetectionCategoryDao {
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByCategoryStatement;
    public final RoomDatabase database;
    public final SharedSQLiteStatement insertStatement;

    public DetectionCategoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "INSERT INTO detection_category(host, created, status, category) VALUES(?, ?, ?, ?)";
            }
        };
        this.deleteByCategoryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // LIKE compares as text, ignores ASCII case and treats % and _ as wildcards, so
                // the bound category removes every row its pattern matches.
                return "DELETE FROM detection_category WHERE category LIKE ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM detection_category";
            }
        };
    }

    public void insert(String host, long created, String status, String category) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is rebound in full on each call. host and status take bindNull when
        // null, but category has no null branch and must be non-null.
        SupportSQLiteStatement statement = this.insertStatement.acquire();
        if (host == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, host);
        }
        statement.bindLong(2, created);
        if (status == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, status);
        }
        statement.bindString(4, category);
        this.database.beginTransaction();
        try {
            // If executeInsert throws, the finally still ends the transaction unmarked and
            // releases the statement, and the exception propagates.
            statement.executeInsert();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // release the shared statement
            this.insertStatement.release(statement);
        }
    }

    public void deleteByCategory(String category) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByCategoryStatement.acquire();
        statement.bindString(1, category);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable t) {
            this.database.endTransaction();
            this.deleteByCategoryStatement.release(statement);
            throw t;
        }
        this.database.endTransaction();
        // release the shared statement
        this.deleteByCategoryStatement.release(statement);
    }

    /**
     * Deletes every detection_category row in one transaction (DatabaseClearTask calls it); the
     * statement is returned on both paths.
     */
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public LiveData<List<DetectionItem>> getAll() {
        // The query takes no bind arguments. While the LiveData is observed, Room runs the loader
        // off the main thread and runs it again after writes to detection_category.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM detection_category ORDER BY created DESC", 0);
        return (LiveData<List<DetectionItem>>) this.database.getInvalidationTracker()
                .createLiveData(new String[]{"detection_category"}, false, new DetectionCategoryLoader(this, query));
    }

    /**
     * One transaction: the category's rows are deleted and the items inserted under that category
     * (the requested one, so the next load of it replaces them).
     */
    @Override
    public void insertDetections(List<DetectionItem> items, String category) {
        this.database.beginTransaction();
        try {
            // Example: for category "a" and two items, the rows matching "a" are removed and two
            // rows with category "a" come in. If any insert throws, setTransactionSuccessful is
            // skipped and the outer endTransaction undoes the deletion too.
            deleteByCategory(category);
            for (DetectionItem item : items) {
                insert(item.getHost(), item.getCreated(), item.getStatus(), category);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
