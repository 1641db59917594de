package app.callback;

/**
 * Receives a failure raised elsewhere; the callback decides how to report it.
 */
public interface ErrorCallback {
    public void onError(Throwable t);

    /** The name the VPN service uses: hands the failure on to onError. */
    default void report(Throwable t) {
        onError(t);
    }

    /** The name the DNS forwarder uses: hands the failure on to onError. */
    default void logException(Throwable t) {
        onError(t);
    }
}
