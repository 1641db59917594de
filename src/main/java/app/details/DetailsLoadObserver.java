/*
 * Calls CategoryViewModel.updateInfoVisibility for the view model of its ViewModelWatcherA owner
 * on every change of the observed Resource. The Resource itself is not read.
 */
package app.details;

import app.data.Resource;
import androidx.lifecycle.Observer;

public final class DetailsLoadObserver<T> implements Observer<Resource> {
    public final ViewModelWatcherA owner;

    @Override
    public void onChanged(Resource it) {
        CategoryViewModel.updateInfoVisibility(DetailsLoadObserver.this.owner.viewModel);
    }

    public DetailsLoadObserver(ViewModelWatcherA owner) {
        this.owner = owner;
    }
}
