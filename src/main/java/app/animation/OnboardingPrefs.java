/*
 * Re-exports the OnboardingPrefsRepository singleton, so both names reach the same object.
 */
package app.animation;

/**
 * The onboarding flags under the name AppStateFactory uses: {@link OnboardingPrefsRepository}.
 */
public final class OnboardingPrefs {
    public static final OnboardingPrefsRepository instance = OnboardingPrefsRepository.instance;

    private OnboardingPrefs() {
    }
}
