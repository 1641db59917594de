// Stand-in for the vendor's SDK (connect entry point): written from the app's callers, not the vendor's code.
package com.common.android.connect.core;

import android.util.Log;

import cloud.dispatch.ConnectContext;
import com.bd.android.connect.ping.ConnectPing;
import com.common.android.shared.cloud.BdCloudComm;

public final class ConnectSdk {
    private ConnectSdk() {
    }

    /**
     * Makes ConnectContext obtain the application context and makes sure the Nimbus client id and
     * UUID exist, and starts the daily ping (ConnectPing). Safe to call more than once.
     */
    public static synchronized void init() {
        if (ConnectContext.getInstance().context == null) {
            Log.w("ConnectSdk", "init(): no application context yet");
            return;
        }
        BdCloudComm.getNimbusClientId();
        BdCloudComm.getNimbusUUID();
        // the SDK's daily ping to the Connect cloud (kept when already scheduled)
        ConnectPing.init(ConnectContext.getInstance().context);
    }
}
