package app.details.content;

import androidx.lifecycle.LiveData;

import app.api.response.TopItem;
import app.core.Event;
import app.data.Resource;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;

import java.util.List;

import n.q.b0;
import n.q.p_2;
import n.q.r_2;

import p.p.b.Intrinsics;

public final class TrackerListViewModel extends b0 {

    public final r_2<Event<Integer>> messages = new r_2<>();

    public final LiveData<Resource<List<TopItem>>> topItems;
    public final r_2<List<TopItem>> items;
    public final r_2<Boolean> loading;
    public final r_2<Integer> visibility;

    public final r_2<Integer> offset;

    public final p_2<List<TopItem>> pagedItems;

    public final LiveData<Boolean> hasTrackers;
    public final LiveData<Boolean> hasAds;

    public TrackerListViewModel(TenorGifRepository repository) {
        super();
        Intrinsics.e(repository, "repository");
        // The cast requires a YonlyRepository.
        this.topItems = ((YonlyRepository) repository).observeTopAdsAndTrackers(true);
        this.items = new r_2<>();
        this.loading = new r_2<>(Boolean.TRUE);
        // Offset restarts at 0 on each repository emission; see TrackerListObserver.
        this.offset = new r_2<>(0);
        LiveData<Boolean> trackers = n.i.b.f.F(this.topItems, TrackerCountFilter.trackersFilter);
        Intrinsics.d(trackers, "Transformations.map(mTop\u2026RS }?.size ?: 0 > 0\n    }");
        this.hasTrackers = trackers;
        LiveData<Boolean> ads = n.i.b.f.F(this.topItems, TrackerCountFilter.adsFilter);
        Intrinsics.d(ads, "Transformations.map(mTop\u2026DS }?.size ?: 0 > 0\n    }");
        this.hasAds = ads;
        p_2 mediator = new p_2();
        // The mediator takes data both from repository results and from the items set directly,
        // and the latest emission from either source wins.
        mediator.m(this.topItems, new TrackerListObserver(mediator, this));
        mediator.m(this.items, new TrackerListUpdater(mediator));
        this.pagedItems = mediator;
        // Visibility is VISIBLE (0) only for more than 10 items; otherwise it is GONE (8).
        LiveData visibilityData = n.i.b.f.F(mediator, VisibilityMapper.instance);
        // The cast assumes the map helper returns an r_2 instance.
        this.visibility = (r_2) visibilityData;
    }
}
