package app.stats.vm;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared creator function; each call returns a new TotalsViewModel.
 */
public final class TotalsViewModelFactory extends Lambda<TotalsViewModel> implements Function0<TotalsViewModel> {
    public static final TotalsViewModelFactory INSTANCE = new TotalsViewModelFactory();

    public TotalsViewModelFactory() {
        // The value 0 passed to the superclass matches the zero-argument invoke().
        super(0);
    }

    @Override
    public TotalsViewModel invoke() {
        return new TotalsViewModel();
    }
}
