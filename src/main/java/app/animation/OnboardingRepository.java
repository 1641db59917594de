package app.animation;

/**
 * Reads and sets onboarding-complete flags for each screen.
 */
public interface OnboardingRepository {
    boolean isEulaOnboarded();

    void markEulaOnboarded();

    void markVpnOnboarded();

    void markWelcomeOnboarded();

    boolean isWelcomeOnboarded();

    boolean isVpnOnboarded();

    // The names the onboarding screens and bindings use. Each step is written under the key that
    // MainActivity's start check (StartViewModel.checkStep) reads: welcome.onboarded,
    // eula.onboarded and vpn.onboarded.

    /** WelcomeBinding2: the intro was read to its last page. */
    default void markDone() {
        markWelcomeOnboarded();
    }

    /** EulaBinding: the terms were accepted. */
    default void completeOnboarding() {
        markEulaOnboarded();
    }

    /** VpnPermissionActivity: the VPN consent was given. */
    default void markOnboardingComplete() {
        markVpnOnboarded();
    }

    /** VpnPermissionBinding / VpnRetryBinding: the VPN step is over (consent given or skipped). */
    default void markCompleted() {
        markVpnOnboarded();
    }

    /**
     * WelcomeBinding2: the step after the intro is done already, so the intro's last page only
     * closes it (when it is shown again later) instead of opening the EULA.
     */
    default boolean isEnabled() {
        return isEulaOnboarded();
    }
}
