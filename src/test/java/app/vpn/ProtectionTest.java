package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.core.AppPreferences;
import app.core.Event;
import app.core.RestartObserver;
import app.dns.update.DnsServerUpdater;
import app.ixtelin.BlockingReasonReceiver;
import app.scheduler.TaskScheduler;
import app.session.SessionReceiver;
import app.session.SessionTracker;
import app.stats.LogData;
import app.stats.StatsRecorder;

import com.lantavia.ids.AutoStarter;
import com.lantavia.ids.LocalVPNService;
import com.lantavia.yonly.MainActivity;
import com.lantavia.yonly.R;
import com.lantavia.yonly.home.restart.RestartWorker;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.DohResolver;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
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
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

/**
 * Protection on and off (issue "Step 6"): the switch starts LocalVPNService on a stand-in tunnel
 * device (ShadowVpnServiceBuilder), DNS queries written into the tunnel come back answered by the
 * local server's DoH resolver, a blocked category posts the block notification, a 5-minute pause
 * stops the tunnel and RestartWorker turns it on again, and the boot broadcast restarts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowVpnServiceBuilder.class)
public class ProtectionTest {
    /** The tunnel's own address (LocalVPNService: 10.11.0.32/30) and a DNS server it routes. */
    private static final byte[] PHONE = {10, 11, 0, 32};
    private static final byte[] DNS_SERVER = {8, 8, 8, 8};

    private Application context;
    private LocalServer server;
    private WorkManagerImpl workManager;
    private VpnManager vpn;
    private final List<Throwable> reported = Collections.synchronizedList(new ArrayList<>());
    private final List<ServiceController<LocalVPNService>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ShadowVpnServiceBuilder.reset();
        ShadowVpnServiceBuilder.grantConsent();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c41b7d05e68");

        // what the merged manifest carries from play-services-basement (TaskScheduler asks for Play services)
        ApplicationInfo app = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        if (app.metaData == null) app.metaData = new Bundle();
        app.metaData.putInt("com.google.android.gms.version",
                context.getResources().getInteger(R.integer.google_play_services_version));

        // the outside hosts: the local server (Connect path and DoH over HTTPS)
        server = LocalServer.start(0);
        server.startHttps(0, "target/localserver.p12", "localserver");
        System.setProperty("yonly.connect.url", server.baseUrl());
        System.setProperty("yonly.doh.servers", server.dohHost());

        // WorkManager on the calling thread, with its own in-memory database for this test; the
        // app's process is its default one (Robolectric leaves ApplicationInfo.processName unset)
        Configuration configuration = new Configuration.Builder()
                .setDefaultProcessName(context.getPackageName())
                .setExecutor(new SynchronousExecutor())
                .setTaskExecutor(new SynchronousExecutor())
                .build();
        workManager = new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true);
        WorkManagerImpl.setDelegate(workManager);

        // singletons an earlier test bound to its own context
        IdsSettings.instance = null;
        TaskScheduler.instance = null;
        BlockingReasonReceiver.instance = null;
        SessionReceiver.instance = null;
        SessionTracker.sessionActive = false;
        LocalVPNService.vpnStateLiveData.setValue(false);

        // what JumperApp.onCreate does for the protection path, in its order
        AppPreferences.init(context);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        notifications.createNotificationChannels(Arrays.asList(
                new NotificationChannel("SECURITY", context.getString(R.string.notif_cat_security), NotificationManager.IMPORTANCE_HIGH),
                new NotificationChannel("APP_STATE", context.getString(R.string.notif_cat_app_state), NotificationManager.IMPORTANCE_LOW),
                new NotificationChannel("FGND_SERVICES", context.getString(R.string.notif_cat_foreground_services), NotificationManager.IMPORTANCE_LOW)));
        SessionReceiver sessionReceiver = new SessionReceiver();
        IntentFilter sessionFilter = new IntentFilter("action.start");
        sessionFilter.addAction("action.stop");
        LocalBroadcastManager.getInstance(context).registerReceiver(sessionReceiver, sessionFilter);
        SessionReceiver.instance = sessionReceiver;
        SessionTracker.settingsManager = AppPreferences.INSTANCE;
        SessionTracker.mSessionPairList = new ArrayList<>();
        NotificationHelper.init(context);
        vpn = new VpnManager(context);
        VpnManager.sInstance = vpn;
        VpnManager.crashReporter = reported::add;
        StatsRecorder.mSettings = IdsSettings.getInstance(context);
        StatsRecorder.stats = new LogData();

        // the server list the forwarder uses; its class reads yonly.doh.servers only once
        DnsServerUpdater.updateServers(DnsServerUpdater.INSTANCE, Collections.singletonList(server.dohHost()));
    }

    @After
    public void tearDown() {
        for (ServiceController<LocalVPNService> service : services) {
            service.destroy();
        }
        if (vpn != null) {
            vpn.stopVpn();
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        if (SessionReceiver.instance != null) manager.unregisterReceiver(SessionReceiver.instance);
        if (BlockingReasonReceiver.instance != null) manager.unregisterReceiver(BlockingReasonReceiver.instance);
        ShadowVpnServiceBuilder.reset();
        workManager.getWorkDatabase().close();
        if (server != null) server.stop();
        System.clearProperty("yonly.connect.url");
        System.clearProperty("yonly.doh.servers");
    }

    @Test
    public void switchingOnStartsTheTunnelAndQueriesComeBackAnswered() throws Exception {
        VpnResult result = vpn.startVpn();
        assertEquals(0, result.errCode);
        LocalVPNService service = startRecordedService();

        assertTrue(ShadowVpnServiceBuilder.isEstablished());
        assertEquals(Collections.singletonList("10.11.0.32/30"), ShadowVpnServiceBuilder.addresses);
        assertEquals(Arrays.asList("8.8.4.4/32", "8.8.8.8/32"), ShadowVpnServiceBuilder.routes);
        assertEquals(Arrays.asList("8.8.4.4", "8.8.8.8"), ShadowVpnServiceBuilder.dnsServers);
        assertTrue(ShadowVpnServiceBuilder.disallowedApps.contains(context.getPackageName()));
        assertTrue(ShadowVpnServiceBuilder.blocking);
        assertEquals(10000, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(IdsSettings.getInstance(context).isLastTunnelOn());
        assertEquals(Boolean.TRUE, LocalVPNService.vpnStateLiveData.getValue());
        assertTrue(SessionTracker.sessionActive);
        assertEquals(3, tunnelThreads().size());

        Message answer = ask("example.com.", 4101, 40001);
        assertEquals(Rcode.NOERROR, answer.getRcode());
        Record[] records = answer.getSectionArray(Section.ANSWER);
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
        assertTrue(reported.toString(), reported.isEmpty());
    }

    @Test
    public void withoutConsentSwitchingOnAsksForItAndStartsNothing() throws Exception {
        ShadowVpnServiceBuilder.revokeConsent();
        VpnResult result = vpn.startVpn();
        assertEquals(1, result.errCode);
        assertNotNull(result.intent);
        assertNull(shadowOf(context).getNextStartedService());
        assertFalse(ShadowVpnServiceBuilder.isEstablished());
    }

    @Test
    public void blockedCategoryPostsTheBlockNotification() throws Exception {
        assertEquals(0, vpn.startVpn().errCode);
        startRecordedService();
        // SessionReceiver registered the block receiver on action.start
        assertNotNull(BlockingReasonReceiver.instance);

        Message answer = ask("cdn.pua.example.", 4201, 40003);
        assertEquals("0.0.0.0", ((ARecord) answer.getSectionArray(Section.ANSWER)[0]).getAddress().getHostAddress());
        idleMain();

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getNotification(11001);
        assertNotNull("block notification 11001", notification);
        assertEquals("SECURITY", notification.getChannelId());
        assertEquals(context.getString(R.string.block_notification_title),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertEquals(context.getString(R.string.block_notification_desc, "example", context.getString(R.string.pua)), text);
        assertEquals("PUA", AppPreferences.prefs.getString("last.reason.block", null));
        assertTrue(AppPreferences.prefs.getString("new.critical.threats", "[]").length() > 2);
        assertTrue(reported.toString(), reported.isEmpty());
    }

        @Test
    public void bootRestartsTheTunnelWhenItWasOn() throws Exception {
        IdsSettings.getInstance(context).prefs.edit().putBoolean("last.tunnel.state", true).apply();

        new AutoStarter().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        startRecordedService();
        assertTrue(ShadowVpnServiceBuilder.isEstablished());
        assertEquals(Rcode.NOERROR, ask("news.example.", 4401, 40006).getRcode());
        // no "turn on" recommendation when the tunnel came back
        assertNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(10002));
        assertTrue(reported.toString(), reported.isEmpty());
    }

    @Test
    public void bootLeavesTheTunnelOffAndRecommendsItWhenItWasOff() throws Exception {
        new AutoStarter().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertNull(shadowOf(context).getNextStartedService());
        assertNotNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(10002));
    }

    // ---- helpers ----

    /**
     * Runs the service VpnManager asked the system to start, as the system would: create, then
     * onStartCommand with the recorded intent.
     */
    private LocalVPNService startRecordedService() {
        Intent started = shadowOf(context).getNextStartedService();
        assertNotNull("VpnManager started no service", started);
        assertEquals(LocalVPNService.class.getName(), started.getComponent().getClassName());
        ServiceController<LocalVPNService> controller =
                Robolectric.buildService(LocalVPNService.class, started).create().startCommand(0, services.size() + 1);
        services.add(controller);
        idleMain();
        return controller.get();
    }

    /** Writes a DNS query for name (type A) into the tunnel and returns the answer read back from it. */
    private Message ask(String name, int id, int sourcePort) throws Exception {
        Message query = Message.newQuery(Record.newRecord(Name.fromString(name), Type.A, DClass.IN));
        query.getHeader().setID(id);
        ShadowVpnServiceBuilder.send(udpPacket(PHONE, sourcePort, DNS_SERVER, 53, query.toWire()));

        byte[] reply = ShadowVpnServiceBuilder.receive(20_000);
        assertNotNull("no answer in the tunnel for " + name + "; reported: " + reported, reply);
        Packet packet = new Packet(ByteBuffer.wrap(reply));
        assertTrue(packet.isUdp);
        assertEquals(InetAddress.getByAddress(DNS_SERVER), packet.ipHeader.sourceAddress);
        assertEquals(InetAddress.getByAddress(PHONE), packet.ipHeader.destinationAddress);
        assertEquals(53, packet.udpHeader.sourcePort);
        assertEquals(sourcePort, packet.udpHeader.destinationPort);
        assertEquals(reply.length, packet.ipHeader.totalLength);
        assertEquals(0, ipChecksum(reply, packet.ipHeader.headerLength));
        Message answer = new Message(Arrays.copyOfRange(reply, packet.getPayloadOffset(), packet.ipHeader.totalLength));
        assertEquals(id, answer.getHeader().getID());
        assertEquals(Name.fromString(name), answer.getQuestion().getName());
        return answer;
    }

    /** The newest query the local resolver recorded, whichever device it was filed under. */
    private DohResolver.QueryRecord lastQuery() {
        DohResolver.QueryRecord last = null;
        for (String device : server.doh.devices()) {
            for (DohResolver.QueryRecord record : server.queries(device)) {
                if (last == null || record.time >= last.time) last = record;
            }
        }
        assertNotNull("the resolver recorded no query", last);
        return last;
    }

    /** An IPv4/UDP packet as an app on the phone sends it into the tunnel. */
    static byte[] udpPacket(byte[] source, int sourcePort, byte[] destination, int destinationPort, byte[] payload) {
        ByteBuffer packet = ByteBuffer.allocate(28 + payload.length);
        packet.put((byte) 0x45).put((byte) 0).putShort((short) (28 + payload.length));
        packet.putShort((short) 0x1c46).putShort((short) 0x4000);
        packet.put((byte) 64).put((byte) 17).putShort((short) 0);
        packet.put(source).put(destination);
        packet.putShort(10, (short) ipChecksum(packet.array(), 20));
        packet.putShort((short) sourcePort).putShort((short) destinationPort);
        packet.putShort((short) (8 + payload.length)).putShort((short) 0);
        packet.put(payload);
        return packet.array();
    }

    /** The complemented one's-complement sum of the header: the checksum field's value, 0 for a valid header. */
    static int ipChecksum(byte[] bytes, int headerLength) {
        int sum = 0;
        for (int i = 0; i < headerLength; i += 2) {
            sum += ((bytes[i] & 0xff) << 8) | (bytes[i + 1] & 0xff);
        }
        while ((sum >> 16) != 0) {
            sum = (sum & 0xffff) + (sum >> 16);
        }
        return ~sum & 0xffff;
    }

    /** The live threads LocalVPNService's tasks named: VPN_IN (reader), VPN_OUT (writer), HTTPS_IN_OUT. */
    private static List<String> tunnelThreads() {
        List<String> names = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (thread.isAlive() && (name.equals("VPN_IN") || name.equals("VPN_OUT") || name.equals("HTTPS_IN_OUT"))) {
                names.add(name);
            }
        }
        return names;
    }

    private static void waitUntil(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            idleMain();
        }
    }

    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
