// Stand-in for the vendor's SDK (Nimbus cloud identity): written from the app's callers, not the vendor's code.
package com.common.android.shared.cloud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import cloud.dispatch.ConnectContext;

/**
 * The Nimbus client id and UUID: each a random UUID made on first use and kept in
 * {@link CloudSettings#prefs}, so it stays the same across starts. cloud.dispatch.ServerDispatcher's
 * getClientId()/getUuid() hand on to this class.
 */
public final class BdCloudComm {
    static final String KEY_CLIENT_ID = "nimbus_client_id";
    static final String KEY_UUID = "nimbus_uuid";

    private BdCloudComm() {
    }

    public static String getNimbusClientId() {
        return keptRandomId(KEY_CLIENT_ID);
    }

    public static String getNimbusUUID() {
        return keptRandomId(KEY_UUID);
    }

    private static synchronized String keptRandomId(String key) {
        Context context = ConnectContext.getInstance().context;
        SharedPreferences prefs = CloudSettings.getInstance(context).prefs;
        String id = prefs.getString(key, null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).commit();
        }
        return id;
    }
}
