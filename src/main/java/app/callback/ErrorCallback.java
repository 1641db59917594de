package app.callback;

/**
 * Receives a failure raised elsewhere; the callback decides how to report it.
 */
public interface ErrorCallback {
    public void onError(Throwable t);
}
