/*
 * Singleton ScanModeSource that answers countFor by passing the flag unchanged to countNewThreats
 * on AppPreferences.INSTANCE.
 */
package app.detections.critical;

import app.core.AppPreferences;

public final class ScanModeProvider implements ScanModeSource {
    public static final ScanModeProvider instance;
    public static final AppPreferences scanner;

    @Override
    public int countFor(final boolean isScanMandatory) {
        return ScanModeProvider.scanner.countNewThreats(isScanMandatory);
    }

    static {
        instance = new ScanModeProvider();
        scanner = AppPreferences.INSTANCE;
    }
}
