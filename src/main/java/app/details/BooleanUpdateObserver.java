/*
 * Passes each change of a Boolean LiveData on to CategoryViewModel.updateEmptyStateVisibility for
 * the view model of its ViewModelWatcherB owner. The Boolean is only a trigger.
 */
package app.details;

import androidx.lifecycle.Observer;

public final class BooleanUpdateObserver<T> implements Observer<Boolean> {
    public final ViewModelWatcherB owner;

    @Override
    public void onChanged(Boolean it) {
        CategoryViewModel.updateEmptyStateVisibility(BooleanUpdateObserver.this.owner.viewModel);
    }

    public BooleanUpdateObserver(ViewModelWatcherB owner) {
        this.owner = owner;
    }
}
