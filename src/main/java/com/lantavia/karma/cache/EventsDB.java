package com.lantavia.karma.cache;

import app.events.storage.EventStore;
import n.w.g;

/**
 * Database holding the Events table; the event store comes from eventDao().
 */
public abstract class EventsDB extends g {
    /**
     * Volatile so a single shared instance is seen across threads.
     */
    public static volatile EventsDB instance;

    public abstract EventStore eventDao();
}
