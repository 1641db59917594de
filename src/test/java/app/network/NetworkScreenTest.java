/*
 * Drives the app's DNS-server update and its network screen end to end under Robolectric, against
 * two local servers. One server serves the remote config and servers.json. The other answers
 * DNS-over-HTTPS on a loopback port chosen when the class starts. The class setup writes the
 * server list and publishes the config before any test runs. setUp starts the HTTPS listener on
 * first use, drops a stale benchmark post and waits for the app's start-up server fetch, so each
 * test begins after it. Tests poll state through waitFor, which advances the main looper in small
 * steps; tearDown restores the one-server list and resets the app process.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LiveData;

import app.AppProcess;
import app.core.AppPreferences;
import app.dns.update.DnsServerUpdater;
import app.dns.update.UpdateCallback;
import app.network.dashboard.DnsCountryViewModel;
import app.network.dashboard.DnsCountryViewModelInitializer;
import app.network.dashboard.NetworkFragment;
import app.ui.binding.FragmentNetworkBinding;
import app.ui.binding.NetworkCardBindingImpl;
import app.stats.StatsRecorder;
import app.vpn.DnsForwarder;
import app.vpn.Packet;
import app.vpn.VpnManager;

import com.lantavia.ids.LocalVPNService;
import com.lantavia.yonly.MainActivity;
import com.lantavia.yonly.R;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Type;

/**
 * The network screen, in the app as JumperApp starts it: the DNS server list comes
 * from the local server's Connect path when the hourly DNS_UPDATE task fires, is ranked by the
 * benchmark and the forwarder uses the fastest server; the screen, opened from its dashboard card,
 * shows the connection, the server's country, the latency and the query bars.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkScreenTest {
    /**
     * The config server; it is started while localserver.dir points at the temp dir, so it serves
     * the stub files and servers.json copied or written there.
     */
    private static LocalServer connect;
    /**
     * Started without HTTPS; setUp adds its HTTPS listener on httpsPort.
     */
    private static LocalServer doh;
    /**
     * Created once for the class; writeServers rewrites servers.json here between fetches, and
     * each update is expected to see the current list.
     */
    private static Path dir;
    /** A working DoH server (the local server's HTTPS listener) and one that refuses connections. */
    private static String fast;
    /**
     * A loopback port taken from freePort and released again, with nothing listening on it.
     */
    private static String dead;
    /**
     * Reserved at class start, so fast's address is fixed before its listener exists.
     */
    private static int httpsPort;
    private Application context;

    /** The Connect cloud answers strongdns/config from servers.json in dir; at app start it lists the working server. */
    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 lets the system pick a free port.
        doh = LocalServer.start(0);
        httpsPort = freePort();
        fast = "127.0.0.1:" + httpsPort;
        dead = "127.0.0.1:" + freePort(); // connections are refused
        // The stub data files are copied next to servers.json, so the config server finds all of
        // its files in one directory.
        dir = Files.createTempDirectory("servers");
        for (String name : new String[] {"zone.txt", "categories.txt", "domains.txt", "gifs.txt"}) {
            Files.copy(Paths.get("stubs/localserver", name), dir.resolve(name));
        }
        writeServers(fast);
        // The property is set only around connect's start and cleared in finally, so nothing
        // started later reads it, even if the start throws.
        System.setProperty("localserver.dir", dir.toString());
        try {
            connect = LocalServer.start(0);
        } finally {
            System.clearProperty("localserver.dir");
        }
        // the remote config the app fetches at start: the network card heads the dashboard, and
        // the DoH server's country
        AppProcess.serve(connect, "{\"new_dashboard_network\":true,\"dns_servers\":\"[{\\\"" + fast
                + "\\\":\\\"IE\\\"}]\"}");
        // Set process-wide and never cleared in this class.
        System.setProperty("yonly.doh.servers", fast);
    }

    @AfterClass
    public static void stopServers() {
        // Both servers stop once, after every test in the class.
        AppProcess.stop(connect, doh);
    }

    private static int freePort() throws Exception {
        // Binds on loopback with a backlog of 1 and returns the chosen port; try-with-resources
        // closes the socket, so the port is free again for a later bind.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The DoH listener starts here, in the test environment: its TLS then comes from the same
        // provider (Conscrypt) as the app's OkHttp clients; the JDK's own TLS, set up before that
        // provider came first, fails the handshake.
        if (doh.httpsPort() < 0) doh.startHttps(httpsPort, "target/localserver.p12", "localserver");
        // This must come before any benchmark in this test, or that benchmark's own post would be
        // the one dropped.
        forgetStalePost(DnsServerUpdater.fallbackSubject.results);
        // the start-up fetch of the app's DnsHolder has landed, so a later fetch is the update's own
        waitFor(() -> VpnManager.sInstance.appEnvironment.settings.prefs.contains("LAST_DNS_SERVERS_UPDATE_TIME"));
    }

    @After
    public void tearDown() throws Exception {
        // Restores servers.json to fast alone, so a test that listed dead first leaves nothing
        // behind for the next test's start-up fetch.
        writeServers(fast);
        AppProcess.reset();
    }

    /**
     * The benchmark's results are process-wide; a value an earlier test's benchmark posted just
     * before Robolectric emptied the main looper between tests stays pending, and LiveData posts
     * nothing new while one is pending. Drops it (a real process has one looper that delivers it).
     */
    private static void forgetStalePost(LiveData<?> data) throws Exception {
        // mPendingData and NOT_SET are private fields of LiveData; setting the pending value back
        // to NOT_SET makes the next postValue schedule a delivery again.
        Field pending = LiveData.class.getDeclaredField("mPendingData");
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        pending.setAccessible(true);
        notSet.setAccessible(true);
        synchronized (data) {
            pending.set(data, notSet.get(null));
        }
    }

    private static void writeServers(String... benchmark) throws Exception {
        // For example, writeServers(dead, fast) writes a benchmark of the two addresses in that
        // order; servers is always empty and strongdns is always true.
        Files.writeString(dir.resolve("servers.json"), "{\"strongdns\":true,\"servers\":[],\"benchmark\":[\""
                + String.join("\",\"", benchmark) + "\"]}");
    }

    private static void waitFor(BooleanSupplier condition) {
        // bounded steps: the screen's transitions keep asking for frames
        AppProcess.waitFor(condition, 20_000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)));
    }

    private static <T> T observed(LiveData<T> data) {
        // The empty observer makes the LiveData active, so a value it computes on activation gets
        // set; idle then runs that posted work. The observer is never removed.
        data.observeForever(value -> { });
        shadowOf(Looper.getMainLooper()).idle();
        return data.getValue();
    }

    @Test
    public void dnsUpdateFetchesServersAndForwarderUsesTheFastest() throws Exception {
        VpnManager vpn = VpnManager.sInstance;
        // what DnsServerUpdater's class initialiser does on first use; again here, as an earlier
        // test's app may have been the first
        DnsServerUpdater.INSTANCE.subscribe(UpdateCallback.UPDATE, UpdateCallback.INITIAL);
        // The start-up config lists only fast, so the updater must hold exactly [fast] before the
        // hourly case is set up.
        waitFor(() -> Collections.singletonList(fast).equals(DnsServerUpdater.dnsServers));

        // An hour later the dead server is listed first, so only the benchmark can put the working
        // one first; the hourly task fires while the protection is on.
        writeServers(dead, fast);
        // Backdating the last update by one hour makes the hourly task due when the broadcast
        // arrives.
        vpn.appEnvironment.settings.prefs.edit()
                .putLong("LAST_DNS_SERVERS_UPDATE_TIME", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)).commit();
        // last.tunnel.state set to true stands for protection being on, which the comment above
        // requires.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("last.tunnel.state", true).commit();
        // setPackage limits the broadcast to the app's own receivers.
        context.sendBroadcast(new Intent("com.lantavia.ids.DNS_UPDATE").setPackage(context.getPackageName()));
        // The fetched order is [dead, fast]; waiting for [fast, dead] shows that the benchmark
        // moved the working server first.
        waitFor(() -> Arrays.asList(fast, dead).equals(DnsServerUpdater.dnsServers));

        // hosts keeps the fetched order, while dnsHost takes the fastest.
        assertEquals(Arrays.asList(dead, fast), vpn.appEnvironment.hosts.getValue());
        assertEquals(fast, vpn.dnsHost.getValue());
        // A fresh forwarder with empty queues only reads the current server choice here; it is
        // never run.
        DnsForwarder forwarder = new DnsForwarder(new LinkedBlockingQueue<>(), new LinkedBlockingQueue<>(), new LocalVPNService());
        assertEquals("https://" + fast + "/dns-query", forwarder.nextServerUrl(false));
    }

    @Test
    public void networkScreenFromItsCardShowsTheLiveValues() throws Exception {
        // Commits the onboarding preferences, so MainActivity opens the dashboard and does not
        // start onboarding.
        AppProcess.onboarded().commit();
        // the remote config fetched at the app's start has reached the settings
        waitFor(() -> AppPreferences.prefs.getBoolean("new.dashboard.network", false));
        // the phone is on a validated Wi-Fi network
        AppProcess.wifi();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Makes fast the only server, so the forwarder below sends its queries to the local DoH
        // listener.
        DnsServerUpdater.updateServers(DnsServerUpdater.INSTANCE, Collections.singletonList(fast));

        // the dashboard card counts this minute's queries: they go early in a minute, to be still this minute's below
        long left = 60_000 - System.currentTimeMillis() % 60_000;
        if (left < 20_000) Thread.sleep(left);
        // three queries through the forwarder to the DoH server, counted as the tunnel start sets up
        StatsRecorder.bind(context);
        BlockingQueue<Packet> queries = new LinkedBlockingQueue<>();
        BlockingQueue<ByteBuffer> answers = new LinkedBlockingQueue<>();
        // The forwarder thread takes packets from queries and puts the replies into answers.
        Thread forwarder = new Thread(new DnsForwarder(queries, answers, new LocalVPNService()));
        forwarder.start();
        try {
            for (String name : new String[] {"example.com.", "example.org.", "example.net."}) {
                // Each query waits up to 20 s for its answer before the next is sent, so all three
                // are counted when the loop ends.
                queries.put(query(name));
                assertNotNull(name, answers.poll(20, TimeUnit.SECONDS));
            }
        } finally {
            // Interrupted in finally, so the thread stops even when an answer is missing.
            forwarder.interrupt();
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the system announces the Wi-Fi network to the app's network callback
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        // the card's count of this minute's queries shows only while the protection is on
        assertEquals(View.GONE, networkCardCount(activity).getVisibility());
        // Robolectric runs the test on the main looper thread, so setValue is allowed here.
        LocalVPNService.vpnStateLiveData.setValue(true);
        try {
            waitFor(() -> networkCardCount(activity).getVisibility() == View.VISIBLE);
            // "3" is the count of the three queries sent above.
            assertEquals("3", networkCardCount(activity).getText().toString());
        } finally {
            // Reset in finally, so later tests start with protection off.
            LocalVPNService.vpnStateLiveData.setValue(false);
        }
        waitFor(() -> networkCardCount(activity).getVisibility() == View.GONE);
        activity.findViewById(R.id.networkCard).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.mainContent) instanceof NetworkFragment);
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.mainContent);
        waitFor(() -> screen.getView() != null);
        View view = screen.requireView();
        // The country comes from the IE entry in the remote config written at class start.
        assertEquals("Ireland", ((TextView) view.findViewById(R.id.location)).getText().toString());
        assertEquals(context.getString(R.string.wifi), ((TextView) view.findViewById(R.id.connectionType)).getText().toString());
        // The latency value varies from run to run, so only the unit is checked.
        assertTrue(((TextView) view.findViewById(R.id.latencyCount)).getText().toString().endsWith(" ms"));
        // "Good to know": queries, then latency
        RecyclerView tips = view.findViewById(R.id.infoRV);
        waitFor(() -> tips.getChildCount() > 0);
        // Two items: queries, then latency.
        assertEquals(2, tips.getAdapter().getItemCount());
        assertEquals("Queries", ((TextView) tips.getChildAt(0).findViewById(R.id.knowledgeTitle)).getText().toString());
        // the screen's models
        FragmentNetworkBinding binding = DataBindingUtil.getBinding(screen.requireView());
        // connectionLabel holds a string resource id, not text.
        assertEquals(Integer.valueOf(R.string.wifi), observed(binding.getFooterModel().connectionLabel));
        assertEquals("Ireland", observed(binding.getBannerModel().countryName));
        assertTrue(binding.getBannerModel().hasCountry.get());
        assertNotNull(observed(binding.getCardModel().latency));
        // Waits until the items' query counts sum to the three queries sent above.
        waitFor(() -> observed(binding.getQueryModel().queryItems) != null
                && binding.getQueryModel().queryItems.getValue().stream().mapToInt(item -> item.queries).sum() == 3);
        assertEquals(5, binding.getQueryModel().queryItems.getValue().size());
        // One open of the network screen, by the card click, is expected to count once.
        assertEquals(1, AppPreferences.prefs.getInt("network.counter", 0));
    }

    /** The dashboard network card's count view (its binding's label), the grid laid out again. */
    private static TextView networkCardCount(MainActivity activity) {
        View cards = activity.findViewById(R.id.activityGridRv);
        // An exact 1080 by 8000 measure and layout make the grid's RecyclerView bind its cards, so
        // the network card's binding exists to be read.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 8000);
        return ((NetworkCardBindingImpl) DataBindingUtil.findBinding(activity.findViewById(R.id.networkCard))).labelView;
    }

    /** An IPv4/UDP DNS query (type A) from the phone's tunnel address to 8.8.8.8:53. */
    private static Packet query(String name) throws Exception {
        // The DNS payload in wire format, with a single A question for the name.
        byte[] dns = Message.newQuery(Record.newRecord(Name.fromString(name), Type.A, DClass.IN)).toWire();
        // 28 is a 20-byte IPv4 header without options plus an 8-byte UDP header.
        ByteBuffer packet = ByteBuffer.allocate(28 + dns.length);
        // 0x45 is IPv4 with a five-word header, then the total length; identification, flags and
        // fragment offset are all zero.
        packet.put((byte) 0x45).put((byte) 0).putShort((short) (28 + dns.length)).putInt(0);
        // TTL 64, protocol 17 (UDP), and an IP checksum left at zero.
        packet.put((byte) 64).put((byte) 17).putShort((short) 0);
        packet.put(new byte[] {10, 11, 0, 32}).put(new byte[] {8, 8, 8, 8});
        // Source port 40001, destination port 53, UDP length of 8 plus the payload, and a zero UDP
        // checksum.
        packet.putShort((short) 40001).putShort((short) 53).putShort((short) (8 + dns.length)).putShort((short) 0);
        // flip sets the limit at the end of the payload and the position at 0, so the Packet reads
        // from the start.
        packet.put(dns).flip();
        return new Packet(packet);
    }

    @Test
    public void unknownServerHostShowsNoCountry() throws Exception {
        DnsCountryViewModel country = DnsCountryViewModelInitializer.instance.invoke();
        // The host is not in the remote config's country map.
        VpnManager.sInstance.dnsHost.setHost("doh.unknown.example");
        // Without a country, the model falls back to the globe icon and empty code and name.
        assertEquals(Integer.valueOf(R.drawable.ic_globe), observed(country.flagIcon));
        assertEquals("", observed(country.countryCode));
        assertEquals("", observed(country.countryName));
        assertFalse(country.hasCountry.get());
    }
}
