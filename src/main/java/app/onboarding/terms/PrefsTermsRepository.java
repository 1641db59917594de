/*
 * Records acceptance of the terms in preferences, and reports acceptance through AppPreferences'
 * own onboarding check.
 */
package app.onboarding.terms;

import app.core.AppPreferences;
import app.core.AppUtils;
import app.analytics.AnalyticsTracker;

import java.util.Objects;

public final class PrefsTermsRepository implements TermsRepository {
    public static final PrefsTermsRepository instance = new PrefsTermsRepository();
    public static AppPreferences prefs = AppPreferences.INSTANCE;

    @Override // app.onboarding.terms.TermsRepository
    public void acceptTerms() {
        Objects.requireNonNull(prefs);
        // The EULA and terms-of-service flags are set together in one edit.
        AppPreferences.prefs.edit().putBoolean("eula.accepted", true).putBoolean("tos.accepted", true).apply();
        Objects.requireNonNull(prefs);
        // Order of the steps: the anonymous-logging flag, then the analytics switch, then the
        // install event, and finally first.install is set to false.
        AppPreferences.prefs.edit().putBoolean("anonymous.logging", true).apply();
        AppUtils.setAnalyticsEnabled(true);
        AnalyticsTracker.INSTANCE.sendEvent("m_sensor_installed", null, true, false);
        Objects.requireNonNull(prefs);
        AppPreferences.prefs.edit().putBoolean("first.install", false).apply();
    }

    @Override // app.onboarding.terms.TermsRepository
    public boolean isTermsAccepted() {
        // Delegates to AppPreferences.isOnboardingComplete instead of reading the eula.accepted
        // flag written above.
        return prefs.isOnboardingComplete();
    }
}
