/*
 * Observer that copies each list emitted by TrackerListViewModel.items, such as the subset from
 * selectTab, into the pagedItems mediator unchanged, null included.
 */
package app.details.content;

import java.util.List;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class TrackerListUpdater<T> implements Observer {

    public final MediatorLiveData mediator;

    public TrackerListUpdater(MediatorLiveData p_2) {
        this.mediator = p_2;
    }

    @Override
    public void onChanged(Object obj) {
        List items = (List) obj;
        this.mediator.setValue(items);
    }
}
