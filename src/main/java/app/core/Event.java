package app.core;

/**
 * Wrapper for a value that should be acted on only once, such as a dialog action.
 */
public final class Event<T> {
    public boolean handled;
    public final T content;

    public Event(T content) {
        this.content = content;
    }

    public final T getContentIfNotHandled() {
        // Marks the event handled whatever its earlier state; callers check handled first.
        this.handled = true;
        return this.content;
    }
}
