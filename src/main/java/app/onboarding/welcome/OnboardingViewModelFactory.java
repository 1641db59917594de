/*
 * Zero-argument function that builds a fresh OnboardingViewModelBase on each call. WelcomeFragment
 * hands the shared instance to CreatorViewModelFactory, so the provider calls it only when that
 * fragment has no stored model yet.
 */
package app.onboarding.welcome;

import app.animation.OnboardingViewModelBase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnboardingViewModelFactory extends Lambda<OnboardingViewModelBase> implements Function0<OnboardingViewModelBase> {
   public static final OnboardingViewModelFactory instance = new OnboardingViewModelFactory();

   public OnboardingViewModelFactory() {
      super(0);
   }

   @Override
   public OnboardingViewModelBase invoke() {
      return new OnboardingViewModelBase();
   }
}
