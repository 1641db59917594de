/*
 * Maps a list to a View visibility int: 8 (GONE) for ten or fewer items and 0 (VISIBLE) for eleven
 * or more, so 10 items give 8. A null list throws NullPointerException.
 */
package app.detections.critical;

import java.util.List;

public final class VisibilityMapper<I, O> implements androidx.arch.core.util.Function {
    public static final VisibilityMapper INSTANCE = new VisibilityMapper();

    @Override
    public final Object apply(Object obj) {
        return ((List) obj).size() <= 10 ? 8 : 0;
    }
}
