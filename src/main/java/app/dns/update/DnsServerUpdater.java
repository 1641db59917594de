/*
 * Holds the process-wide DoH host list and points the tunnel's DNS host at its first entry. Class
 * initialisation subscribes UPDATE to the host list reached through VpnManager and INITIAL to the
 * benchmark worker's results, on the main thread because observeForever requires it. Both
 * observers call updateServers, which replaces the list under the instance lock, resets
 * currentIndex and passes entry 0 to dnsHost. VpnManager.instance must be set before this class
 * initialises.
 */
package app.dns.update;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import app.vpn.VpnManager;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DnsServerUpdater {
    public static final DnsServerUpdater INSTANCE;
    public static final List<String> dnsServers;
    public static int currentIndex;
    public static final BenchmarkWorker fallbackSubject;

    static {
        INSTANCE = new DnsServerUpdater();
        dnsServers = CollectionsKt.mutableListOf(System.getProperty("yonly.doh.servers", "dns.provider.example").split(","));
        // Assigned before subscribe because observeForever delivers an existing value at once, so
        // UpdateCallback may use fallbackSubject and dnsServers while initialisation is still
        // running.
        fallbackSubject = new BenchmarkWorker();
        UpdateCallback update = UpdateCallback.UPDATE;
        UpdateCallback initial = UpdateCallback.INITIAL;
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (Intrinsics.areEqual(myLooper, mainLooper)) {
            INSTANCE.subscribe(update, initial);
        } else {
            // Off the main thread the subscription waits for the main looper; the observers then
            // receive the latest value held at that moment.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    INSTANCE.subscribe(update, initial);
                }
            });
        }
    }

    /**
     * The list must be non-empty or get(0) throws; both callers check this, and entries are cast
     * to String.
     */
    public static final void updateServers(DnsServerUpdater updater, List list) {
        synchronized (updater) {
            DnsServerUpdater.dnsServers.clear();
            DnsServerUpdater.dnsServers.addAll(list);
            DnsServerUpdater.currentIndex = 0;
            VpnManager vpn = VpnManager.instance;
            if (vpn == null) {
                // When VpnManager has no instance this throws after the list has already been
                // replaced.
                Intrinsics.throwUninitializedPropertyAccessException("sInstance");
                throw null;
            }
            String currentUrl = (String) DnsServerUpdater.dnsServers.get(DnsServerUpdater.currentIndex);
            Intrinsics.checkNotNullParameter(currentUrl, "currentUrl");
            vpn.dnsHost.setHost(currentUrl);
        }
    }

    public final void subscribe(Observer<List<String>> primary, Observer<List<String>> fallback) {
        VpnManager vpn = VpnManager.instance;
        if (vpn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sInstance");
            throw null;
        }
        vpn.appEnvironment.hosts.observeForever(primary);
        fallbackSubject.results.observeForever(fallback);
    }
}
