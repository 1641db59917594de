package app.network.dashboard;

import app.core.VpnSettings;
import app.settings.livedata.SettingsLiveDataSource;

/**
 * Factory for LatencyViewModel that wires in the shared settings and live-data singletons.
 */
public final class LatencyViewModelInitializer extends p.p.b.j implements p.p.a.a<LatencyViewModel> {
    public static final LatencyViewModelInitializer instance = new LatencyViewModelInitializer();

    public LatencyViewModelInitializer() {
        super(0);
    }

    @Override
    public LatencyViewModel a() {
        return new LatencyViewModel(VpnSettings.INSTANCE, SettingsLiveDataSource.INSTANCE);
    }
}
