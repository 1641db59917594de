package app.analytics2;

import kotlin.jvm.internal.Intrinsics;

public final class SyncSettings {
    public boolean enabled;
    public EventSender sender;

    /**
     * EventSender.instance must already be set, otherwise construction fails with a null error.
     */
    /** The client JumperApp creates (as KarmaTracker()): enabled, the default of enabled. */
    public SyncSettings() {
        this(true, 1);
    }

    public SyncSettings(boolean enabled, int mask) {
        boolean enabled2;
        // bit 0 of mask selects the default value for enabled
        if ((mask & 1) != 0) {
            enabled2 = true;
        } else {
            enabled2 = enabled;
        }
        this.enabled = enabled2;
        EventSender instance = EventSender.instance;
        if (instance != null) {
            this.sender = instance;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
