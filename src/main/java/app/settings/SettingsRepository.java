/*
 * Stores the app's PIN, fingerprint and anonymous logging settings through AppPreferences. Some
 * reads and writes use the shared preferences directly by key, and others go through
 * AppPreferences helpers. The PIN lock state and the returned-from-PIN flag live only in static
 * memory, so they reset when the process dies.
 */
package app.settings;

import app.core.AppPreferences;
import app.core.AppUtils;

public final class SettingsRepository implements SettingsSource {
    public static final SettingsRepository INSTANCE = new SettingsRepository();
    public static AppPreferences prefs = AppPreferences.INSTANCE;

    @Override
    public final boolean hasPin() {
        // Any stored string under this key counts as having a PIN; only its presence is checked.
        return AppPreferences.prefs.getString("app.pin.md5", null) != null;
    }

    public final boolean isAnonymousLogging() {
        return prefs.isAnonymousLogging();
    }

    public final boolean isFingerprintEnabled() {
        return AppPreferences.prefs.getBoolean("use.fingerprint", false);
    }

    public final boolean isLocked() {
        return prefs.isPinLocked();
    }

    @Override
    public final boolean isUsePin() {
        return prefs.isUsePin();
    }

    @Override
    public final void setAnonymousLogging(boolean isEnabled) {
        // apply updates the in-memory preferences at once and writes to disk asynchronously;
        // analytics are then switched to match.
        AppPreferences.prefs.edit().putBoolean("anonymous.logging", isEnabled).apply();
        AppUtils.setAnalyticsEnabled(isEnabled);
    }

    @Override
    public final void setPinLocked(boolean isLocked) {
        // This changes only the static field, which is lost on process death.
        AppPreferences.pinLocked = isLocked;
    }

    @Override
    public final void setUsePin(boolean b) {
        AppPreferences.prefs.edit().putBoolean("use.pin", b).apply();
    }

    /**
     * Set after the set/reset PIN screen returned or the PIN switch changed PIN protection. Held
     * in memory only, like the lock flag, and apart from it.
     */
    public static boolean returnedFromPin;

    @Override
    public final boolean isAnonymousLoggingEnabled() {
        return isAnonymousLogging();
    }

    @Override
    public final void setSendReports(boolean isEnabled) {
        setAnonymousLogging(isEnabled);
    }

    @Override
    public final void setReturnedFromPin(boolean returned) {
        returnedFromPin = returned;
    }

    @Override
    public final void markPinChanged(boolean changed) {
        // Writes the same field as setReturnedFromPin, so whichever call came last decides the
        // value.
        returnedFromPin = changed;
    }
}
