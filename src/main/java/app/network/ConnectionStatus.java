/*
 * An immutable value recording whether a usable network is active and whether it uses Wi-Fi or
 * mobile data. It compares by value, which lets updateStatus skip repeated statuses.
 */
package app.network;

public final class ConnectionStatus {
    public final boolean isConnected;
    public final boolean onData;
    public final boolean onWifi;

    /**
     * The parameter order is isConnected, onWifi, onData, which differs from the field order, so
     * callers pass the Wi-Fi flag second.
     */
    public ConnectionStatus(boolean isConnected, boolean onWifi, boolean onData) {
        this.isConnected = isConnected;
        this.onWifi = onWifi;
        this.onData = onData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectionStatus)) {
            return false;
        }
        ConnectionStatus connectionStatus = (ConnectionStatus) obj;
        if (this.isConnected == connectionStatus.isConnected && this.onWifi == connectionStatus.onWifi && this.onData == connectionStatus.onData) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int connected = this.isConnected ? 1 : 0;
        int wifi = this.onWifi ? 1 : 0;
        int data = this.onData ? 1 : 0;
        // Each flag counts as 1 or 0. Connected on mobile data, (true, false, true), gives (1 * 31
        // + 0) * 31 + 1 = 962.
        return (connected * 31 + wifi) * 31 + data;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ConnectionStatus(isConnected=");
        sb.append(this.isConnected);
        sb.append(", onWifi=");
        sb.append(this.onWifi);
        sb.append(", onData=");
        sb.append(this.onData);
        sb.append(')');
        return sb.toString();
    }
}
