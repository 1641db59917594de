package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.cache.usage.UsageCache;
import app.cache.usage.UsageRecorder;
import app.core.AppHelper;
import app.core.AppPreferences;
import app.core.VpnSettings;
import app.dns.update.DnsServerUpdater;
import app.dns.update.UpdateCallback;
import app.network.dashboard.ConnectionViewModel;
import app.network.dashboard.ConnectionViewModelInitializer;
import app.network.dashboard.DnsCountryViewModel;
import app.network.dashboard.DnsCountryViewModelInitializer;
import app.network.dashboard.LatencyViewModel;
import app.network.dashboard.LatencyViewModelInitializer;
import app.network.dashboard.QueriesViewModel;
import app.network.dashboard.QueryItem;
import app.scheduler.TaskScheduler;
import app.settings.livedata.SettingsLiveDataSource;
import app.vpn.AppUtilsKt;
import app.vpn.DnsForwarder;
import app.vpn.IdsSettings;
import app.vpn.VpnManager;

import com.lantavia.ids.LocalVPNService;
import com.lantavia.yonly.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The network screen (issue "Step 9"): the DNS server list comes from the local server's Connect
 * path, is ranked by the benchmark and the forwarder uses the fastest server; the screen's view
 * models show the connection, the server's country, the latency and the query bars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkScreenTest {
    private Context context;
    private LocalServer connect;
    private LocalServer doh;

    /** A connection that is always up over Wi-Fi. */
    private static final class WifiStatus extends ConnectionStatusLiveData {
        @Override public ConnectionStatus getCurrentStatus() { return new ConnectionStatus(true, true, false); }
        @Override public void register() { }
        @Override public void unregister() { }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppPreferences.init(context);
        try {
            WorkManager.initialize(context, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager per test process
        }
        // singletons bound to an earlier test's context
        IdsSettings.instance = null;
        // Without Play services (and its manifest version tag) the scheduler uses alarms: what a
        // scheduler with no availability checker does.
        TaskScheduler scheduler = new TaskScheduler(context);
        scheduler.availability = null;
        TaskScheduler.instance = scheduler;
        ConnectionRepository connections = new ConnectionRepository();
        connections.internetObserver = new WifiStatus();
        ConnectionRepository.INSTANCE = connections;
    }

    @After
    public void tearDown() {
        if (connect != null) connect.stop();
        if (doh != null) doh.stop();
        System.clearProperty("yonly.connect.url");
        System.clearProperty("yonly.doh.servers");
    }

    /** The Connect cloud: the local server, answering strongdns/config from servers.json in dataDir. */
    private VpnManager startVpnManager(Path dataDir) throws Exception {
        if (dataDir != null) System.setProperty("localserver.dir", dataDir.toString());
        try {
            connect = LocalServer.start(0);
        } finally {
            System.clearProperty("localserver.dir");
        }
        System.setProperty("yonly.connect.url", connect.baseUrl());
        return new VpnManager(context);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T> T observed(LiveData<T> data) {
        data.observeForever(value -> { });
        shadowOf(Looper.getMainLooper()).idle();
        return data.getValue();
    }

        @Test
    public void unknownServerHostShowsNoCountry() throws Exception {
        VpnManager vpn = startVpnManager(null);
        DnsCountryViewModel country = DnsCountryViewModelInitializer.instance.invoke();
        vpn.dnsHost.setHost("doh.unknown.example");
        assertEquals(Integer.valueOf(R.drawable.ic_globe), observed(country.flagIcon));
        assertEquals("", observed(country.countryCode));
        assertEquals("", observed(country.countryName));
        assertFalse(country.hasCountry.get());
    }

    @Test
    public void viewModelsShowConnectionCountryLatencyAndQueries() throws Exception {
        VpnManager vpn = startVpnManager(null);
        ConnectionViewModel connection = ConnectionViewModelInitializer.instance.invoke();
        assertEquals(Integer.valueOf(R.string.wifi), observed(connection.connectionLabel));

        // the remote dns_servers value, as the remote-config sync stores it
        AppPreferences.INSTANCE.setCountries("[{\"lon\":\"GB\"},{\"fra\":\"DE\"}]");
        DnsCountryViewModel country = DnsCountryViewModelInitializer.instance.invoke();
        vpn.dnsHost.setHost("l-on");
        assertEquals("GB", observed(country.countryCode));
        assertEquals("United Kingdom", observed(country.countryName));
        assertEquals(Integer.valueOf(AppHelper.INSTANCE.getFlagResource("GB")), observed(country.flagIcon));
        assertTrue(country.hasCountry.get());

        synchronized (UsageCache.lock) {
            UsageCache.usageCounts.clear();
        }
        long now = System.currentTimeMillis();
        long[] times = {now - 120_000, now, now};
        int[] latencies = {80, 40, 25};
        LatencyViewModel latency = LatencyViewModelInitializer.instance.invoke();
        QueriesViewModel queries = new QueriesViewModel(VpnSettings.INSTANCE, SettingsLiveDataSource.INSTANCE, 88);
        observed(latency.description);
        observed(latency.latency);
        observed(queries.queryItems);
        for (int i = 0; i < times.length; i++) {
            UsageCache.executor.execute(new UsageRecorder(times[i], latencies[i]));
        }
        waitFor(() -> Integer.valueOf(25).equals(latency.latency.getValue()));
        assertEquals(Long.valueOf(0), latency.minutesSinceCheck.getValue());
        assertEquals(Integer.valueOf(R.string.text_network_latency_card_description_now), latency.description.getValue());

        waitFor(() -> queries.queryItems.getValue() != null
                && queries.queryItems.getValue().stream().mapToInt(item -> item.queries).sum() == 3);
        List<QueryItem> bars = queries.queryItems.getValue();
        assertEquals(5, bars.size());
        for (QueryItem bar : bars) {
            int expected = 0;
            for (long time : times) {
                if (AppUtilsKt.truncateToMinute(time) == bar.timestamp) expected++;
            }
            assertEquals(expected, bar.queries);
            assertEquals(88 * expected / 2, bar.height);
        }
        assertEquals(bars.get(4).queries, queries.queriesCount.get());
    }
}
