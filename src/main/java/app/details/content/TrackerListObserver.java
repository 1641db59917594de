/*
 * Observer that TrackerListViewModel registers on topItems inside its pagedItems mediator: each
 * new Resource resets the view model's offset to 0, then publishes the resource's full data list.
 */
package app.details.content;

import app.data.Resource;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class TrackerListObserver<T> implements Observer {

    public final MediatorLiveData mediator;
    public final TrackerListViewModel viewModel;

    public TrackerListObserver(MediatorLiveData p_2, TrackerListViewModel trackerListViewModel) {
        this.mediator = p_2;
        this.viewModel = trackerListViewModel;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        // setValue notifies observers at once, so offset observers see 0 before the new list
        // reaches the mediator.
        this.viewModel.offset.setValue(0);
        this.mediator.setValue(resource.data);
    }
}
