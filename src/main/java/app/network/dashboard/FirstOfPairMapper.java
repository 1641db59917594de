/*
 * Extracts the first element of a Kotlin Pair as an Integer, and the cast fails if that element
 * has another type.
 */
package app.network.dashboard;

import androidx.arch.core.util.Function;

import kotlin.Pair;

public final class FirstOfPairMapper<I, O> implements Function {
    public static final FirstOfPairMapper instance = new FirstOfPairMapper<>();

    @Override
    public Object apply(Object o) {
        return (Integer) ((Pair) o).getFirst();
    }
}
