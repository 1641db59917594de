package app.restart;

import p.p.a.a;
import p.p.b.j;

/**
 * Shared creator that builds a fresh RestartViewModel each time it is invoked.
 */
public final class RestartViewModelFactory extends j implements a<RestartViewModel> {
    public static final RestartViewModelFactory instance = new RestartViewModelFactory();

    public RestartViewModelFactory() {
        super(0);
    }

    @Override
    public final RestartViewModel a() {
        return new RestartViewModel();
    }
}
