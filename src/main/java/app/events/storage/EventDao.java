/*
 * Stores and removes EventRecord rows in the Events table through Room. Inserts bind a record's
 * four fields through an insertion adapter, and deletes reuse one precompiled statement that is
 * acquired, bound, run and released on each call. Each write runs in its own transaction, which is
 * marked successful only after the statement returns, so a failing statement is rolled back.
 */
package app.events.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EventDao implements EventStore {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<EventRecord> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public EventDao(final RoomDatabase database) {
        this.insertAdapter = new EntityInsertionAdapter<EventRecord>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an eventId of 0 as NULL instead of 0. OR ABORT makes a
                // constraint conflict fail the statement, and the error leaves insertEvent before
                // setTransactionSuccessful is reached.
                return "INSERT OR ABORT INTO `Events` (`id`,`event_name`,`event_time`,`extra_data`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final EventRecord eventRecord) {
                statement.bindLong(1, (long) eventRecord.eventId);
                if (eventRecord.eventName == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, eventRecord.eventName);
                }
                statement.bindLong(3, eventRecord.eventTime);
                if (eventRecord.extraData == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, eventRecord.extraData);
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Every row matching both name and time is removed, so duplicates of that pair go
                // together. A null name matches no row, since = NULL is never true in SQL.
                return "DELETE FROM Events WHERE event_name = ? and event_time = ?";
            }
        };
        this.database = database;
        new AtomicBoolean(false);
    }

    public void deleteEvent(final String name, final long time) {
        this.database.assertNotSuspendingTransaction();
        // acquire may hand back the single cached statement, so it is bound afresh on each call
        // and released in the finally block even when the delete throws.
        final SupportSQLiteStatement statement = this.deleteStatement.acquire();
        if (name == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, name);
        }
        statement.bindLong(2, time);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            // hand the shared statement back for reuse
            final SharedSQLiteStatement deleteStatement = this.deleteStatement;
            deleteStatement.release(statement);
        }
    }

    public void insertEvent(final EventRecord eventRecord) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The generated row id is not read back, so eventRecord.eventId keeps whatever value
            // it had.
            this.insertAdapter.insert(eventRecord);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }
}
