package app.onboarding.welcome;

import app.core.Event;
import app.animation.OnboardingRepository;
import app.animation.OnboardingViewModelBase;
import app.onboarding.terms.TermsRepository;

import kotlin.jvm.internal.Intrinsics;

import n.q.r_2;

public final class WelcomeViewModel extends OnboardingViewModelBase {
   public final r_2<Event<Integer>> events;
   public final OnboardingRepository onboardingRepository;
   public int position;
   public final TermsRepository repository;

   public WelcomeViewModel(TermsRepository repository, OnboardingRepository onboardingRepository) {
      super();
      Intrinsics.e(repository, "repository");
      Intrinsics.e(onboardingRepository, "onboardingRepository");
      this.repository = repository;
      this.onboardingRepository = onboardingRepository;
      this.events = new r_2<>();
   }
}
