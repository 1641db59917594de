/*
 * A creator function building a new RateUsViewModel on each invoke from the shared RateUsManager
 * and YonlyRepository singletons, suited to CreatorViewModelFactory.
 */
package app.core;

import app.data.YonlyRepository;
import app.rateus.RateUsManager;
import app.rateus.RateUsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrackerFactory extends Lambda<RateUsViewModel> implements Function0<RateUsViewModel> {
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    public TrackerFactory() {
        super(0);
    }

    @Override
    public final RateUsViewModel invoke() {
        return new RateUsViewModel(RateUsManager.INSTANCE, YonlyRepository.instance);
    }
}
