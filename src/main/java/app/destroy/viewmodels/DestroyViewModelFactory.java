/*
 * Zero-argument Kotlin function whose invoke() builds a new DestroyViewModel wired to
 * YonlyRepository.instance on every call, with INSTANCE as the shared factory.
 */
package app.destroy.viewmodels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.data.YonlyRepository;

public final class DestroyViewModelFactory extends Lambda<DestroyViewModel> implements Function0<DestroyViewModel> {
    public static final DestroyViewModelFactory INSTANCE = new DestroyViewModelFactory();

    public DestroyViewModelFactory() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public DestroyViewModel invoke() {
        return new DestroyViewModel(YonlyRepository.instance);
    }
}
