/*
 * Builds a new StepViewModel on each invocation. The shared instance holds no state, so it can be
 * reused freely as the creator function.
 */
package app.settings;

import app.network.StepViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultManagerFactory extends Lambda<StepViewModel> implements Function0<StepViewModel> {
    public static final DefaultManagerFactory instance = new DefaultManagerFactory();

    public DefaultManagerFactory() {
        super(0);
    }

    @Override
    public final StepViewModel invoke() {
        return new StepViewModel();
    }
}
