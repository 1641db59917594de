/*
 * Callback with one method that takes no arguments. StatusViewModel calls it to mark a
 * subscription as done.
 */
package app.newsletter;

public interface ActionListener {
    void onAction();
}
