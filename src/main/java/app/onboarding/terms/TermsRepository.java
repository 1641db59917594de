package app.onboarding.terms;

/**
 * Records acceptance of the terms and reports whether onboarding is done.
 */
public interface TermsRepository {
    void acceptTerms();

    boolean isTermsAccepted();

    /** WelcomeBinding2's name: the terms are accepted (isTermsAccepted). */
    default boolean isReady() {
        return isTermsAccepted();
    }
}
