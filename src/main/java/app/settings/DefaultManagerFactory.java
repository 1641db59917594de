package app.settings;

import app.network.StepViewModel;

import p.p.a.a;
import p.p.b.j;

/**
 * Shared creator that builds a fresh StepViewModel each time it is invoked.
 */
public final class DefaultManagerFactory extends j implements a<StepViewModel> {
    public static final DefaultManagerFactory instance = new DefaultManagerFactory();

    public DefaultManagerFactory() {
        super(0);
    }

    @Override
    public final StepViewModel a() {
        return new StepViewModel();
    }
}
