/*
 * Zero-argument Kotlin function whose invoke() builds a new DestroyEventViewModel on every call;
 * INSTANCE is the one shared factory object.
 */
package app.destroy.viewmodels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DestroyEventViewModelFactory extends Lambda<DestroyEventViewModel> implements Function0<DestroyEventViewModel> {
    public static final DestroyEventViewModelFactory INSTANCE = new DestroyEventViewModelFactory();

    public DestroyEventViewModelFactory() {
        // The 0 given to Lambda is the function's arity, matching Function0.
        super(0);
    }

    @Override
    public DestroyEventViewModel invoke() {
        return new DestroyEventViewModel();
    }
}
