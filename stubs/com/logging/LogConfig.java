// Stand-in for the vendor's SDK (logging switch): written from the app's callers, not the vendor's code.
package com.logging;

/** The app-wide logging switch: cloud.Log2 writes nothing while {@link #enabled} is false. */
public final class LogConfig {
    /** JumperApp sets this to false at start-up for release builds. */
    public static volatile boolean enabled = true;

    private LogConfig() {
    }
}
