package app.settings;

/**
 * Settings operations the view model needs.
 */
public interface SettingsSource {
    boolean hasPin();

    boolean isUsePin();

    void setAnonymousLogging(boolean isEnabled);

    void setPinLocked(boolean isLocked);

    void setUsePin(boolean isEnabled);

    /** The name SettingsActivity reads the anonymous usage reports setting under. */
    boolean isAnonymousLoggingEnabled();

    /** The name the settings layout's anonymous switch saves the setting under (send_reports). */
    void setSendReports(boolean isEnabled);

    /** Notes that the PIN screen (set or reset) has just been left; kept in memory only. */
    void setReturnedFromPin(boolean returned);

    /** Notes that the PIN switch turned PIN protection on or off; kept in memory only. */
    void markPinChanged(boolean changed);
}
