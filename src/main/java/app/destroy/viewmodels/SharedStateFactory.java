package app.destroy.viewmodels;

import app.network.StepViewModel;

/**
 * Factory that builds a fresh StepViewModel each time a() is called; INSTANCE is the shared entry
 * point.
 */
public final class SharedStateFactory extends p.p.b.j implements p.p.a.a<StepViewModel> {
    public static final SharedStateFactory INSTANCE = new SharedStateFactory();

    public SharedStateFactory() {
        super(0);
    }

    @Override
    public StepViewModel a() {
        return new StepViewModel();
    }
}
