/*
 * Zero-argument Kotlin function that creates a new StepViewModel on every invoke; INSTANCE is its
 * one shared, stateless instance.
 */
package app.settings.deletedata;

import app.network.StepViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReportStoreProvider extends Lambda<StepViewModel> implements Function0<StepViewModel> {
    public static final ReportStoreProvider INSTANCE;

    static {
        ReportStoreProvider reportStoreProvider = new ReportStoreProvider();
        INSTANCE = reportStoreProvider;
    }

    public ReportStoreProvider() {
        // 0 is the arity Lambda expects for a Function0.
        super(0);
    }

    @Override
    public StepViewModel invoke() {
        StepViewModel stepViewModel = new StepViewModel();
        return stepViewModel;
    }
}
