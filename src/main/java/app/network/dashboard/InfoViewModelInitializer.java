/*
 * A zero-argument Kotlin function that builds a RateUsViewModel from the shared RateUsManager and
 * YonlyRepository instances on each invoke, with instance as the reusable singleton.
 */
package app.network.dashboard;

import app.data.YonlyRepository;
import app.rateus.RateUsManager;
import app.rateus.RateUsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InfoViewModelInitializer extends Lambda<RateUsViewModel> implements Function0<RateUsViewModel> {
    public static final InfoViewModelInitializer instance = new InfoViewModelInitializer();

    public InfoViewModelInitializer() {
        super(0);
    }

    @Override
    public RateUsViewModel invoke() {
        return new RateUsViewModel(RateUsManager.INSTANCE, YonlyRepository.instance);
    }
}
