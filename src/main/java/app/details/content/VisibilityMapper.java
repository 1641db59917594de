/*
 * Maps a list to 0 when it holds more than 10 items and to 8 otherwise, null included; for example
 * 11 items give 0 and 10 items give 8.
 */
package app.details.content;

import java.util.List;

public final class VisibilityMapper<I, O> implements androidx.arch.core.util.Function {

    public static final VisibilityMapper instance = new VisibilityMapper();

    @Override
    public Object apply(Object obj) {
        int size;
        List items = (List) obj;
        if (items != null && items.size() > 10) {
            size = 0;
        } else {
            size = 8;
        }
        return Integer.valueOf(size);
    }
}
