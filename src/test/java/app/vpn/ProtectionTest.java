/*
 * Runs protection end to end under Robolectric: MainActivity's switch or VpnManager asks for
 * LocalVPNService, startRecordedService runs that recorded start as the system would, and
 * ShadowVpnServiceBuilder records the tunnel's configuration and carries its packets. DNS queries
 * are built as raw IPv4/UDP packets by udpPacket and written into the tunnel; they are forwarded
 * to the local server's DoH resolver over HTTPS, and the answers are read back and checked header
 * by header. WorkManager runs on the main looper's clock, so idling that looper for five minutes
 * fires the delayed restart. tearDown removes tunnel threads, receivers and static state in a
 * fixed order so that each test starts from nothing.
 */
package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import app.AppProcess;
import app.core.AppPreferences;
import app.dns.update.DnsServerUpdater;
import app.ixtelin.BlockingReasonReceiver;
import app.session.SessionReceiver;
import app.session.SessionTracker;

import com.lantavia.ids.LocalVPNService;
import com.lantavia.yonly.MainActivity;
import com.lantavia.yonly.R;
import com.lantavia.yonly.home.restart.RestartWorker;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousCloseException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

import localserver.DohResolver;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.OPTRecord;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

/**
 * Protection on and off, through the app's own start (JumperApp) and MainActivity:
 * the switch starts LocalVPNService on a stand-in tunnel device (ShadowVpnServiceBuilder), DNS
 * queries written into the tunnel come back answered by the local server's DoH resolver, a blocked
 * category posts the block notification, a 5-minute pause stops the tunnel and RestartWorker turns
 * it on again, and the boot broadcast restarts it.
 */
@RunWith(RobolectricTestRunner.class)
// WorkManager on the phone's clock (the looper's), as the app's delays are
@Config(shadows = ShadowVpnServiceBuilder.class, instrumentedPackages = "androidx.work.")
public class ProtectionTest {
    /** The tunnel's own address (LocalVPNService: 10.11.0.32/30) and a DNS server it routes. */
    private static final byte[] PHONE = {10, 11, 0, 32};
    /**
     * Queries are addressed here on port 53; it is one of the two routes the tunnel is expected to
     * carry.
     */
    private static final byte[] DNS_SERVER = {8, 8, 8, 8};

    private static LocalServer server;
    private Application context;
    /**
     * Synchronized because crash reports arrive from the tunnel threads; tests assert that it
     * stays empty.
     */
    private final List<Throwable> reported = Collections.synchronizedList(new ArrayList<>());
    /**
     * Controllers of every service run by startRecordedService, in start order; the list's size
     * sets the next start id.
     */
    private final List<ServiceController<LocalVPNService>> services = new ArrayList<>();

