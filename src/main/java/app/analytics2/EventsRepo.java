/*
 * Holds no state, and its private constructor means nothing can instantiate it.
 */
package app.analytics2;

/**
 * Marker class of the analytics events code. Its class object is the lock under which
 * app.vpn.AppUtilsKt creates the shared background executor.
 */
public final class EventsRepo {
    private EventsRepo() {
    }
}
