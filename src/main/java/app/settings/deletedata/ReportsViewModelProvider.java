/*
 * Creates a DeleteReportsViewModel on each invoke, wiring in whatever object the repository
 * implementation's static instance field holds at that moment; INSTANCE is the shared function
 * object.
 */
package app.settings.deletedata;

import app.data.YonlyRepositoryImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReportsViewModelProvider extends Lambda<DeleteReportsViewModel> implements Function0<DeleteReportsViewModel> {
    public static final ReportsViewModelProvider INSTANCE;

    static {
        ReportsViewModelProvider reportsViewModelProvider = new ReportsViewModelProvider();
        INSTANCE = reportsViewModelProvider;
    }

    public ReportsViewModelProvider() {
        // Arity 0, as Function0 requires.
        super(0);
    }

    @Override
    public DeleteReportsViewModel invoke() {
        // The view model's constructor throws if that static field is null.
        DeleteReportsViewModel deleteReportsViewModel = new DeleteReportsViewModel(YonlyRepositoryImpl.instance);
        return deleteReportsViewModel;
    }
}
