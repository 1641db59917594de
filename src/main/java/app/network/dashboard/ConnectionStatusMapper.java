/*
 * Maps a ConnectionStatus to a string resource id that names the connection type, and is used as a
 * LiveData transformation through the shared instance.
 */
package app.network.dashboard;

import androidx.arch.core.util.Function;

import com.lantavia.yonly.R;

import app.network.ConnectionStatus;

public final class ConnectionStatusMapper<I, O> implements Function {
    public static final ConnectionStatusMapper instance = new ConnectionStatusMapper<>();

    @Override
    public Object apply(Object o) {
        ConnectionStatus connectionStatus = (ConnectionStatus) o;
        Integer connectionStringResource = Integer.valueOf(R.string.not_connected);
        // Wi-Fi is checked before mobile data, so a status with both flags yields the wifi string,
        // and a connected status with neither flag keeps not_connected.
        if (connectionStatus.isConnected) {
            if (connectionStatus.onWifi) {
                connectionStringResource = Integer.valueOf(R.string.wifi);
            } else if (connectionStatus.onData) {
                connectionStringResource = Integer.valueOf(R.string.mobile);
            }
        }
        return connectionStringResource;
    }
}
