package app.events.storage;

/**
 * Marker type implemented by EventDao; it declares no methods itself.
 */
public interface EventStore {
}
