/*
 * On each change of the observed Resource, calls CategoryViewModel.updateEmptyStateVisibility for
 * the view model of its ViewModelWatcherB owner. The Resource is not read.
 */
package app.details;

import app.data.Resource;
import androidx.lifecycle.Observer;

public final class LoadUpdateObserver<T> implements Observer<Resource> {
    public final ViewModelWatcherB owner;

    @Override
    public void onChanged(Resource it) {
        CategoryViewModel.updateEmptyStateVisibility(LoadUpdateObserver.this.owner.viewModel);
    }

    public LoadUpdateObserver(ViewModelWatcherB owner) {
        this.owner = owner;
    }
}
