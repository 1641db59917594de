/*
 * A stateless Function0 singleton that ProfilerSummaryFragment hands to CreatorViewModelFactory;
 * each invoke builds a new SummaryState on YonlyRepository.instance.
 */
package profiler.ui;

import app.data.YonlyRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SummaryViewModelFactory extends Lambda<SummaryState> implements Function0<SummaryState> {
	public static final SummaryViewModelFactory INSTANCE = new SummaryViewModelFactory();

	@Override
	public SummaryState invoke() {
		return new SummaryState(YonlyRepository.instance);
	}

	public SummaryViewModelFactory() {
		super(0);
	}
}
