package app.settings.deletedata;

import app.data.YonlyRepositoryImpl;

import p.p.b.j;

/**
 * Singleton factory that binds DeleteReportsViewModel to the shared YonlyRepositoryImpl instance.
 */
public final class ReportsViewModelProvider extends j implements p.p.a.a<DeleteReportsViewModel> {
    public static final ReportsViewModelProvider INSTANCE;

    static {
        ReportsViewModelProvider reportsViewModelProvider = new ReportsViewModelProvider();
        INSTANCE = reportsViewModelProvider;
    }

    public ReportsViewModelProvider() {
        super(0);
    }

    /**
     * Each call returns a new view model built on the same repository instance.
     */
    @Override
    public Object a() {
        DeleteReportsViewModel deleteReportsViewModel = new DeleteReportsViewModel(YonlyRepositoryImpl.instance);
        return deleteReportsViewModel;
    }
}
