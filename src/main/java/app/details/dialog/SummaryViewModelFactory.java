package app.details.dialog;

import p.p.a.a;
import p.p.b.j;

public final class SummaryViewModelFactory extends j implements a<SummaryViewModel> {

    public static final SummaryViewModelFactory factory = new SummaryViewModelFactory();

    public SummaryViewModelFactory() {
        super(0);
    }

    // p.p.a.a
    @Override
    public Object a() {
        // Takes no dependencies; each call yields a fresh instance.
        return new SummaryViewModel();
    }
}
