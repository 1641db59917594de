/*
 * Zero-argument function that builds a RateUsViewModel from the RateUsManager.INSTANCE and
 * YonlyRepository.INSTANCE singletons; each invoke returns a new view model.
 */
package app.details.dialog;

import app.data.YonlyRepository;
import app.rateus.RateUsManager;
import app.rateus.RateUsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReportFactory extends Lambda<RateUsViewModel> implements Function0<RateUsViewModel> {

    public static final ReportFactory factory = new ReportFactory();

    public ReportFactory() {
        super(0);
    }

    @Override
    public RateUsViewModel invoke() {
        return new RateUsViewModel(RateUsManager.INSTANCE, YonlyRepository.INSTANCE);
    }
}
