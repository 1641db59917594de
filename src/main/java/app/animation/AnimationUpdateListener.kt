/*
 * Copies each animation frame's value, cast to Float, into the owner's progress field.
 */
package app.animation

import android.animation.ValueAnimator

class AnimationUpdateListener(private val owner: ProgressAnimationOwner) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.progress.set(animation.animatedValue as Float)
    }
}
