/*
 * Supplies a RateUsViewModel built from the shared RateUsManager.INSTANCE and
 * YonlyRepository.instance. It holds no state, so the single INSTANCE serves every caller.
 */
package app.details.securedtraffic;

import app.data.YonlyRepository;
import app.rateus.RateUsManager;
import app.rateus.RateUsViewModel;

public final class RateUsViewModelProvider extends kotlin.jvm.internal.Lambda<RateUsViewModel> implements kotlin.jvm.functions.Function0<RateUsViewModel> {

    public static final RateUsViewModelProvider INSTANCE = new RateUsViewModelProvider();

    public RateUsViewModelProvider() {
        super(0);
    }

    @Override
    public RateUsViewModel invoke() {
        return new RateUsViewModel(RateUsManager.INSTANCE, YonlyRepository.instance);
    }
}
