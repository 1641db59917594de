/*
 * Runnable that calls startVpn on the given manager, discarding the returned VpnResult.
 */
package app.vpn;

public final class VpnStartTask implements Runnable {
    public final VpnManager vpnManager;

    public VpnStartTask(VpnManager vpnManager) {
        this.vpnManager = vpnManager;
    }

    @Override
    public final void run() {
        vpnManager.startVpn();
    }
}
