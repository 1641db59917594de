package app.details;

import app.data.Resource;
import n.q.s_2;

/**
 * Recomputes empty-state visibility on every resource update, ignoring its content.
 */
public final class StateUpdateObserver<T> implements s_2<Resource> {
    public final ViewModelWatcherB owner;

    @Override
    public void d(Resource it) {
        CategoryViewModel.updateEmptyStateVisibility(StateUpdateObserver.this.owner.viewModel);
    }

    public StateUpdateObserver(ViewModelWatcherB owner) {
        this.owner = owner;
    }
}