    /** The outside hosts: the local server (Connect path, backend and DoH over HTTPS), before the app starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        // the JDK's TLS classes, readied before Robolectric installs Conscrypt (at the first test's
        // set-up): initialized under it, they fail on its EC parameters
        SSLContext.getDefault().createSSLEngine();
        server = AppProcess.start("{}");
        // The HTTPS listener is given port 0, and the host it ends up on becomes the DoH server
        // list set in the system property below.
        server.startHttps(0, "target/localserver.p12", "localserver");
        System.setProperty("yonly.doh.servers", server.dohHost());
    }

    @AfterClass
    public static void stopServer() {
        AppProcess.stop(server);
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Builder state is cleared and consent granted before each test; the consent test revokes
        // it again.
        ShadowVpnServiceBuilder.reset();
        ShadowVpnServiceBuilder.grantConsent();
        // a device's id (Robolectric leaves it unset); the tunnel is filed under it
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c41b7d05e68");
        // onboarding done: MainActivity opens the dashboard with the protection switch
        AppProcess.onboarded().commit();
        // Crashes from the VPN code land in reported instead of escaping, so tests can assert that
        // none happened.
        VpnManager.crashReporter = reported::add;
        // the server list the forwarder uses; its class reads yonly.doh.servers only once
        DnsServerUpdater.updateServers(DnsServerUpdater.INSTANCE, Collections.singletonList(server.dohHost()));
        AppProcess.remoteConfigSettled();
    }

    @After
    public void tearDown() {
        for (ServiceController<LocalVPNService> service : services) {
            // The pool is read before destroy, so the wait below still has it.
            java.util.concurrent.ExecutorService threads = service.get().executor;
            service.destroy();
            // the tunnel threads close their descriptor as they end: wait, so that no late close
            // hits the next test's tunnel under a reused descriptor number
            if (threads != null) {
                try {
                    threads.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored after the wait is cut short.
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Called unconditionally, including after the tests that never started a service.
        VpnManager.sInstance.stopVpn();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // The static receiver instances are unregistered so that they receive nothing from the
        // next test's broadcasts.
        if (SessionReceiver.instance != null) manager.unregisterReceiver(SessionReceiver.instance);
        if (BlockingReasonReceiver.instance != null) manager.unregisterReceiver(BlockingReasonReceiver.instance);
        ShadowVpnServiceBuilder.reset();
        // The state LiveData is static, so false is written back before the next test's first
        // check.
        LocalVPNService.vpnStateLiveData.setValue(false);
        AppProcess.reset();
    }

    @Test
    public void switchingOnStartsTheTunnelAndQueriesComeBackAnswered() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchCompat toggle = activity.findViewById(R.id.jumperButton);
        assertFalse(toggle.isChecked());
        // The click only records a service start; startRecordedService then runs it.
        toggle.performClick();
        LocalVPNService service = startRecordedService();

        assertTrue(toggle.isChecked());
        assertTrue(ShadowVpnServiceBuilder.isEstablished());
        // The builder's recorded address, routes and DNS servers must come out in exactly this
        // order.
        assertEquals(Collections.singletonList("10.11.0.32/30"), ShadowVpnServiceBuilder.addresses);
        assertEquals(Arrays.asList("8.8.4.4/32", "8.8.8.8/32"), ShadowVpnServiceBuilder.routes);
        assertEquals(Arrays.asList("8.8.4.4", "8.8.8.8"), ShadowVpnServiceBuilder.dnsServers);
        // The app's own package is kept out of the tunnel, and the tunnel is in blocking mode.
        assertTrue(ShadowVpnServiceBuilder.disallowedApps.contains(context.getPackageName()));
        assertTrue(ShadowVpnServiceBuilder.blocking);
        assertEquals(10000, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(IdsSettings.getInstance(context).isLastTunnelOn());
        assertEquals(Boolean.TRUE, LocalVPNService.vpnStateLiveData.getValue());
        assertTrue(SessionTracker.sessionActive);
        // Three live threads, named VPN_IN, VPN_OUT and HTTPS_IN_OUT.
        assertEquals(3, tunnelThreads().size());
        // a repeated start (the system's) keeps the one set of tunnel threads
        services.get(0).startCommand(0, 2);
        idleMain();
        assertEquals(3, tunnelThreads().size());

        // Each query uses its own DNS id and source port, so an answer can only match its own
        // question.
        Message answer = ask("example.com.", 4101, 40001);
        assertEquals(Rcode.NOERROR, answer.getRcode());
        Record[] records = answer.getSectionArray(Section.ANSWER);
        // One A record, with the address the local zone serves for the name.
        assertEquals(1, records.length);
        assertEquals("93.184.215.14", ((ARecord) records[0]).getAddress().getHostAddress());

        // the resolver saw it, tagged by the forwarder's option 65001
        DohResolver.QueryRecord seen = lastQuery();
        assertEquals("example.com", seen.name);
        assertEquals("A", seen.type);
        assertFalse(seen.blocked);
        assertEquals("null.null", seen.tag);

        // a name the zone does not hold: NXDOMAIN, still answered through the tunnel
        assertEquals(Rcode.NXDOMAIN, ask("nowhere.invalid.", 4102, 40002).getRcode());
        // a query with its own EDNS record goes out with one, the forwarder's, which carries the tag
        Message withOpt = Message.newQuery(Record.newRecord(Name.fromString("www.example.org."), Type.A, DClass.IN));
        // The query's own OPT record advertises a 1232-byte payload with no extended rcode or
        // flags.
        withOpt.addRecord(new OPTRecord(1232, 0, 0), Section.ADDITIONAL);
        assertEquals(Rcode.NOERROR, ask(withOpt, 40010).getRcode());
        assertEquals("www.example.org", lastQuery().name);
        assertEquals("null.null", lastQuery().tag);
        assertTrue(reported.toString(), reported.isEmpty());
    }

    @Test
    public void aServerErrorIsAskedAgainAndTheQueryAnswered() throws Exception {
        // the one DoH server answers this name with 500 once, then as before
        AtomicInteger calls = new AtomicInteger();
        server.route("POST", "/dns-query", request -> new Message(request.body).getQuestion().getName().toString()
                .equals("www.example.org.") && calls.getAndIncrement() == 0
                ? LocalServer.Response.error(500, 500, "busy") : server.doh.handle(request));
        try {
            // The start must report error code 0 before the recorded service is run.
            assertEquals(0, VpnManager.sInstance.startVpn().errCode);
            startRecordedService();
            assertEquals(Rcode.NOERROR, ask("www.example.org.", 4103, 40009).getRcode());
            // Two calls: the failed one and the retry whose answer came back.
            assertEquals(2, calls.get());
        } finally {
            // Restored in finally because the server is shared with later tests.
            server.route("POST", "/dns-query", server.doh::handle);
        }
    }

    @Test
    public void withoutConsentTheSwitchAsksForItAndStartsNothing() {
        ShadowVpnServiceBuilder.revokeConsent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchCompat toggle = activity.findViewById(R.id.jumperButton);
        toggle.performClick();
        idleMain();

        // Without consent the activity starts the system's prepare intent for result.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.net.vpn.action.PREPARE", consent.getAction());
        assertFalse(toggle.isChecked());
        // No service start was recorded and no tunnel was established.
        assertNull(shadowOf(context).getNextStartedService());
        assertFalse(ShadowVpnServiceBuilder.isEstablished());
    }

    @Test
    public void blockedCategoryPostsTheBlockNotification() throws Exception {
        // VpnManager starts protection directly, without the activity.
        assertEquals(0, VpnManager.sInstance.startVpn().errCode);
        startRecordedService();
        // SessionReceiver registered the block receiver on action.start
        assertNotNull(BlockingReasonReceiver.instance);

        Message answer = ask("cdn.pua.example.", 4201, 40003);
        assertEquals("0.0.0.0", ((ARecord) answer.getSectionArray(Section.ANSWER)[0]).getAddress().getHostAddress());
        // Idling delivers the posted broadcasts, so the notification exists before it is read.
        idleMain();

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getNotification(11001);
        assertNotNull("block notification 11001", notification);
        assertEquals("SECURITY", notification.getChannelId());
        assertEquals(context.getString(R.string.block_notification_title),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text is formatted with the name's label "example" and the string for the PUA
        // category.
        assertEquals(context.getString(R.string.block_notification_desc, "example", context.getString(R.string.pua)), text);
        assertEquals("PUA", AppPreferences.prefs.getString("last.reason.block", null));
        // Longer than "[]" means the stored list is not empty.
        assertTrue(AppPreferences.prefs.getString("new.critical.threats", "[]").length() > 2);
        assertTrue(reported.toString(), reported.isEmpty());
    }

    @Test
    public void pausingFiveMinutesStopsAndRestartWorkerTurnsItBackOn() throws Exception {
        AppProcess.wifi();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchCompat toggle = activity.findViewById(R.id.jumperButton);
        toggle.performClick();
        LocalVPNService service = startRecordedService();
        // The tunnel must answer before the pause is tried.
        assertNotNull(ask("example.com.", 4301, 40004));

        // unchecking asks how long to pause: RestartDialog, "5 minutes"
        toggle.performClick();
        idleMain();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reconnect.dialog");
        assertNotNull("RestartDialog", dialog);
        dialog.getDialog().findViewById(R.id.restartFiveMinutes).performClick();
        idleMain();

        // stopped: the service left the foreground and the tunnel is closed
        assertNull(VpnManager.sInstance.vpnService);
        assertFalse(ShadowVpnServiceBuilder.isEstablished());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(Boolean.FALSE, LocalVPNService.vpnStateLiveData.getValue());
        assertFalse(toggle.isChecked());
        assertFalse(dialog.isAdded());
        // The stored value 250 is checked as it is.
        assertEquals(250, AppPreferences.prefs.getInt("state.last.turn.off", 0));
        // the dashboard's header shows the pause's countdown without the state icon
        assertEquals(View.GONE, activity.findViewById(R.id.gifStateIcon).getVisibility());
        // The threads must be gone before WorkManager is checked, so that the restart starts fresh
        // ones.
        waitUntil("the tunnel's reader, writer and forwarder threads end", () -> tunnelThreads().isEmpty());
        // on the JVM the reader's and writer's streams on the one descriptor close each other (on
        // Android they do not own it): a reader still blocked then ends in AsynchronousCloseException
        reported.removeIf(e -> e instanceof AsynchronousCloseException);

        // a one-time RestartWorker, tagged restart_delayed, five minutes out
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosByTag("restart_delayed").get();
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        String id = infos.get(0).getId().toString(); // the work database is off the main thread
        WorkSpec spec = CompletableFuture.supplyAsync(() ->
                WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        assertEquals(RestartWorker.class.getName(), spec.workerClassName);
        // Five minutes is an initial delay of 300000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(5), spec.initialDelay);

        // the five minutes are over on the phone's clock: WorkManager runs the worker, which switches
        // protection on again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // The worker's start is only recorded, so this polls for the recorded intent while idling
        // the main looper.
        waitUntil("RestartWorker starts the service", () -> shadowOf(context).peekNextStartedService() != null);
        startRecordedService();
        assertTrue(ShadowVpnServiceBuilder.isEstablished());
        // Two establishments: the first switch-on and this restart.
        assertEquals(2, ShadowVpnServiceBuilder.establishCount);
        assertTrue(toggle.isChecked());
        // The restarted tunnel answers queries again.
        assertEquals(Rcode.NOERROR, ask("www.example.org.", 4302, 40005).getRcode());
        assertTrue(reported.toString(), reported.isEmpty());
    }

    @Test
    public void bootRestartsTheTunnelWhenItWasOn() throws Exception {
        // The last tunnel state is stored as on before the boot broadcast.
        IdsSettings.getInstance(context).prefs.edit().putBoolean("last.tunnel.state", true).apply();

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling delivers the broadcast, and the service start it leads to is run below.
        idleMain();

        LocalVPNService service = startRecordedService();
        // The failure message lists the establish count, the tunnel and the reports for diagnosis.
        assertTrue("established " + ShadowVpnServiceBuilder.establishCount + ", tunnel " + service.tunInterface
                + ", reported " + reported, ShadowVpnServiceBuilder.isEstablished());
        assertEquals(Rcode.NOERROR, ask("news.example.", 4401, 40006).getRcode());
        // no "turn on" recommendation when the tunnel came back
        assertNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(10002));
        assertTrue(reported.toString(), reported.isEmpty());
    }

    @Test
    public void bootLeavesTheTunnelOffAndRecommendsItWhenItWasOff() {
        // protection on, then the switch's "Turn off"
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchCompat toggle = activity.findViewById(R.id.jumperButton);
        toggle.performClick();
        LocalVPNService service = startRecordedService();
        toggle.performClick();
        idleMain();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reconnect.dialog");
        // Turn off instead of a timed pause.
        dialog.getDialog().findViewById(R.id.restartTurnOff).performClick();
        idleMain();
        // the service stopped itself with its latest start id: the system destroys it
        assertEquals(service.startId, shadowOf(service).getStopSelfResultId());
        // Removed from services so that tearDown does not destroy it a second time.
        services.remove(0).destroy();

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idleMain();

        // Nothing is started at boot, and notification 10002 is posted instead.
        assertNull(shadowOf(context).getNextStartedService());
        assertNotNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(10002));
    }

    // ---- helpers ----

    /**
     * Runs the service VpnManager asked the system to start, as the system would: create, then
     * onStartCommand with the recorded intent.
     */
    private LocalVPNService startRecordedService() {
        // getNextStartedService removes the intent it returns, so each recorded start is run only
        // once.
        Intent started = shadowOf(context).getNextStartedService();
        assertNotNull("VpnManager started no service", started);
        assertEquals(LocalVPNService.class.getName(), started.getComponent().getClassName());
        // Start ids count up from 1 with the list, so the second service run gets id 2.
        ServiceController<LocalVPNService> controller =
                Robolectric.buildService(LocalVPNService.class, started).create().startCommand(0, services.size() + 1);
        services.add(controller);
        idleMain();
        return controller.get();
    }

