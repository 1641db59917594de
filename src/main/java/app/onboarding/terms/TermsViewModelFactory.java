package app.onboarding.terms;

import app.animation.OnboardingPrefsRepository;

import p.p.b.j;

/**
 * Zero-argument creator wiring TermsViewModel to the preference-backed repositories.
 */
public final class TermsViewModelFactory extends j implements p.p.a.a<TermsViewModel> {
    public static final TermsViewModelFactory instance = new TermsViewModelFactory();

    public TermsViewModelFactory() {
        super(0);
    }

    @Override // p.p.a.a
    public Object a() {
        return new TermsViewModel(PrefsTermsRepository.instance, OnboardingPrefsRepository.instance);
    }
}
