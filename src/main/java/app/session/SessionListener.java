/*
 * Declares the single callback through which a session is ended; SessionTracker implements it.
 */
package app.session;

public interface SessionListener {
    void endSession();
}
