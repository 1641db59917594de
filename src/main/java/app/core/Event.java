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

    /** Whether the content was already taken (the Kotlin callers' name for handled). */
    public final boolean getHandled() {
        return this.handled;
    }

    /** The content once: null when it was already taken, otherwise it and marks the event handled. */
    public final T takeIfNotHandled() {
        if (this.handled) {
            return null;
        }
        return getContentIfNotHandled();
    }

    /** The content whether or not it was taken; does not mark the event handled. */
    public final T peekContent() {
        return this.content;
    }
}
