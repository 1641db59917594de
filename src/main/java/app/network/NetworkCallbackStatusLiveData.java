/*
 * Reports connectivity through ConnectivityManager network callbacks. While the LiveData is
 * observed, a callback for validated internet networks over Wi-Fi or cellular posts updateStatus
 * to the main thread whenever such a network becomes available or is lost. Each update reads the
 * capabilities of the active network again instead of using the network passed to the callback.
 * The superclass drives register and unregister, and networkCallback is the only state kept
 * between those calls.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import app.core.AppExecutors;

public final class NetworkCallbackStatusLiveData extends ConnectionStatusLiveData {
    public final ConnectivityManager connectivityManager;
    /**
     * Null whenever no callback is registered. The synchronized register and unregister methods
     * use it as their guard.
     */
    public ConnectivityManager.NetworkCallback networkCallback;

    public NetworkCallbackStatusLiveData(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public ConnectionStatus getCurrentStatus() {
        boolean hasInternet;
        ConnectivityManager manager = this.connectivityManager;
        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        boolean onWifi = false;
        if (networkCapabilities != null) {
            // 12 = INTERNET, 16 = VALIDATED
            if (networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(16)) {
                hasInternet = true;
            } else {
                hasInternet = false;
            }
            // A network lacking either capability counts as no connection, which gives the
            // all-false status.
            if (!hasInternet) {
                networkCapabilities = null;
            }
            if (networkCapabilities != null) {
                // Transport 1 is NetworkCapabilities.TRANSPORT_WIFI and transport 0 is
                // TRANSPORT_CELLULAR. A validated network over any other transport gives
                // isConnected true with both flags false.
                if (networkCapabilities.hasTransport(1)) {
                    onWifi = true;
                }
                return new ConnectionStatus(true, onWifi, networkCapabilities.hasTransport(0));
            }
        }
        return new ConnectionStatus(false, false, false);
    }

    @Override
    public synchronized void register() {
        if (this.networkCallback == null) {
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Callbacks arrive on a system thread, and updateStatus calls setValue(), so the work
                    // is posted to the main-thread executor.
                    AppExecutors.mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            NetworkCallbackStatusLiveData.this.updateStatus();
                        }
                    });
                }

                @Override
                public void onLost(Network network) {
                    AppExecutors.mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            NetworkCallbackStatusLiveData.this.updateStatus();
                        }
                    });
                }
            };
            this.networkCallback = callback;
            // Transport types in one request are alternatives, so any validated internet network
            // over Wi-Fi or cellular triggers the callback. The status itself is still read from
            // whichever network is active.
            NetworkRequest build = new NetworkRequest.Builder().addCapability(12).addCapability(16).addTransportType(1).addTransportType(0).build();
            this.connectivityManager.registerNetworkCallback(build, callback);
        }
    }

    @Override
    public synchronized void unregister() {
        ConnectivityManager.NetworkCallback callback = this.networkCallback;
        if (callback != null) {
            this.connectivityManager.unregisterNetworkCallback(callback);
            this.networkCallback = null;
        }
    }
}
