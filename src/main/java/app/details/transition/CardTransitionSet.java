package app.details.transition;

import n.z.x;

public final class CardTransitionSet extends x {
    public CardTransitionSet() {
        // Ordering 0 runs the added transitions together rather than in sequence.
        Q(0);
        O(new n.z.b());
        O(new n.z.d());
        O(new n.z.c());
    }
}
