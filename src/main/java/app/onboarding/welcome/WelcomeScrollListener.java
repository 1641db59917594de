/*
 * Reacts to the vertical scroll position of an intro page by setting the hint's alpha in the
 * shared onboarding model.
 */
package app.onboarding.welcome;

import android.animation.ValueAnimator;

import androidx.core.widget.NestedScrollView;

import app.animation.OnboardingViewModelBase;

public final class WelcomeScrollListener implements NestedScrollView.OnScrollChangeListener {
   public final OnboardingViewModelBase viewModel;

   public WelcomeScrollListener(OnboardingViewModelBase viewModel) {
      this.viewModel = viewModel;
   }

   // Hides the scroll hint once the content has been scrolled, shows it again at the top.
   @Override
   public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      if (scrollY > 0) {
         OnboardingViewModelBase viewModel = this.viewModel;
         ((ValueAnimator)viewModel.animator.getValue()).removeAllUpdateListeners();
         viewModel.hintAlpha.set(0.0F);
      } else {
         this.viewModel.hintAlpha.set(1.0F);
      }

   }
}
