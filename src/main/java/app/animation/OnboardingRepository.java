package app.animation;

/**
 * Reads and sets onboarding-complete flags for each screen.
 */
public interface OnboardingRepository {
    boolean isEulaOnboarded();

    void markEulaOnboarded();

    void markVpnOnboarded();

    void markWelcomeOnboarded();
}
