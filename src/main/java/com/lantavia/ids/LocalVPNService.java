/*
 * Runs the device VPN that captures DNS traffic. Each start builds a TunnelConfig, merges the
 * excluded apps and, when no interface exists yet, establishes a tun interface that routes only
 * the allowList addresses; toggleTunnel(true) then runs three tasks on a fixed pool. TunReader
 * reads packets from the tun descriptor and queues UDP ones on outboundPackets, a DnsForwarder is
 * handed both queues and this service, and TunWriter writes buffers taken from inboundBuffers back
 * to the tun. Read buffers cycle through BufferPool. toggleTunnel(false), called from onDestroy,
 * interrupts the pool threads, and cleanup then closes the selector and interface and detaches
 * from VpnManager.
 */
package com.lantavia.ids;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.widget.Toast;

import com.lantavia.yonly.R;

import cloud.Log2;
import app.vpn.AppUtilsKt;
import app.vpn.BufferPool;
import app.vpn.DnsForwarder;
import app.vpn.IdsSettings;
import app.vpn.NotificationHelper;
import app.vpn.Packet;
import app.vpn.ThreadLabel;
import app.vpn.TunnelConfig;
import app.vpn.VpnManager;
import app.stats.StatsRecorder;
import app.notification.NotificationType;
import app.util.executor.ReportingThreadPool;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.FileChannel;
import java.nio.channels.Selector;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

public class LocalVPNService extends VpnService {

    /**
     * Same "DNST-" prefix as the TunReader and TunWriter tags.
     */
    public static final String logTag = "DNST-" + LocalVPNService.class.getSimpleName();
    /**
     * Process-wide tunnel state, changed in this class only through updateRunningState; it starts
     * false so observers see a stopped tunnel before any start.
     */
    public static MutableLiveData<Boolean> vpnStateLiveData = new MutableLiveData<>(false);
    /** The name VpnManager reads for vpnStateLiveData: the same object. */
    public static MutableLiveData<Boolean> runningLiveData = vpnStateLiveData;
    /**
     * startId of the latest onStartCommand; cleanup passes it to stopSelfResult, which skips the
     * stop if a newer start has arrived since.
     */
    public int startId;
    /**
     * Null while no tunnel is up; onStartCommand builds a new interface only when this is null,
     * and cleanup closes and resets it.
     */
    public ParcelFileDescriptor tunInterface = null;

    // Network
    public BlockingQueue<Packet> outboundPackets;
    /**
     * outboundPackets receives parsed UDP packets from TunReader and inboundBuffers feeds
     * TunWriter; both are created in toggleTunnel(true) and nulled in cleanup, while the running
     * tasks keep the references they were given.
     */
    public BlockingQueue<ByteBuffer> inboundBuffers;

    /**
     * Replaced with a new instance on each tunnel start.
     */
    public ThreadLabel packetProcessor;

    /**
     * Assigned only after Selector.open succeeds and cleared on stop; onStartCommand checks it so
     * a repeated start does not launch a second set of tasks.
     */
    public ExecutorService executor;
    /**
     * Opened on each start and closed by cleanup.
     */
    public Selector selector;

