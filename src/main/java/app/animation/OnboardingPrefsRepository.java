package app.animation;

import app.core.AppPreferences;

import java.util.Objects;

import p.p.b.j;

/**
 * Onboarding flags stored as booleans in shared preferences; each defaults to false until marked.
 */
public final class OnboardingPrefsRepository implements OnboardingRepository {
    /**
     * Lazily resolves the preferences singleton on first use.
     */
    public static final p.d prefs$delegate = e.g.a.e.a.o0(PrefsFactory.instance);
    public static final OnboardingPrefsRepository instance = new OnboardingPrefsRepository();

    public static final class PrefsFactory extends j implements p.p.a.a<AppPreferences> {
        public static final PrefsFactory instance = new PrefsFactory();

        public PrefsFactory() {
            super(0);
        }

        @Override // p.p.a.a
        public Object a() {
            return AppPreferences.INSTANCE;
        }
    }

    @Override // app.animation.OnboardingRepository
    public boolean isEulaOnboarded() {
        // Forces the lazy preferences to resolve before the static prefs field is read.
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
        // Marking is one-way; nothing here clears a flag.
        e.b.b.a.a.v(AppPreferences.prefs, "eula.onboarded", true);
    }

    @Override // app.animation.OnboardingRepository
    public void markVpnOnboarded() {
        Objects.requireNonNull(getPrefs());
        e.b.b.a.a.v(AppPreferences.prefs, "vpn.onboarded", true);
    }

    @Override // app.animation.OnboardingRepository
    public void markWelcomeOnboarded() {
        Objects.requireNonNull(getPrefs());
        e.b.b.a.a.v(AppPreferences.prefs, "welcome.onboarded", true);
    }

    /**
     * Every getter and marker calls this first so the static preferences are initialised.
     */
    public final AppPreferences getPrefs() {
        return (AppPreferences) prefs$delegate.getValue();
    }
}
