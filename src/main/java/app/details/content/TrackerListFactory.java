package app.details.content;

import app.data.YonlyRepository;

import p.p.a.a;
import p.p.b.j;

public final class TrackerListFactory extends j implements a<TrackerListViewModel> {

    public static final TrackerListFactory factory = new TrackerListFactory();

    public TrackerListFactory() {
        super(0);
    }

    // p.p.a.a
    @Override
    public Object a() {
        // Each call wires a new view model to the shared repository instance.
        return new TrackerListViewModel(YonlyRepository.INSTANCE);
    }
}
