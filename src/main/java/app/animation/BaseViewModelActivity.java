/*
 * Adds a scroll-driven hint animation to activities that use an onboarding view model. After
 * layout, the model's animator starts only when the content is taller than the scroll view. Any
 * scroll away from the top detaches the animator's update listener and sets progress to 0. A
 * return to the top sets progress to 1. The model's lazy animator and its progress field are the
 * state shared with the view model.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.feedback.FeedbackActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewModelActivity extends FeedbackActivity {
    public final void attachScrollAnimation(final NestedScrollView scrollView, final View contentView, final OnboardingViewModelBase model) {
        Intrinsics.checkNotNullParameter(scrollView, "scrollView");
        Intrinsics.checkNotNullParameter(contentView, "contentView");
        Intrinsics.checkNotNullParameter(model, "model");
        // Posted so the heights are read after layout. Read earlier, both could still be 0, and
        // the comparison would then be false.
        scrollView.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                if (contentView.getHeight() > scrollView.getHeight()) {
                    ((ValueAnimator) model.animator.getValue()).start();
                }
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
            public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once removed, the update listener is not added back here. For example, after
                // scrolling to 40 and back to 0, progress stays at 1 and no longer follows the
                // animation.
                if (scrollY > 0) {
                    ((ValueAnimator) model.animator.getValue()).removeAllUpdateListeners();
                    model.progress.set(0.0f);
                    return;
                }
                model.progress.set(1.0f);
            }
        });
    }
}
