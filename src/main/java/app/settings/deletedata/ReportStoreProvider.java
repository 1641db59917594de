package app.settings.deletedata;

import app.network.StepViewModel;

import p.p.b.j;

/**
 * Shared singleton factory that returns a new StepViewModel on each call.
 */
public final class ReportStoreProvider extends j implements p.p.a.a<StepViewModel> {
    public static final ReportStoreProvider INSTANCE;

    static {
        ReportStoreProvider reportStoreProvider = new ReportStoreProvider();
        INSTANCE = reportStoreProvider;
    }

    public ReportStoreProvider() {
        super(0);
    }

    /**
     * No state is reused; each call returns a separate instance.
     */
    @Override
    public Object a() {
        StepViewModel stepViewModel = new StepViewModel();
        return stepViewModel;
    }
}
