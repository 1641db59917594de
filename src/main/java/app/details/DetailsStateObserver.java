package app.details;

import app.data.Resource;
import n.q.s_2;

/**
 * Recomputes info visibility on every resource update, whatever its status.
 */
public final class DetailsStateObserver<T> implements s_2<Resource> {
    public final ViewModelWatcherA owner;

    @Override
    public void d(Resource it) {
        CategoryViewModel.updateInfoVisibility(DetailsStateObserver.this.owner.viewModel);
    }

    public DetailsStateObserver(ViewModelWatcherA owner) {
        this.owner = owner;
    }
}
