/*
 * Keeps one shared instance, and its init also schedules a repeating task for ACTION. sendPing
 * queues the work on a single background thread. The job refreshes the dispatcher's server list,
 * sends the ping request, and logs the status code, or "none" when no response comes back.
 */
package com.bd.android.connect.ping;

import android.content.Context;

import app.scheduler.TaskScheduler;
import cloud.Log2;
import cloud.dispatch.ServerDispatcher;
import cloud.dispatch.ServerResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The Connect cloud's daily ping, the sInstance AlarmReceiver hands the daily broadcast to.
 * init() makes it and schedules the broadcast (ACTION, once a day, with a network) through
 * TaskScheduler, whose task service sends it to this package, where the manifest's AlarmReceiver
 * gets it. Each ping tells the Connect cloud that this client is alive: a POST to
 * "connect/ping" with the Nimbus identity headers (ServerDispatcher).
 */
public final class ConnectPing {
    public static final String ACTION = "com.lantavia.connect.daily.ping";
    private static final String TAG = "ConnectPingReceiver";

    public static volatile ConnectPing sInstance;

    private final ServerDispatcher dispatcher = new ServerDispatcher();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ConnectPing() {
    }

    /** Makes the instance (once) and schedules the daily ping; a task already stored is kept. */
    public static synchronized void init(Context context) {
        // init may run many times. Being synchronized, with a volatile field, means only the first
        // call creates the instance, but every call reaches scheduleRepeating.
        if (sInstance == null) {
            sInstance = new ConnectPing();
        }
        // The intervals are given in seconds: 86400 for the day and 3600 for the hour.
        TaskScheduler.getInstance(context.getApplicationContext()).scheduleRepeating(0, ACTION, null,
                TimeUnit.DAYS.toSeconds(1), TimeUnit.HOURS.toSeconds(1), true, false);
    }

    /** Sends the ping off the calling thread (a receiver runs on the main thread). */
    public void sendPing() {
        // One thread runs the jobs in call order, so two pings never overlap.
        executor.execute(() -> {
            // The server list is refreshed before each request, so every ping goes to the servers
            // known at that moment.
            dispatcher.refreshServers();
            ServerResponse response = dispatcher.client.request("ping", "{}");
            Log2.log(TAG, "ping sent, answer " + (response == null ? "none" : String.valueOf(response.statusCode)));
        });
    }
}
