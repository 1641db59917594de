package app.details;

import app.data.Resource;
import n.q.s_2;

/**
 * Recomputes info visibility on every resource update; the resource itself is not read.
 */
public final class DetailsLoadObserver<T> implements s_2<Resource> {
    public final ViewModelWatcherA owner;

    @Override
    public void d(Resource it) {
        CategoryViewModel.updateInfoVisibility(DetailsLoadObserver.this.owner.viewModel);
    }

    public DetailsLoadObserver(ViewModelWatcherA owner) {
        this.owner = owner;
    }
}
