/*
 * A zero-argument Kotlin function that creates a LatencyViewModel on the shared VpnSettings and
 * SettingsLiveDataSource objects each time invoke runs. The second argument must be a
 * SettingsLiveDataSource because the view model casts to it.
 */
package app.network.dashboard;

import app.core.VpnSettings;
import app.settings.livedata.SettingsLiveDataSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LatencyViewModelInitializer extends Lambda<LatencyViewModel> implements Function0<LatencyViewModel> {
    public static final LatencyViewModelInitializer instance = new LatencyViewModelInitializer();

    public LatencyViewModelInitializer() {
        super(0);
    }

    @Override
    public LatencyViewModel invoke() {
        return new LatencyViewModel(VpnSettings.INSTANCE, SettingsLiveDataSource.INSTANCE);
    }
}
