/*
 * Runnable, posted after layout, that starts the model's hint animation when the page content is
 * taller than its scroll view.
 */
package app.onboarding.welcome;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.animation.OnboardingViewModelBase;

public final class WelcomeScrollRunnable implements Runnable {
   public final View view;
   public final NestedScrollView scrollView;
   public final OnboardingViewModelBase viewModel;

   public WelcomeScrollRunnable(View view, NestedScrollView scrollView, OnboardingViewModelBase viewModel) {
      this.view = view;
      this.scrollView = scrollView;
      this.viewModel = viewModel;
   }

   // Starts the scroll hint animation only when the content does not fit on screen.
   @Override
   public final void run() {
      // The comparison is strict. Content of 1800 px in a 1500 px scroll view starts the
      // animation; equal heights do not.
      if (this.view.getHeight() > this.scrollView.getHeight()) {
         ((ValueAnimator)this.viewModel.animator.getValue()).start();
      }

   }
}
