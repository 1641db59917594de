/*
 * Holds the data for a list of top items split into tabs. The repository's topItems LiveData feeds
 * two Boolean flags through TrackerCountFilter. Together with the items LiveData, it also feeds
 * the pagedItems mediator: a new topItems value publishes the full list and resets offset to 0,
 * while selectTab publishes a filtered subset. Whichever source emitted last decides what
 * pagedItems holds, and visibility is mapped from pagedItems by VisibilityMapper.
 */
package app.details.content;

import androidx.lifecycle.LiveData;

import app.api.response.TopItem;
import app.core.Event;
import app.data.Resource;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Transformations;

public final class TrackerListViewModel extends ViewModel {

    public final MutableLiveData<Event<Integer>> messages = new MutableLiveData<>();

    public final LiveData<Resource<List<TopItem>>> topItems;
    public final MutableLiveData<List<TopItem>> items;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<Integer> visibility;

    public final MutableLiveData<Integer> offset;

    public final MediatorLiveData<List<TopItem>> pagedItems;

    public final LiveData<Boolean> hasTrackers;
    public final LiveData<Boolean> hasAds;

    public TrackerListViewModel(TenorGifRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        // The parameter type is TenorGifRepository, but it is cast to YonlyRepository, so only a
        // YonlyRepository instance works; TrackerListFactory passes YonlyRepository.INSTANCE.
        this.topItems = ((YonlyRepository) repository).observeTopAdsAndTrackers(true);
        this.items = new MutableLiveData<>();
        this.loading = new MutableLiveData<>(Boolean.TRUE);
        this.offset = new MutableLiveData<>(0);
        // Transformations.map runs the filter only while the result has an active observer, and
        // runs it again on each new topItems value.
        LiveData<Boolean> trackers = Transformations.map(this.topItems, TrackerCountFilter.trackersFilter);
        Intrinsics.checkNotNullExpressionValue(trackers, "Transformations.map(mTop\u2026RS }?.size ?: 0 > 0\n    }");
        this.hasTrackers = trackers;
        LiveData<Boolean> ads = Transformations.map(this.topItems, TrackerCountFilter.adsFilter);
        Intrinsics.checkNotNullExpressionValue(ads, "Transformations.map(mTop\u2026DS }?.size ?: 0 > 0\n    }");
        this.hasAds = ads;
        MediatorLiveData mediator = new MediatorLiveData();
        // Both sources write to the same mediator; the topItems observer also gets this view model
        // so it can reset offset.
        mediator.addSource(this.topItems, new TrackerListObserver(mediator, this));
        mediator.addSource(this.items, new TrackerListUpdater(mediator));
        this.pagedItems = mediator;
        LiveData visibilityData = Transformations.map(mediator, VisibilityMapper.instance);
        // The cast assumes the map helper returns a MutableLiveData instance.
        this.visibility = (MutableLiveData) visibilityData;
    }

    public final MediatorLiveData<List<TopItem>> getPagedItems() {
        return pagedItems;
    }

    /**
     * The selected tab: TrackerListObserver sets it back to 0 whenever new data arrives.
     */
    public final MutableLiveData<Integer> getOffset() {
        return offset;
    }

    public final LiveData<Boolean> getHasTrackers() {
        return hasTrackers;
    }

    public final LiveData<Boolean> getHasAds() {
        return hasAds;
    }

    /**
     * Shows the items of the selected tab: tab 0 ("All") every item, tab 1 the trackers (type 0)
     * and tab 2 the ads (type 1), as TrackerCountFilter counts them.
     */
    public final void selectTab(int position) {
        // Reads the current topItems value instead of observing it, so before the first load it
        // publishes an empty list. Example: for types [0, 1, null], position 0 keeps all three
        // items, position 1 keeps the type 0 item and position 2 keeps the type 1 item; a null
        // type appears only at position 0.
        List<TopItem> selected = new ArrayList<>();
        Resource<List<TopItem>> resource = topItems.getValue();
        if (resource != null && resource.data != null) {
            for (TopItem item : resource.data) {
                Integer type = item.getType();
                if (position == 0 || (type != null && type == position - 1)) {
                    selected.add(item);
                }
            }
        }
        items.setValue(selected);
    }
}
