/*
 * A stateless Function0 singleton; each invoke builds a new ProfilerViewModel on
 * YonlyRepository.instance, read at call time.
 */
package profiler.ui;

import app.data.YonlyRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfilerViewModelInitializer extends Lambda<ProfilerViewModel> implements Function0<ProfilerViewModel> {
	public static final ProfilerViewModelInitializer INSTANCE = new ProfilerViewModelInitializer();

	@Override
	public ProfilerViewModel invoke() {
		return new ProfilerViewModel(YonlyRepository.instance);
	}

	public ProfilerViewModelInitializer() {
		super(0);
	}
}