    /** Writes a DNS query for name (type A) into the tunnel and returns the answer read back from it. */
    private Message ask(String name, int id, int sourcePort) throws Exception {
        Message query = Message.newQuery(Record.newRecord(Name.fromString(name), Type.A, DClass.IN));
        // The id is set so that ask can match the answer's header to this query.
        query.getHeader().setID(id);
        return ask(query, sourcePort);
    }

    /** Writes the DNS query into the tunnel and returns the answer read back from it. */
    private Message ask(Message query, int sourcePort) throws Exception {
        ShadowVpnServiceBuilder.send(udpPacket(PHONE, sourcePort, DNS_SERVER, 53, query.toWire()));

        // Waits with a limit of 20_000 for the reply; a null means none arrived, and the assertion
        // then prints the crash reports.
        byte[] reply = ShadowVpnServiceBuilder.receive(20_000);
        assertNotNull("no answer in the tunnel for " + query.getQuestion().getName() + "; reported: " + reported, reply);
        Packet packet = new Packet(ByteBuffer.wrap(reply));
        assertTrue(packet.isUdp);
        // The reply reverses the query's addressing: it comes from the DNS server's port 53 back
        // to the phone's source port.
        assertEquals(InetAddress.getByAddress(DNS_SERVER), packet.ipHeader.sourceAddress);
        assertEquals(InetAddress.getByAddress(PHONE), packet.ipHeader.destinationAddress);
        assertEquals(53, packet.udpHeader.sourcePort);
        assertEquals(sourcePort, packet.udpHeader.destinationPort);
        // The total length must cover the whole buffer, and the header's checksum must verify to
        // 0.
        assertEquals(reply.length, packet.ipHeader.totalLength);
        assertEquals(0, ipChecksum(reply, packet.ipHeader.headerLength));
        // The bytes from getPayloadOffset up to totalLength are parsed as the DNS answer.
        Message answer = new Message(Arrays.copyOfRange(reply, packet.getPayloadOffset(), packet.ipHeader.totalLength));
        assertEquals(query.getHeader().getID(), answer.getHeader().getID());
        assertEquals(query.getQuestion().getName(), answer.getQuestion().getName());
        return answer;
    }

