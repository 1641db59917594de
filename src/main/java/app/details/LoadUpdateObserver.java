package app.details;

import app.data.Resource;
import n.q.s_2;

/**
 * Recomputes empty-state visibility on every resource update; the argument is unused.
 */
public final class LoadUpdateObserver<T> implements s_2<Resource> {
    public final ViewModelWatcherB owner;

    @Override
    public void d(Resource it) {
        CategoryViewModel.updateEmptyStateVisibility(LoadUpdateObserver.this.owner.viewModel);
    }

    public LoadUpdateObserver(ViewModelWatcherB owner) {
        this.owner = owner;
    }
}
