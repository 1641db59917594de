package app.details;

import app.core.Event;
import app.data.Resource;
import app.data.Status;

import java.util.Collection;

import n.q.s_2;

/**
 * Chooses the profiler layout state once neither threats nor trackers are loading. It posts 105
 * for premium users with items, 106 for premium users with no items, and 113 for non-premium
 * users.
 */
public final class LoadStateObserver<T> implements s_2<Boolean> {
    public final ViewModelWatcherC owner;

    @Override
    public void d(Boolean it) {
        CategoryViewModel viewModel = LoadStateObserver.this.owner.viewModel;
        Status loading = Status.LOADING;

        if (viewModel.isProfilerCategory()) {
            // Nothing to decide while either list is still loading
            if (viewModel.threats.d() != null) {
                Resource res = (Resource) viewModel.threats.d();
                if (res.status == loading) {
                    return;
                }
            }

            if (viewModel.trackerItems.d() != null) {
                Resource res = (Resource) viewModel.trackerItems.d();
                if (res.status == loading) {
                    return;
                }
            }

            // The labelled block is left early as soon as either list has at least one item; a
            // null or empty list counts as no items.
            hasItems:
            {
                if (viewModel.threats.d() != null) {
                    Resource res = (Resource) viewModel.threats.d();
                    Collection items = (Collection) res.data;

                    if (items != null && !items.isEmpty()) {
                        break hasItems;
                    }
                }

                if (viewModel.trackerItems.d() != null) {
                    Resource res = (Resource) viewModel.trackerItems.d();
                    Collection items = (Collection) res.data;

                    if (items != null && !items.isEmpty()) {
                        break hasItems;
                    }
                }

                // A null premium value counts as not premium.
                if (Boolean.TRUE.equals((Boolean) viewModel.isPremium.d())) {
                    viewModel.getAlertEvents().l(new Event<>(106));
                    return;
                }
                viewModel.getAlertEvents().l(new Event<>(113));
                return;
            }

            if (Boolean.TRUE.equals((Boolean) viewModel.isPremium.d())) {
                viewModel.getAlertEvents().l(new Event<>(105));
            } else {
                viewModel.getAlertEvents().l(new Event<>(113));
            }
        }
    }

    public LoadStateObserver(ViewModelWatcherC owner) {
        this.owner = owner;
    }
}
