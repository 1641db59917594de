/*
 * Transition that animates a card's bounds, transform and image matrix at the same time, because
 * ordering 0 is TransitionSet.ORDERING_TOGETHER.
 */
package app.details.transition;

import androidx.transition.TransitionSet;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeImageTransform;
import androidx.transition.ChangeTransform;

public final class CardTransitionSet extends TransitionSet {
    public CardTransitionSet() {
        setOrdering(0);
        addTransition(new ChangeBounds());
        addTransition(new ChangeTransform());
        addTransition(new ChangeImageTransform());
    }
}
