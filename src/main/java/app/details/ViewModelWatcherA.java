/*
 * Stores one CategoryViewModel in a final field set only by the constructor, so the watcher never
 * switches view models.
 */
package app.details;

/**
 * Holder of the CategoryViewModel whose sources the top-level observers watch. It stands for the
 * view model itself; the observers read only {@code viewModel}.
 */
public final class ViewModelWatcherA {
    public final CategoryViewModel viewModel;

    public ViewModelWatcherA(CategoryViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
