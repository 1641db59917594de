package app.network.dashboard;

import app.core.VpnSettings;

/**
 * Factory for ConnectionViewModel that uses the shared settings store.
 */
public final class ConnectionViewModelInitializer extends p.p.b.j implements p.p.a.a<ConnectionViewModel> {
    public static final ConnectionViewModelInitializer instance = new ConnectionViewModelInitializer();

    public ConnectionViewModelInitializer() {
        super(0);
    }

    @Override
    public ConnectionViewModel a() {
        return new ConnectionViewModel(VpnSettings.INSTANCE);
    }
}
