/*
 * Room database over a single Events table holding id, event_name, event_time and nullable
 * extra_data. createOpenHelper wraps OpenHelperDelegate in a RoomOpenHelper, which builds the
 * schema on first use and checks it against the expected columns. On open, the delegate stores the
 * live handle and starts invalidation tracking. eventDao lazily builds one EventDao bound to this
 * database, and clearAllTables empties the table.
 */
package com.lantavia.karma.cache;

import android.content.Context;

import app.events.storage.EventDao;
import app.events.storage.EventStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class EventsDB_Impl extends EventsDB {
    /**
     * Volatile so the unlocked read in eventDao() sees either null or a fully built EventDao.
     */
    public volatile EventStore _eventDao;

    /**
     * Schema version 1 handler that RoomOpenHelper calls to create, validate and open the
     * database; it uses the outer instance's mCallbacks and mDatabase.
     */
    class OpenHelperDelegate extends RoomOpenHelper.Delegate {
        OpenHelperDelegate(int version) {
            super(version);
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase db) {
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `Events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_name` TEXT NOT NULL, `event_time` INTEGER NOT NULL, `extra_data` TEXT)");
            SupportSQLiteDatabase frameworkDb = db;
            frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The identity hash stored here must match the one passed to the open helper in createOpenHelper(),
            // or opening the database fails.
            frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb77e38cbbe6caf14c3a28d789cb4cde')");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `Events`");
            if (EventsDB_Impl.this.mCallbacks != null) {
                int size = EventsDB_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(EventsDB_Impl.this.mCallbacks.get(i));
                }
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            if (EventsDB_Impl.this.mCallbacks != null) {
                int size = EventsDB_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(EventsDB_Impl.this.mCallbacks.get(i));
                }
            }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // The database handle is stored before internalInitInvalidationTracker(db) and the callbacks run, so they see an
            // open database.
            EventsDB_Impl.this.mDatabase = db;
            EventsDB_Impl.this.internalInitInvalidationTracker(db);
            if (EventsDB_Impl.this.mCallbacks != null) {
                int size = EventsDB_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback) EventsDB_Impl.this.mCallbacks.get(i)).onOpen(db);
                }
            }
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase db) {
            // Removes any FTS content-sync triggers from the database before a migration runs.
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Each Column gives name, type, NOT NULL flag, primary-key position and default; only
            // id has position 1 and only extra_data allows NULL, matching createAllTables.
            HashMap hashMap = new HashMap(4);
            hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            hashMap.put("event_name", new TableInfo.Column("event_name", "TEXT", true, 0, null, 1));
            hashMap.put("event_time", new TableInfo.Column("event_time", "INTEGER", true, 0, null, 1));
            hashMap.put("extra_data", new TableInfo.Column("extra_data", "TEXT", false, 0, null, 1));
            TableInfo expected = new TableInfo("Events", hashMap, new HashSet(0), new HashSet(0));
            TableInfo found = TableInfo.read(db, "Events");
            // A mismatch returns an invalid result carrying both schema descriptions, so the
            // creation or migration that asked for the check fails with that text.
            if (!expected.equals(found)) {
                return new RoomOpenHelper.ValidationResult(false, "Events(com.lantavia.karma.cache.Event).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Tracks only the Events table, with no shadow tables and no views, so observers are told
        // when Events rows change.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Events");
    }

    /**
     * Empties the Events table in one transaction, then checkpoints the WAL and, outside a
     * transaction, vacuums the file.
     */
    @Override
    public void clearAllTables() {
        // Room throws here on the main thread, so callers must clear from a background thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open, for example when this call is nested in one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Passes schema version 1 with identity and legacy hashes; RoomOpenHelper compares them
        // with the stored hash to choose between creating, validating and migrating.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new OpenHelperDelegate(1), "eb77e38cbbe6caf14c3a28d789cb4cde", "0356e3a32cf63f93ae33d11e206d0cbb");
        Context context = config.context;
        String name = config.name;
        // A configuration without a context throws before any helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
        // The configured factory builds the real SQLite helper with the RoomOpenHelper as its
        // callback, so create, upgrade and open events reach OpenHelperDelegate.
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    public EventStore eventDao() {
        EventStore eventStore;
        // Double-checked locking: the fast path skips the lock once built, and the re-check inside
        // the lock keeps two racing threads from each creating an EventDao.
        if (this._eventDao != null) {
            return this._eventDao;
        }
        synchronized (this) {
            if (this._eventDao == null) {
                this._eventDao = new EventDao(this);
            }
            eventStore = this._eventDao;
        }
        return eventStore;
    }
}
