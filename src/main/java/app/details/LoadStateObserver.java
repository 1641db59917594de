/*
 * For the profiler category only, decides the header state once neither threats nor tracker items
 * is loading. It posts the result as an event code to the view model's alert events, which
 * DetailsFragment's stateObserver acts on. Users who are not premium always get 113. Premium users
 * get 105 when either list has items and 106 when both are empty or absent. The observed Boolean
 * is only a trigger.
 */
package app.details;

import app.core.Event;
import app.data.Resource;
import app.data.Status;

import java.util.Collection;

import androidx.lifecycle.Observer;

public final class LoadStateObserver<T> implements Observer<Boolean> {
    public final ViewModelWatcherC owner;

    @Override
    public void onChanged(Boolean it) {
        CategoryViewModel viewModel = LoadStateObserver.this.owner.viewModel;
        Status loading = Status.LOADING;

        if (viewModel.isProfilerCategory()) {
            // Nothing to decide while either list is still loading
            if (viewModel.threats.getValue() != null) {
                Resource res = (Resource) viewModel.threats.getValue();
                if (res.status == loading) {
                    return;
                }
            }

            if (viewModel.trackerItems.getValue() != null) {
                Resource res = (Resource) viewModel.trackerItems.getValue();
                if (res.status == loading) {
                    return;
                }
            }

            // Breaking out of this block means at least one list has items, and running off its
            // end means neither does. Example: threats holding 2 items breaks out, so a premium
            // user gets 105 and anyone else gets 113.
            hasItems:
            {
                if (viewModel.threats.getValue() != null) {
                    Resource res = (Resource) viewModel.threats.getValue();
                    Collection items = (Collection) res.data;

                    if (items != null && !items.isEmpty()) {
                        break hasItems;
                    }
                }

                if (viewModel.trackerItems.getValue() != null) {
                    Resource res = (Resource) viewModel.trackerItems.getValue();
                    Collection items = (Collection) res.data;

                    if (items != null && !items.isEmpty()) {
                        break hasItems;
                    }
                }

                // A null isPremium counts as not premium, like false.
                if (Boolean.TRUE.equals((Boolean) viewModel.isPremium.getValue())) {
                    viewModel.getAlertEvents().setValue(new Event<>(106));
                    return;
                }
                viewModel.getAlertEvents().setValue(new Event<>(113));
                return;
            }

            if (Boolean.TRUE.equals((Boolean) viewModel.isPremium.getValue())) {
                viewModel.getAlertEvents().setValue(new Event<>(105));
            } else {
                viewModel.getAlertEvents().setValue(new Event<>(113));
            }
        }
    }

    public LoadStateObserver(ViewModelWatcherC owner) {
        this.owner = owner;
    }
}
