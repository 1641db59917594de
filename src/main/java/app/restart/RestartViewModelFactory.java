/*
 * Builds a new RestartViewModel on each call. RestartDialog wraps it in a CreatorViewModelFactory
 * so that ViewModelProviders can create the activity-scoped instance.
 */
package app.restart;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RestartViewModelFactory extends Lambda<RestartViewModel> implements Function0<RestartViewModel> {
    public static final RestartViewModelFactory instance = new RestartViewModelFactory();

    public RestartViewModelFactory() {
        super(0);
    }

    @Override
    public final RestartViewModel invoke() {
        // A fresh instance per call; reuse is handled by the ViewModelProvider.
        return new RestartViewModel();
    }
}
