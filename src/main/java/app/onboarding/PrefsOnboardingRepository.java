/*
 * A stateless singleton adapter: each OnboardingRepository method forwards to the same
 * OnboardingPrefsRepository and returns its answer unchanged. The private constructor leaves
 * instance as the only object.
 */
package app.onboarding;

import app.animation.OnboardingPrefsRepository;
import app.animation.OnboardingRepository;

/**
 * The onboarding flags under the name WelcomeViewModelFactory uses: every call hands on to
 * {@link OnboardingPrefsRepository#instance}.
 */
public final class PrefsOnboardingRepository implements OnboardingRepository {
    public static final PrefsOnboardingRepository instance = new PrefsOnboardingRepository();

    /**
     * Captured once, when instance is created during class initialisation, so every call goes to
     * that one object.
     */
    private final OnboardingPrefsRepository prefs = OnboardingPrefsRepository.instance;

    private PrefsOnboardingRepository() {
    }

    @Override
    public boolean isEulaOnboarded() {
        return prefs.isEulaOnboarded();
    }

    @Override
    public void markEulaOnboarded() {
        prefs.markEulaOnboarded();
    }

    @Override
    public void markVpnOnboarded() {
        prefs.markVpnOnboarded();
    }

    @Override
    public void markWelcomeOnboarded() {
        prefs.markWelcomeOnboarded();
    }

    @Override
    public boolean isWelcomeOnboarded() {
        return prefs.isWelcomeOnboarded();
    }

    @Override
    public boolean isVpnOnboarded() {
        return prefs.isVpnOnboarded();
    }
}
