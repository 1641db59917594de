package app.details;

import n.q.s_2;

/**
 * Recomputes empty-state visibility on every boolean change, ignoring its value.
 */
public final class BooleanUpdateObserver<T> implements s_2<Boolean> {
    public final ViewModelWatcherB owner;

    @Override
    public void d(Boolean it) {
        CategoryViewModel.updateEmptyStateVisibility(BooleanUpdateObserver.this.owner.viewModel);
    }

    public BooleanUpdateObserver(ViewModelWatcherB owner) {
        this.owner = owner;
    }
}
