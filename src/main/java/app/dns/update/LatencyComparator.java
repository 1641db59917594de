/*
 * Orders Pair values by their Double second component, ascending, with nulls first as
 * compareValues treats them; other element types throw ClassCastException.
 */
package app.dns.update;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class LatencyComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T left, T right) {
        return ComparisonsKt.compareValues((Double) ((Pair) left).getSecond(), (Double) ((Pair) right).getSecond());
    }
}
