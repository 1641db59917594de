package app.details.dialog;

import app.data.YonlyRepository;
import app.rateus.RateUsManager;
import app.rateus.RateUsViewModel;

import p.p.a.a;
import p.p.b.j;

public final class ReportFactory extends j implements a<RateUsViewModel> {

    public static final ReportFactory factory = new ReportFactory();

    public ReportFactory() {
        super(0);
    }

    // p.p.a.a
    @Override
    public Object a() {
        // Builds the view model from the two singleton instances; every call creates a new view
        // model, so sharing relies on the caller caching it.
        return new RateUsViewModel(RateUsManager.INSTANCE, YonlyRepository.INSTANCE);
    }
}