    /** The newest query the local resolver recorded, whichever device it was filed under. */
    private DohResolver.QueryRecord lastQuery() {
        DohResolver.QueryRecord last = null;
        for (String device : server.doh.devices()) {
            for (DohResolver.QueryRecord record : server.queries(device)) {
                // >= lets a later record with an equal time win, so ties go to the one iterated
                // last.
                if (last == null || record.time >= last.time) last = record;
            }
        }
        assertNotNull("the resolver recorded no query", last);
        return last;
    }

    /** An IPv4/UDP packet as an app on the phone sends it into the tunnel. */
    static byte[] udpPacket(byte[] source, int sourcePort, byte[] destination, int destinationPort, byte[] payload) {
        // 28 bytes are the 20-byte IPv4 header plus the 8-byte UDP header; a 29-byte payload gives
        // a 57-byte packet and a UDP length of 37.
        ByteBuffer packet = ByteBuffer.allocate(28 + payload.length);
        // 0x45 is version 4 with a header of 5 32-bit words; then type of service 0 and the total
        // length.
        packet.put((byte) 0x45).put((byte) 0).putShort((short) (28 + payload.length));
        // Identification 0x1c46, and 0x4000 sets only the don't-fragment flag, with fragment
        // offset 0.
        packet.putShort((short) 0x1c46).putShort((short) 0x4000);
        // TTL 64, protocol 17 (UDP) and a checksum of 0 until it is computed.
        packet.put((byte) 64).put((byte) 17).putShort((short) 0);
        packet.put(source).put(destination);
        // Computed over the first 20 bytes while the checksum field still holds 0, then written at
        // offset 10.
        packet.putShort(10, (short) ipChecksum(packet.array(), 20));
        packet.putShort((short) sourcePort).putShort((short) destinationPort);
        // UDP length is header plus payload; in IPv4 a UDP checksum of 0 means none was computed.
        packet.putShort((short) (8 + payload.length)).putShort((short) 0);
        packet.put(payload);
        return packet.array();
    }

