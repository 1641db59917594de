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
}
