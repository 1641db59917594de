package app.details;

import n.q.s_2;

/**
 * Recomputes info visibility whenever the watched boolean changes; the value itself is ignored.
 */
public final class BooleanRefreshObserver<T> implements s_2<Boolean> {
    public final ViewModelWatcherA owner;

    @Override
    public void d(Boolean it) {
        CategoryViewModel.updateInfoVisibility(BooleanRefreshObserver.this.owner.viewModel);
    }

    public BooleanRefreshObserver(ViewModelWatcherA owner) {
        this.owner = owner;
    }
}
