package app.onboarding.terms;

/**
 * Records acceptance of the terms and reports whether onboarding is done.
 */
public interface TermsRepository {
    void acceptTerms();

    boolean isTermsAccepted();
}
