package app.details.content;

import app.data.YonlyRepository;

import p.p.a.a;
import p.p.b.j;

public final class TrackerSummaryFactory extends j implements a<TrackerSummaryViewModel> {

    public static final TrackerSummaryFactory factory = new TrackerSummaryFactory();

    public TrackerSummaryFactory() {
        super(0);
    }

    // p.p.a.a
    @Override
    public Object a() {
        // Each call wires a new view model to the shared repository instance.
        return new TrackerSummaryViewModel(YonlyRepository.INSTANCE);
    }
}
