/*
 * Recomputes empty-state visibility through CategoryViewModel.updateEmptyStateVisibility for the
 * ViewModelWatcherB owner's view model whenever the Resource changes, ignoring its value.
 */
package app.details;

import app.data.Resource;
import androidx.lifecycle.Observer;

public final class StateUpdateObserver<T> implements Observer<Resource> {
    public final ViewModelWatcherB owner;

    @Override
    public void onChanged(Resource it) {
        CategoryViewModel.updateEmptyStateVisibility(StateUpdateObserver.this.owner.viewModel);
    }

    public StateUpdateObserver(ViewModelWatcherB owner) {
        this.owner = owner;
    }
}