    /** The complemented one's-complement sum of the header: the checksum field's value, 0 for a valid header. */
    static int ipChecksum(byte[] bytes, int headerLength) {
        // Adds the header as big-endian 16-bit words; headerLength is even, as it always is for
        // IPv4.
        int sum = 0;
        for (int i = 0; i < headerLength; i += 2) {
            sum += ((bytes[i] & 0xff) << 8) | (bytes[i + 1] & 0xff);
        }
        // Folding repeats because one fold can carry again: 0x2FFFE folds to 0xFFFE + 0x2 =
        // 0x10000, then to 0x0001.
        while ((sum >> 16) != 0) {
            sum = (sum & 0xffff) + (sum >> 16);
        }
        // Over a valid header, checksum included, the folded sum is 0xFFFF, which complements to
        // 0.
        return ~sum & 0xffff;
    }

    /** The live threads LocalVPNService's tasks named: VPN_IN (reader), VPN_OUT (writer), HTTPS_IN_OUT. */
    private static List<String> tunnelThreads() {
        // Every JVM thread is scanned by name, so threads left over from an earlier test count
        // too.
        List<String> names = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (thread.isAlive() && (name.equals("VPN_IN") || name.equals("VPN_OUT") || name.equals("HTTPS_IN_OUT"))) {
                names.add(name);
            }
        }
        return names;
    }

    private static void waitUntil(String what, java.util.function.BooleanSupplier condition) {
        // The description is added to the timeout's failure message.
        AppProcess.waitFor(condition, 10_000, ProtectionTest::idleMain, () -> ": " + what);
    }

    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
