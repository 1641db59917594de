/*
 * Stores the welcome, EULA and VPN onboarding flags as preference booleans behind one singleton.
 * Each read defaults to false for a key that was never written. Each mark writes true through
 * edit() and apply(). Every method first resolves the lazily built AppPreferences and then works
 * on its static prefs field, so the lazy step always runs before the field is touched.
 */
package app.animation;

import app.core.AppPreferences;

import java.util.Objects;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class OnboardingPrefsRepository implements OnboardingRepository {
    /**
     * Built on the first getPrefs call. PrefsFactory returns only the shared
     * AppPreferences.INSTANCE.
     */
    public static final Lazy prefs$delegate = LazyKt.lazy(PrefsFactory.instance);
    public static final OnboardingPrefsRepository instance = new OnboardingPrefsRepository();

    /**
     * Zero-argument factory behind the lazy prefs delegate. It holds no state, so one instance is
     * enough.
     */
    public static final class PrefsFactory extends Lambda<AppPreferences> implements Function0<AppPreferences> {
        public static final PrefsFactory instance = new PrefsFactory();

        public PrefsFactory() {
            super(0);
        }

        @Override
        public AppPreferences invoke() {
            return AppPreferences.INSTANCE;
        }
    }

    @Override // app.animation.OnboardingRepository
    public boolean isEulaOnboarded() {
        // Forces the lazy delegate before AppPreferences.prefs is read. A null value would throw
        // NullPointerException here, before any key is read.
        Objects.requireNonNull(getPrefs());
        return AppPreferences.prefs.getBoolean("eula.onboarded", false);
    }

    public boolean isVpnOnboarded() {
        Objects.requireNonNull(getPrefs());
        return AppPreferences.prefs.getBoolean("vpn.onboarded", false);
    }

    public boolean isWelcomeOnboarded() {
        Objects.requireNonNull(getPrefs());
        return AppPreferences.prefs.getBoolean("welcome.onboarded", false);
    }

    @Override // app.animation.OnboardingRepository
    public void markEulaOnboarded() {
        Objects.requireNonNull(getPrefs());
        // The keys written here are the same keys the is...Onboarded reads use, so a mark is seen
        // by later reads of this repository.
        AppPreferences.prefs.edit().putBoolean("eula.onboarded", true).apply();
    }

    @Override // app.animation.OnboardingRepository
    public void markVpnOnboarded() {
        Objects.requireNonNull(getPrefs());
        AppPreferences.prefs.edit().putBoolean("vpn.onboarded", true).apply();
    }

    @Override // app.animation.OnboardingRepository
    public void markWelcomeOnboarded() {
        Objects.requireNonNull(getPrefs());
        AppPreferences.prefs.edit().putBoolean("welcome.onboarded", true).apply();
    }

    public final AppPreferences getPrefs() {
        return (AppPreferences) prefs$delegate.getValue();
    }
}
