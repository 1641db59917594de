package com.lantavia.karma.cache;

import app.events.storage.EventStore;
import androidx.room.RoomDatabase;

/**
 * Database holding the Events table; the event store comes from eventDao().
 */
public abstract class EventsDB extends RoomDatabase {
    /**
     * Volatile so a single shared instance is seen across threads.
     */
    public static volatile EventsDB INSTANCE;

    public abstract EventStore eventDao();

    /**
     * JumperApp's name for eventDao(); returns the same lazily built store.
     */
    public EventStore eventsDao() {
        return eventDao();
    }
}
