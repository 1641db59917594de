/*
 * View model for the welcome flow. It extends the onboarding base with terms and onboarding
 * repositories, a page position and an event stream.
 */
package app.onboarding.welcome;

import app.core.Event;
import app.animation.OnboardingRepository;
import app.animation.OnboardingViewModelBase;
import app.onboarding.terms.TermsRepository;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

public final class WelcomeViewModel extends OnboardingViewModelBase {
   public final MutableLiveData<Event<Integer>> events;
   public final OnboardingRepository onboardingRepository;
   /**
    * Starts at 0, the Java default, until written.
    */
   public int position;
   public final TermsRepository repository;

   public WelcomeViewModel(TermsRepository repository, OnboardingRepository onboardingRepository) {
      super();
      // Both repositories are required; a null argument fails here before any field is set.
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(onboardingRepository, "onboardingRepository");
      this.repository = repository;
      this.onboardingRepository = onboardingRepository;
      this.events = new MutableLiveData<>();
   }
}
