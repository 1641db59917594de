/*
 * Zero-argument function that builds a new WelcomeViewModel per call. Every model is wired to the
 * same two preference-backed repository singletons, so all such models share stored state.
 */
package app.onboarding.welcome;

import app.onboarding.PrefsOnboardingRepository;
import app.onboarding.terms.PrefsTermsRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WelcomeViewModelFactory extends Lambda<WelcomeViewModel> implements Function0<WelcomeViewModel> {
   public static final WelcomeViewModelFactory instance = new WelcomeViewModelFactory();

   public WelcomeViewModelFactory() {
      super(0);
   }

   @Override
   public WelcomeViewModel invoke() {
      PrefsTermsRepository repository = PrefsTermsRepository.instance;
      PrefsOnboardingRepository repository1 = PrefsOnboardingRepository.instance;
      return new WelcomeViewModel(repository, repository1);
   }
}
