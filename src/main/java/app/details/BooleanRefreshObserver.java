/*
 * Passes each change of a Boolean LiveData on to CategoryViewModel.updateInfoVisibility for the
 * view model of its ViewModelWatcherA owner. The Boolean value itself is never read.
 */
package app.details;

import androidx.lifecycle.Observer;

public final class BooleanRefreshObserver<T> implements Observer<Boolean> {
    public final ViewModelWatcherA owner;

    @Override
    public void onChanged(Boolean it) {
        CategoryViewModel.updateInfoVisibility(BooleanRefreshObserver.this.owner.viewModel);
    }

    public BooleanRefreshObserver(ViewModelWatcherA owner) {
        this.owner = owner;
    }
}
