/*
 * Zero-argument creator of TermsViewModel, wired to the preference-backed terms and onboarding
 * singletons. It keeps no state, so a single shared instance serves every caller.
 */
package app.onboarding.terms;

import app.animation.OnboardingPrefsRepository;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class TermsViewModelFactory extends Lambda<TermsViewModel> implements Function0<TermsViewModel> {
    public static final TermsViewModelFactory instance = new TermsViewModelFactory();
    /** The name EulaActivity uses: the same object. */
    public static final TermsViewModelFactory INSTANCE = instance;

    public TermsViewModelFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public TermsViewModel invoke() {
        return new TermsViewModel(PrefsTermsRepository.instance, OnboardingPrefsRepository.instance);
    }
}
