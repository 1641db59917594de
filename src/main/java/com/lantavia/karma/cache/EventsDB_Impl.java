package com.lantavia.karma.cache;

import android.content.Context;

import app.events.storage.EventDao;
import app.events.storage.EventStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import n.w.f;
import n.w.g;
import n.w.h;

public final class EventsDB_Impl extends EventsDB {
    public volatile EventStore _eventDao;

    class OpenHelperDelegate extends h.a {
        OpenHelperDelegate(int version) {
            super(version);
        }

        @Override
        public void e(n.y.a.b db) {
        }

        @Override
        public void a(n.y.a.b db) {
            ((n.y.a.f.a) db).a.execSQL("CREATE TABLE IF NOT EXISTS `Events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_name` TEXT NOT NULL, `event_time` INTEGER NOT NULL, `extra_data` TEXT)");
            n.y.a.f.a frameworkDb = (n.y.a.f.a) db;
            frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The identity hash stored here must match the one passed to the open helper in f(),
            // or opening the database fails.
            frameworkDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb77e38cbbe6caf14c3a28d789cb4cde')");
        }

        @Override
        public void b(n.y.a.b db) {
            ((n.y.a.f.a) db).a.execSQL("DROP TABLE IF EXISTS `Events`");
            if (EventsDB_Impl.this.h != null) {
                int size = EventsDB_Impl.this.h.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(EventsDB_Impl.this.h.get(i));
                }
            }
        }

        @Override
        public void c(n.y.a.b db) {
            if (EventsDB_Impl.this.h != null) {
                int size = EventsDB_Impl.this.h.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(EventsDB_Impl.this.h.get(i));
                }
            }
        }

        @Override
        public void d(n.y.a.b db) {
            // The database handle is stored before i(db) and the callbacks run, so they see an
            // open database.
            EventsDB_Impl.this.a_5 = db;
            EventsDB_Impl.this.i(db);
            if (EventsDB_Impl.this.h != null) {
                int size = EventsDB_Impl.this.h.size();
                for (int i = 0; i < size; i++) {
                    ((g.b) EventsDB_Impl.this.h.get(i)).a(db);
                }
            }
        }

        @Override
        public void f(n.y.a.b db) {
            n.w.o.b.a(db);
        }

        /**
         * Validates the on-disk Events table against the expected columns; any mismatch, e.g.
         * extra_data declared NOT NULL, yields a failed result naming both shapes.
         */
        @Override
        public h.b g(n.y.a.b db) {
            HashMap hashMap = new HashMap(4);
            // Only id carries primary key position 1; the other columns use 0.
            hashMap.put("id", new n.w.o.d.a("id", "INTEGER", true, 1, null, 1));
            hashMap.put("event_name", new n.w.o.d.a("event_name", "TEXT", true, 0, null, 1));
            hashMap.put("event_time", new n.w.o.d.a("event_time", "INTEGER", true, 0, null, 1));
            // extra_data is the only nullable column, matching the CREATE statement.
            hashMap.put("extra_data", new n.w.o.d.a("extra_data", "TEXT", false, 0, null, 1));
            n.w.o.d expected = new n.w.o.d("Events", hashMap, new HashSet(0), new HashSet(0));
            n.w.o.d found = n.w.o.d.a(db, "Events");
            if (!expected.equals(found)) {
                return new h.b(false, "Events(com.lantavia.karma.cache.Event).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
            return new h.b(true, null);
        }
    }

    @Override
    public f e() {
        // Invalidation tracking covers only the Events table.
        return new f(this, new HashMap(0), new HashMap(0), "Events");
    }

    @Override
    public n.y.a.c f(n.w.a config) {
        // Schema version 1; the two hashes identify the current and legacy schema for the open
        // check.
        h openHelper = new h(config, new OpenHelperDelegate(1), "eb77e38cbbe6caf14c3a28d789cb4cde", "0356e3a32cf63f93ae33d11e206d0cbb");
        Context context = config.b;
        String name = config.c;
        // A null context is rejected before any helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        n.y.a.c.b helperConfig = new n.y.a.c.b(context, name, openHelper, false);
        return config.a.a(helperConfig);
    }

    /**
     * Lazily creates one EventDao with double-checked locking; the volatile field lets the
     * unlocked first read be safe to return.
     */
    @Override
    public EventStore eventDao() {
        EventStore eventStore;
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
