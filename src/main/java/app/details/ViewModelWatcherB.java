/*
 * Same shape as ViewModelWatcherA: one final CategoryViewModel, set by the constructor and never
 * changed afterwards.
 */
package app.details;

/**
 * Holder of the CategoryViewModel whose sources the top-level observers watch. It stands for the
 * view model itself; the observers read only {@code viewModel}.
 */
public final class ViewModelWatcherB {
    public final CategoryViewModel viewModel;

    public ViewModelWatcherB(CategoryViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