    /**
     * Rebuilt on every onStartCommand, even when the existing interface is kept.
     */
    public TunnelConfig config;
    /**
     * Union of the manager's excludedApps and defaultExcludedApps.
     */
    public List<String> excludedApps;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the instance with VpnManager; cleanup sets the reference back to null.
        VpnManager.getInstance().vpnService = this;
    }

    @Override
    public void onDestroy() {
        // Stops the tasks and releases the interface before the framework tears the service down.
        toggleTunnel(false);
        super.onDestroy();
    }

    @Override
    public void onRevoke() {
        super.onRevoke();
        // getLaunchIntentForPackage returns null for a package without a launcher activity; the
        // flags and extra are then skipped.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntent != null) {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The flags bring an existing activity to the top instead of stacking a new one, and
            // the extra marks this launch as coming from the disconnect notification.
            launchIntent.putExtra("disconnected", true);
        }

        // FLAG_UPDATE_CURRENT replaces the extras of any earlier PendingIntent with the same
        // request code.
        final PendingIntent mainPendingIntent = PendingIntent.getActivity(this, AppUtilsKt.requestCode("disconnected"),
                launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Notification 10003 on the SECURITY channel tells the user the VPN was turned off; its
        // dismiss intent uses the same "disconnected" key as the request code above.
        NotificationHelper.showNotification(
                /* Context */       this,
                /* Channel id */    "SECURITY",
                /* Notif id */      10003,
                /* Title */         getString(R.string.vpn_disabled_notif_title),
                /* Text */          getString(R.string.vpn_disabled_notif_content),
                /* Small icon */    R.drawable.notification_app_logo,
                                    true,
                                    false,
                                    true,
                /* Intent */        mainPendingIntent,
                                    AppUtilsKt.buildDismissIntent(this, "disconnected", null),
                                    true);
        EventBus.getDefault().post(new NotificationType(5));
        // Clears notifications 10001 and 10002; toggleTunnel(true) clears the same two ids.
        cancelNotifications();
        // "action.stop" pairs with the "action.start" broadcast sent by toggleTunnel(true).
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action.stop"));
        // stopSelf ends the service, whose onDestroy then runs toggleTunnel(false).
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read once for the API 29 metered check and the API 26 foreground branch.
        final int sdk = Build.VERSION.SDK_INT;
        // The system may restart the service with a null intent; stop in that case.
        if(intent == null){
            VpnManager.analytics.report(new Throwable("Intent is null on onStartCommand, the service is stop"));
            stopSelf();
            return START_NOT_STICKY;
        }

        // Cleared only when establishment fails; an interface kept from an earlier start counts as
        // established.
        boolean establish = true;
        VpnManager.getInstance().vpnService = this;
        // A start by the system (always-on VPN, redelivered intent) skips VpnManager.startVpn, so
        // the statistics get their settings and counters here too.
        StatsRecorder.bind(this);
        // Saved for stopSelfResult in cleanup.
        this.startId = startId;
        TunnelConfig tunnelConfig = new TunnelConfig();
        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        // The uuid takes the first 12 characters of the Android ID only when the ID is longer than
        // 12; otherwise TunnelConfig keeps its own value.
        if (androidId.length() > 12) {
            tunnelConfig.uuid = androidId.substring(0, 12);
        }
        // Clearing drops any entries TunnelConfig starts with, so only the addresses added here
        // are used.
        tunnelConfig.allowList.clear();
        tunnelConfig.allowList.add("8.8.4.4");
        tunnelConfig.allowList.add("8.8.8.8");
        tunnelConfig.resolverServers.clear();
        tunnelConfig.resolverServers.add("203.0.113.59");
        tunnelConfig.resolverServers.add("203.0.113.215");
        // region becomes the tun interface address, with a /30 prefix below.
        tunnelConfig.region = "10.11.0.32";
        tunnelConfig.dnsEnabled = false;
        tunnelConfig.strictMode = false;
        tunnelConfig.debugMode = false;
        tunnelConfig.reportEnabled = false;
        this.config = tunnelConfig;
        VpnManager manager = VpnManager.getInstance();
        // The HashSet drops a package listed in both manager lists, so it appears once; the order
        // of excludedApps is then unspecified.
        HashSet<String> apps = new HashSet<>();
        apps.addAll(manager.excludedApps);
        apps.addAll(manager.defaultExcludedApps);
        this.excludedApps = CollectionsKt.toList(apps);
        // Create the tunnel interface if it does not exist yet.
        if (tunInterface == null) {
            Builder builder = new Builder();

            try {
                // Each allowList address gets a /32 route and is also set as a DNS server, so only
                // traffic to those exact addresses enters the tun.
                builder.addAddress(config.region, 30);
                for (String ip : config.allowList) {
                    // DNS routes to be intercepted
                    builder.addRoute(ip, 32);

                    // DNS to be used
                    builder.addDnsServer(ip);
                }

                // Echo the config for debugging.
                Log2.info(logTag,String.format(
                        Locale.ENGLISH, "Starting VPN -> \nPass through  : %s\nAddress      : %s\nDNSRoutes     : %s\nUUID         : %s\nAllowed Apps : %s (%d apps)",
                        new Object[]{
                                (config.dnsEnabled? "Yes" : "No"),
                                config.region,
                                Arrays.toString(config.allowList.toArray()),
                                config.uuid,
                                config.reportEnabled? "ENABLED" : "DISABLED",
                                config.exclusions.size()
                        }
                ));
            } catch (Exception ex) {
                // A failure here is only logged and reported; establishment is still attempted
                // with whatever was added before it.
                Log2.warn(logTag,"Exception while configuring VPN addresses");
                VpnManager.analytics.report(new Throwable("Could not create vpn interface", ex));
            }
            // Blocking mode makes reads on the tun descriptor wait, so TunReader's read blocks
            // until a packet arrives instead of returning zero bytes.
            builder.setBlocking(true);
            try {
                // The Builder cannot mix allowed and disallowed applications, so exactly one
                // branch runs: an allow list from config.exclusions, or a disallow list of this
                // app plus excludedApps.
                if (config.reportEnabled) {
                    addAllowedApps(builder);
                } else {
                    Log2.info(logTag,"Selecting filtering DISABLED for ALLOWED Applications");
                    try {
                        // Ensure this app does not get intercepted (possible ip loop)
                        builder.addDisallowedApplication(this.getPackageName());
                    } catch (PackageManager.NameNotFoundException ex) { }
                    // A package that is not installed is skipped silently, so it does not abort
                    // the rest of the list.
                    for (String app : excludedApps) {
                        try {

                            builder.addDisallowedApplication(app);
                        } catch (PackageManager.NameNotFoundException ex) { }
                    }
                }

                // Lets apps opt out of the VPN through the platform's bypass mechanism.
                builder.allowBypass();

                // Added in api level 29
                if(sdk >= 29){
                    builder.setMetered(false);
                }
            } catch (Exception ex) {
                Log2.warn(logTag, "Exception allowing app: " + ex.toString());
                VpnManager.analytics.report(new Throwable("Exception while allowing app ", ex));
            }
            try {
                // establish returns null when the app is not prepared for VPN; that null, like the
                // exceptions caught here, clears establish below.
                tunInterface = builder.establish();
            } catch (IllegalArgumentException | IllegalStateException | SecurityException ex) {
                VpnManager.analytics.report(new Throwable("Error while establishing", ex));
            }
            if (tunInterface == null) {
                establish = false;
            }
        }
        if(establish){
           // A repeated start keeps the threads already running on the existing interface.
           if (executor == null) {
               toggleTunnel(true);
           }
        } else {
            // The foreground setup below still runs when establishment failed.
            Toast.makeText(this, "Error starting VPN", Toast.LENGTH_SHORT).show();
            VpnManager.analytics.report(new Throwable("Could not start vpn because vpn intent was null"));
        }

        if(sdk >= 26){
            // Run as a foreground service on Android 8.0 and later.
            Context context = this;
            NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, "FGND_SERVICES");
            String notificationBody = getString(R.string.notification_fg_service_content);
            Intent appIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT, so a later start refreshes this same
            // PendingIntent.
            PendingIntent launchPendingIntent = PendingIntent.getActivity(this, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            String notificationTitle = getString(R.string.notification_fg_service_title);
            notificationCompatBuilder.setContentTitle(notificationTitle);
            notificationCompatBuilder.setContentText(notificationBody);
            notificationCompatBuilder.setVisibility(-1);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(notificationBody);
            notificationCompatBuilder.setStyle(bigTextStyle);
            notificationCompatBuilder.setSmallIcon(R.drawable.notification_app_logo);
            notificationCompatBuilder.setContentIntent(launchPendingIntent);

            Notification notification = notificationCompatBuilder.build();
            // Notification id 10000, apart from the 10001 to 10003 ids used elsewhere in this
            // class.
            startForeground(10000, notification);
        }
        // If the process is killed, the system restarts the service and redelivers this intent, so
        // onStartCommand runs again with a non-null intent.
        return START_REDELIVER_INTENT;
    }

    /**
     * Called when config.reportEnabled is set; once any allowed app is added, the VPN applies only
     * to the listed packages. Each entry is trimmed and a blank one is skipped, e.g. " " becomes
     * "" and is logged and ignored; a package that is not installed is logged and skipped.
     */
    public final void addAllowedApps(Builder builder) {
        Log2.info(logTag,"SELECTIVE FILTERING ENABLED for only ALLOWED Applications");

        for (String app : config.exclusions) {
            app = app.trim();
            if (app.length() == 0) {
                Log2.info(logTag,"Empty app name, skipping");
                continue;
            }
            Log2.info(logTag,String.format(Locale.ENGLISH, "ALLOWED App: %s", app));
            try {
                builder.addAllowedApplication(app);
            } catch (PackageManager.NameNotFoundException ex) {
                Log2.warn(logTag,"Cannot add app to allowed apps because " + ex.toString());
            }
        }
    }

    /**
     * Teardown in order: queues nulled, pool emptied, selector and tun closed with IOExceptions
     * ignored, VpnManager reference cleared, foreground notification removed, then a stop
     * requested for the saved startId.
     */
    public final void cleanup() {
        outboundPackets = null;
        inboundBuffers = null;
        BufferPool.buffers.clear();

        Closeable[] closeables = new Closeable[]{
                selector, tunInterface
        };
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ex) {
                }
            }
        }
        // Reset so a later onStartCommand builds a fresh interface instead of reusing the closed
        // one.
        tunInterface = null;
        VpnManager.getInstance().vpnService = null;
        stopForeground(true);
        // stopSelfResult stops the service only if startId is still the latest start.
        stopSelfResult(startId);
    }

    public final void cancelNotifications(){
        NotificationManagerCompat.from(this).cancel(10002);
        NotificationManagerCompat.from(this).cancel(10001);
    }

    public final void toggleTunnel(boolean shouldStartTunnel){
        // The requested state is persisted under "last.tunnel.state" first, even if starting later
        // fails.
        IdsSettings.getInstance(this).preferences.edit().putBoolean("last.tunnel.state", shouldStartTunnel).apply();
        if (shouldStartTunnel) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action.start"));
            // The running state is posted before the threads exist.
            updateRunningState(true);
            try {
                this.packetProcessor = new ThreadLabel();
                this.selector = Selector.open();
                this.outboundPackets = new LinkedBlockingQueue<>();
                this.inboundBuffers = new LinkedBlockingQueue<>();


                // One thread each for DNS forwarding, tunnel reading and tunnel writing
                ExecutorService executor = new ReportingThreadPool(3, /* Core pool size */
                        3, /* Max pool size */
                        0L, /* Keep alive time */
                        TimeUnit.MILLISECONDS, /* The unit */
                        new LinkedBlockingQueue<>());/* Work queue for pending runnables */
                this.executor = executor;

                // The tasks meet only through the two queues and this service, and both queues
                // exist before any task is submitted; with three core threads each task gets its
                // own thread at once.
                executor.submit(new DnsForwarder(this.outboundPackets, this.inboundBuffers, this));
                // Reader and writer share one tun descriptor; tunInterface is set here because
                // onStartCommand calls this only after establishment.
                executor.submit(new TunReader(tunInterface.getFileDescriptor(), this.outboundPackets, this));
                executor.submit(new TunWriter(tunInterface.getFileDescriptor(), this.inboundBuffers));
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.lantavia.dnstunnel.VPN_STATE").putExtra("running", true));

                Log2.info(logTag,"Started executor service");
            } catch (IOException ignored) {
                Log2.warn(logTag,"Error starting service");
                Toast.makeText(this, "Error starting processing threads", Toast.LENGTH_SHORT).show();
                cleanup();
                VpnManager.analytics.report(new Throwable("Could not start vpn service", ignored));
            }
            // Runs after both success and failure of the start.
            cancelNotifications();
            VpnManager.getInstance().appEnvironment.setEnabled(true);
        } else {
            // The stop path posts false first; shutdownNow then interrupts the pool threads, and
            // TunReader and TunWriter end on the interrupt or on ClosedByInterruptException.
            updateRunningState(false);
            // Interupt all threads and clear execSerivce
            if (this.executor != null)  {
                this.executor.shutdownNow();
                this.executor = null;
            }
            cleanup();
            Log2.info(logTag,"Stopped");
        }
    }

    public final void updateRunningState(boolean isRunning) {
        // Posts only on a change or when unset, e.g. two starts in a row post true once; postValue
        // lets any thread call this.
        if(vpnStateLiveData.getValue() == null || isRunning != vpnStateLiveData.getValue()){
            vpnStateLiveData.postValue(isRunning);
        }
    }

    /**
     * Reads packets from the tun descriptor one at a time, parses each into a Packet, queues UDP
     * packets for the forwarder and logs the rest.
     */
    public static class TunReader implements Runnable {

        public static final String logTag = "DNST-" + TunReader.class.getSimpleName();
        public final FileDescriptor tunFileDescriptor;
        public final BlockingQueue<Packet> outboundQueue;
        public final Context context;


        public TunReader(FileDescriptor tunFileDescriptor, BlockingQueue<Packet> outboundQueue, Context context) {
            this.tunFileDescriptor = tunFileDescriptor;
            this.outboundQueue = outboundQueue;
            this.context = context;
        }

        @Override
        public void run() {
            Log2.info(logTag,"Started");
            Thread.currentThread().setName("VPN_IN");
            try (FileChannel tunIn = new FileInputStream(this.tunFileDescriptor).getChannel()) {
                while (!Thread.interrupted()) {
                    // Reuse a pooled buffer when one is available.
                    ByteBuffer packetBuffer = BufferPool.buffers.poll();
                    if (packetBuffer == null) {
                        packetBuffer = ByteBuffer.allocateDirect(1500);
                    }
                    // With the blocking descriptor, read waits for one packet and returns its byte
                    // count; an interrupt during the wait closes the channel and raises
                    // ClosedByInterruptException.
                    int length = tunIn.read(packetBuffer);

                    // When filtering is not active, the packet just read is dropped without
                    // parsing.
                    if (Log2.isFilteringActive(context)) {
                        if (length > 0) {
                            // Limits proceesed data up to length
                            packetBuffer.flip();

                            Packet packet = null;
                            try {
                                // A parse failure is logged and the packet dropped.
                                packet = new Packet(packetBuffer);
                            } catch (BufferUnderflowException burex) {
                                Log2.warn(logTag,"OUT: Cannot convert byte array to packet");
                            } catch (UnknownHostException uhex) {
                                Log2.warn(logTag,"OUT: Unknown host exception received");
                            }

                            if (packet != null) {
                                // After flip the limit equals the bytes read, e.g. a 60-byte read
                                // gives payloadLength 60.
                                handleOutboundPacket(packet, packetBuffer.limit());
                                // clear resets position and limit for reuse; the buffer returns to
                                // the pool only after a packet parsed.
                                packetBuffer.clear();
                                BufferPool.buffers.offer(packetBuffer);
                            }
                        }
                    }
                }
            } catch (ClosedByInterruptException iex) {
                Log2.info(logTag,"Stopping...");
            } catch (InterruptedException iex) {
                Log2.info(logTag,"Stopping: " + iex.toString());
                VpnManager.analytics.report(iex);
            } catch (IOException ex) {
                VpnManager.analytics.report(ex);
                Log2.info(logTag,ex.toString());
            }
        }

        /**
         * @param packet        The packet that was just read
         * @param payloadLength The number of bytes read for the packet
         */
        public final void handleOutboundPacket(final Packet packet, final int payloadLength)
                throws InterruptedException {

            // The logged size is payloadLength minus headerSize, e.g. 60 bytes read with a 28-byte
            // header logs 32B; the queue made in toggleTunnel is unbounded, so put does not wait
            // for space.
            if (packet.isUdp) {
                Log2.info(logTag,String.format(Locale.ENGLISH, "OUT: UDP packet of %dB", payloadLength - packet.headerSize()));
                outboundQueue.put(packet);
            } else if (packet.isTcp) { // TCP packets are only logged
                Log2.info(logTag,String.format(Locale.ENGLISH, "OUT: TCP packet of %dB, do nothing (to %s:%d)",
                        payloadLength - packet.headerSize(), packet.ipHeader.destinationAddress.toString(), packet.tcpHeader.destinationPort));
            } else {
                Log2.info(logTag,"OUT: Unknown packet type read from NETWORK");
                Log2.info(logTag,packet.ipHeader.toString());
            }
        }
    }

    /**
     * Takes response buffers from the queue one at a time and writes each in full to the tun
     * descriptor.
     */
    public static class TunWriter implements Runnable {

        public static final String logTag = "DNST-" + TunWriter.class.getSimpleName();
        public final FileDescriptor tunFileDescriptor;
        public final BlockingQueue<ByteBuffer> packetQueue;

        public TunWriter(FileDescriptor tunFileDescriptor, BlockingQueue<ByteBuffer> packetQueue) {
            this.tunFileDescriptor = tunFileDescriptor;
            this.packetQueue = packetQueue;
        }

        @Override
        public void run() {
            Thread.currentThread().setName("VPN_OUT");
            Log2.info(logTag,"Started");
            try (FileChannel tunOut = new FileOutputStream(tunFileDescriptor).getChannel()) {
                while (!Thread.interrupted()) {
                    // Blocking call
                    ByteBuffer childPacket = packetQueue.take();
                    if (childPacket != null) {
                        // Producers must leave a buffer's position at the end of its data; flip
                        // then sets position 0 and limit to the data length, e.g. 80 bytes written
                        // gives limit 80.
                        childPacket.flip();
                        Log2.info(logTag,String.format(Locale.ENGLISH, "IN: Packet of %dB", childPacket.limit()));
                        // Flush remaining buffer
                        while (childPacket.hasRemaining()) {
                            // A channel write may take fewer bytes than remain, so this loops
                            // until the buffer is empty.
                            tunOut.write(childPacket);
                        }
                    }
                }
            } catch (ClosedByInterruptException iex) {
                // Raised when an interrupt reaches a write in progress; the channel is closed by
                // then.
                Log2.info(logTag,"Stopping...");
            } catch (InterruptedException iex) {
                Log2.info(logTag,"Stopping: " + iex.toString());
            } catch (IOException ex) {
                VpnManager.analytics.report(ex);
                Log2.info(logTag,ex.toString());
            }
        }

    }
}
