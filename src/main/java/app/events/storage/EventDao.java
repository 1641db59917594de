package app.events.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EventDao implements EventStore {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<EventRecord> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public EventDao(final RoomDatabase database) {
        this.insertAdapter = new EntityInsertionAdapter<EventRecord>(database) {
            @Override
            public String b() {
                // nullif(?, 0) turns an eventId of 0 into NULL, so a record that has not been
                // stored yet gets its id assigned by the database.
                return "INSERT OR ABORT INTO `Events` (`id`,`event_name`,`event_time`,`extra_data`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final FrameworkSQLiteStatement statement, final EventRecord eventRecord) {
                // Bound first because the column list in the insert SQL starts with `id`; the bind
                // indexes must follow that order.
                statement.a.bindLong(1, (long) eventRecord.eventId);
                if (eventRecord.eventName == null) {
                    statement.a.bindNull(2);
                }
                else {
                    statement.a.bindString(2, eventRecord.eventName);
                }
                statement.a.bindLong(3, eventRecord.eventTime);
                if (eventRecord.extraData == null) {
                    statement.a.bindNull(4);
                }
                else {
                    statement.a.bindString(4, eventRecord.extraData);
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String b() {
                // Rows are matched by name and time, so every row sharing both values is deleted
                // together.
                return "DELETE FROM Events WHERE event_name = ? and event_time = ?";
            }
        };
        this.database = database;
        new AtomicBoolean(false);
    }

    public void deleteEvent(final String name, final long time) {
        // The database is checked before the statement is acquired, and a transaction is opened
        // only after binding.
        this.database.b();
        final FrameworkSQLiteStatement statement = this.deleteStatement.a();
        if (name == null) {
            statement.a.bindNull(1);
        }
        else {
            statement.a.bindString(1, name);
        }
        statement.a.bindLong(2, time);
        this.database.c();
        try {
            statement.b();
            // Marks the transaction successful; if execution throws, this is skipped and the
            // transaction ends without committing.
            this.database.l();
        }
        finally {
            this.database.g();
            // hand the shared statement back for reuse
            final SharedSQLiteStatement deleteStatement = this.deleteStatement;
            // Only the cached shared statement is released, so a separately created statement does
            // not clear the in-use flag.
            if (statement == deleteStatement.c) {
                deleteStatement.a_5.set(false);
            }
        }
    }

    public void insertEvent(final EventRecord eventRecord) {
        this.database.b();
        this.database.c();
        try {
            // Runs inside the transaction so a failed insert is not committed.
            this.insertAdapter.f(eventRecord);
            this.database.l();
        }
        finally {
            this.database.g();
        }
    }
}
