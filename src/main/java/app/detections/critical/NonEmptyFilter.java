/*
 * LiveData mapping from a string to Boolean: false for null or exactly "0", true for any other
 * string.
 */
package app.detections.critical;

public final class NonEmptyFilter<I, O> implements androidx.arch.core.util.Function {

    public static final NonEmptyFilter INSTANCE = new NonEmptyFilter();

    @Override
    public final Boolean apply(Object str) {
        String str2 = (String) str;
        return str2 != null && !kotlin.jvm.internal.Intrinsics.areEqual(str2, "0");
    }
}
