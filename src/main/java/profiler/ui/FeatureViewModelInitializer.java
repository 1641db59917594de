/*
 * A stateless Function0 singleton; each invoke builds a new RateUsViewModel from
 * RateUsManager.INSTANCE and YonlyRepository.instance, reading both when it is called.
 */
package profiler.ui;

import app.data.YonlyRepository;
import app.rateus.RateUsManager;
import app.rateus.RateUsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeatureViewModelInitializer extends Lambda<RateUsViewModel> implements Function0<RateUsViewModel> {
	public static final FeatureViewModelInitializer INSTANCE = new FeatureViewModelInitializer();

	@Override
	public RateUsViewModel invoke() {
		RateUsManager manager = RateUsManager.INSTANCE;
		YonlyRepository repository = YonlyRepository.instance;
		RateUsViewModel rateUsViewModel = new RateUsViewModel(manager, repository);
		return rateUsViewModel;
	}

	public FeatureViewModelInitializer() {
		// Zero is the arity that Kotlin's Lambda base records, matching the no-argument invoke.
		super(0);
	}
}
