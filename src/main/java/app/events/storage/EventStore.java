/*
 * Event writes implemented by EventDao; deletes select rows by name and time.
 */
package app.events.storage;

public interface EventStore {

    void insertEvent(EventRecord eventRecord);

    void deleteEvent(String name, long time);
}
