/*
 * Reports connectivity through the connectivity-change broadcast. While the LiveData is observed,
 * a receiver calls updateStatus, and updateStatus reads a fresh ConnectionStatus from the active
 * NetworkInfo. The superclass calls register when the first observer becomes active and unregister
 * when the last one leaves, so the receiver field is the only state kept between those calls.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class BroadcastConnectionStatusLiveData extends ConnectionStatusLiveData {
    public final Context context;
    public final ConnectivityManager connectivityManager;
    /**
     * Null whenever no receiver is registered. Register and unregister use it as their guard, so
     * repeated calls never register twice or unregister a receiver that is not registered.
     */
    public BroadcastReceiver receiver;

    public BroadcastConnectionStatusLiveData(Context context, ConnectivityManager connectivityManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public ConnectionStatus getCurrentStatus() {
        boolean onData = false;
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            // A network that is active but not connected is handled like no network at all, which
            // gives the all-false status.
            if (!activeNetworkInfo.isConnected()) {
                activeNetworkInfo = null;
            }
            if (activeNetworkInfo != null) {
                boolean onWifi = false;
                // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE. Any other
                // connected type gives isConnected true with both flags false.
                if (activeNetworkInfo.getType() == 1) {
                    onWifi = true;
                }
                if (activeNetworkInfo.getType() == 0) {
                    onData = true;
                }
                return new ConnectionStatus(true, onWifi, onData);
            }
        }
        return new ConnectionStatus(false, false, false);
    }

    @Override
    public synchronized void register() {
        if (this.receiver == null) {
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BroadcastConnectionStatusLiveData.this.updateStatus();
                }
            };
            this.receiver = broadcastReceiver;
            // No handler is passed here, so onReceive runs on the main thread, where updateStatus
            // is allowed to call setValue.
            this.context.registerReceiver(broadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    @Override
    public synchronized void unregister() {
        BroadcastReceiver broadcastReceiver = this.receiver;
        if (broadcastReceiver != null) {
            this.context.unregisterReceiver(broadcastReceiver);
            this.receiver = null;
        }
    }
}
