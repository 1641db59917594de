package app.destroy.viewmodels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.network.StepViewModel;

/**
 * Factory that builds a fresh StepViewModel each time invoke() is called; INSTANCE is the shared entry
 * point.
 */
public final class SharedStateFactory extends Lambda<StepViewModel> implements Function0<StepViewModel> {
    public static final SharedStateFactory INSTANCE = new SharedStateFactory();

    public SharedStateFactory() {
        super(0);
    }

    @Override
    public StepViewModel invoke() {
        return new StepViewModel();
    }
}
