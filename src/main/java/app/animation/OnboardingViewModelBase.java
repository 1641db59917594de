package app.animation;

import android.animation.ValueAnimator;

import java.util.concurrent.TimeUnit;

import n.l.k;
import n.q.b0;

import p.p.b.j;

/**
 * Base for onboarding screens with a lazily built hint animator and a progress value starting at
 * 0.
 */
public class OnboardingViewModelBase extends b0 {
    public final p.d animator;
    public final k progress = new k(0.0f);

    public OnboardingViewModelBase() {
        this.animator = e.g.a.e.a.o0(new AnimatorFactory());
    }

    final class AnimatorFactory extends j implements p.p.a.a<ValueAnimator> {

        AnimatorFactory() {
            super(0);
        }

        @Override // p.p.a.a
        public Object a() {
            // Goes 0 to 1 to 0 to 1 over 3000 ms, so the hint plays twice.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f, 1.0f);
            animator.setDuration(TimeUnit.SECONDS.toMillis(3));
            animator.addUpdateListener(new AnimationUpdateListener(OnboardingViewModelBase.this));
            return animator;
        }
    }
}
