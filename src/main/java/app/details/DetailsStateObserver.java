/*
 * On each Resource change, has CategoryViewModel.updateInfoVisibility recompute visibility for the
 * view model of its ViewModelWatcherA owner, ignoring the Resource value.
 */
package app.details;

import app.data.Resource;
import androidx.lifecycle.Observer;

public final class DetailsStateObserver<T> implements Observer<Resource> {
    public final ViewModelWatcherA owner;

    @Override
    public void onChanged(Resource it) {
        CategoryViewModel.updateInfoVisibility(DetailsStateObserver.this.owner.viewModel);
    }

    public DetailsStateObserver(ViewModelWatcherA owner) {
        this.owner = owner;
    }
}
