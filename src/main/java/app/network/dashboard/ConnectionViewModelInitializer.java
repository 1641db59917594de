/*
 * A zero-argument Kotlin function that builds a new ConnectionViewModel on the shared VpnSettings
 * object each time invoke runs, with instance as the reusable singleton.
 */
package app.network.dashboard;

import app.core.VpnSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectionViewModelInitializer extends Lambda<ConnectionViewModel> implements Function0<ConnectionViewModel> {
    public static final ConnectionViewModelInitializer instance = new ConnectionViewModelInitializer();

    public ConnectionViewModelInitializer() {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
    }

    @Override
    public ConnectionViewModel invoke() {
        return new ConnectionViewModel(VpnSettings.INSTANCE);
    }
}
