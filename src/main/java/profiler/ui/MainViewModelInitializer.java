/*
 * A stateless Function0 singleton whose invoke builds a new StepViewModel with no arguments on
 * every call.
 */
package profiler.ui;

import app.network.StepViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainViewModelInitializer extends Lambda<StepViewModel> implements Function0<StepViewModel> {
	public static final MainViewModelInitializer INSTANCE = new MainViewModelInitializer();

	@Override
	public StepViewModel invoke() {
		return new StepViewModel();
	}

	public MainViewModelInitializer() {
		super(0);
	}
}
