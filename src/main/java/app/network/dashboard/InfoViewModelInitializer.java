package app.network.dashboard;

import app.data.YonlyRepository;
import app.rateus.RateUsManager;
import app.rateus.RateUsViewModel;

/**
 * Factory for RateUsViewModel that uses the shared rate-us manager and repository singletons.
 */
public final class InfoViewModelInitializer extends p.p.b.j implements p.p.a.a<RateUsViewModel> {
    public static final InfoViewModelInitializer instance = new InfoViewModelInitializer();

    public InfoViewModelInitializer() {
        super(0);
    }

    @Override
    public RateUsViewModel a() {
        return new RateUsViewModel(RateUsManager.INSTANCE, YonlyRepository.instance);
    }
}
