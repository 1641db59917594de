package app.stats.vm;

import p.p.b.j;

/**
 * Shared creator function; each call returns a new TotalsViewModel.
 */
public final class TotalsViewModelFactory extends j implements p.p.a.a<TotalsViewModel> {
    public static final TotalsViewModelFactory INSTANCE = new TotalsViewModelFactory();

    public TotalsViewModelFactory() {
        // The value 0 passed to the superclass matches the zero-argument a().
        super(0);
    }

    @Override
    public TotalsViewModel a() {
        return new TotalsViewModel();
    }
}
