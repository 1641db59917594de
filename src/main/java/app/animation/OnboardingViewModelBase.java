/*
 * Base view model for onboarding screens that holds a progress value for data binding and an
 * animator, built on first use, that drives it. Subclasses inherit both, and BaseViewModelActivity
 * starts the animator and overrides progress on scroll.
 */
package app.animation;

import android.animation.ValueAnimator;

import java.util.concurrent.TimeUnit;

import androidx.databinding.ObservableFloat;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;

public class OnboardingViewModelBase extends ViewModel {
    /**
     * Built only when getValue is first called, so a screen whose content fits never creates the
     * animator.
     */
    public final Lazy animator;
    /**
     * Starts at 0. BaseViewModelActivity sets it to 0 or 1 when the view scrolls.
     */
    public final ObservableFloat progress = new ObservableFloat(0.0f);
    /** The scroll hint's alpha under the name the welcome pages use: the same object as progress. */
    public final ObservableFloat hintAlpha = progress;

    public OnboardingViewModelBase() {
        this.animator = LazyKt.lazy(new AnimatorFactory());
    }

    final class AnimatorFactory extends Lambda<ValueAnimator> implements Function0<ValueAnimator> {

        AnimatorFactory() {
            super(0);
        }

        @Override
        public ValueAnimator invoke() {
            // Four values, evenly spaced over the duration, give three legs: 0 to 1, 1 to 0, and 0
            // to 1. With 3000 ms, each leg takes about 1000 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f, 1.0f);
            animator.setDuration(TimeUnit.SECONDS.toMillis(3));
            animator.addUpdateListener(new AnimationUpdateListener(OnboardingViewModelBase.this));
            return animator;
        }
    }
}
