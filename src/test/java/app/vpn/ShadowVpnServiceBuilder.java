/*
 * Shadows VpnService.Builder so a Robolectric test can stand in for the tun device. Each
 * configuration call appends to a static list or flag and returns the real builder, so the
 * service's chained calls keep working. establish() first checks consent through
 * VpnService.prepare. It then builds a connected IPv4 loopback datagram pair under the class lock,
 * gives the service the blocking end wrapped in TunnelDescriptor, and keeps the non-blocking end
 * for send and receive. All state is static and shared by every builder and thread, and the
 * Resetter clears it between tests. Call grantConsent before the service establishes, and call
 * send or receive only after a tunnel exists, or they throw.
 */
package app.vpn;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.StandardProtocolFamily;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

/**
 * A plain stand-in for the tunnel device under Robolectric: a shadow of VpnService.Builder whose
 * establish() hands the service one end of a datagram socket pair on 127.0.0.1 (the app reads and
 * writes it through its FileDescriptor, one IP packet per datagram, as on a tun device) and keeps
 * the other end for the test. The configuration the service asks for is recorded.
 *
 * <p>establish() returns null, as the system does, while VpnService.prepare reports that consent is
 * missing (Robolectric's ShadowVpnService default): call {@link #grantConsent()} first
 * ({@link #revokeConsent()} undoes it).
 *
 * <p>Use with {@code @Config(shadows = ShadowVpnServiceBuilder.class)}. The test's end:
 * {@link #send(byte[])} writes one packet into the tunnel, {@link #receive(long)} waits for one
 * packet the app wrote back, {@link #isEstablished()} tells whether a tunnel is open.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {

    /** What the service configured on its last Builder. */
    public static final List<String> addresses = new ArrayList<>();
    public static final List<String> routes = new ArrayList<>();
    public static final List<String> dnsServers = new ArrayList<>();
    public static final List<String> allowedApps = new ArrayList<>();
    public static final List<String> disallowedApps = new ArrayList<>();
    /**
     * Only records what the service asked for: the app's end is always left blocking, whatever
     * this flag says.
     */
    public static volatile boolean blocking;
    public static volatile boolean bypassAllowed;
    /** How many times establish() handed out a tunnel. */
    public static volatile int establishCount;

    /**
     * Both ends are read and replaced only while holding the class lock, so send, isEstablished,
     * reset and establish never see half of a new pair.
     */
    private static DatagramChannel testEnd;
    private static DatagramChannel deviceEnd;

    /**
     * Robolectric injects the Builder this shadow belongs to; returning it from every setter is
     * what keeps builder chaining intact.
     */
    @RealObject
    private VpnService.Builder realBuilder;

    /** Consent given: VpnService.prepare returns null from now on (ShadowVpnService). */
    public static void grantConsent() {
        // A null prepare result is the signal that consent already exists, which is what establish
        // checks for.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
    }

    /** No consent: VpnService.prepare returns the system's consent intent again (Robolectric's default). */
    public static void revokeConsent() {
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(new android.content.Intent("android.net.vpn.action.PREPARE"));
    }

    /** Writes one IP packet into the tunnel, as an app on the phone would send it. */
    public static synchronized void send(byte[] packet) throws IOException {
        if (testEnd == null) {
            throw new IllegalStateException("no tunnel established");
        }
        // The channel is connected, so each write is one datagram to the app's end: one array, one
        // IP packet.
        testEnd.write(ByteBuffer.wrap(packet));
    }

    /** The next packet the app wrote into the tunnel, or null when none came within the time. */
    public static byte[] receive(long timeoutMillis) throws IOException, InterruptedException {
        DatagramChannel end;
        // Takes a snapshot under the lock, then polls without it, so the lock is not held for the
        // whole timeout.
        synchronized (ShadowVpnServiceBuilder.class) {
            end = testEnd;
        }
        if (end == null) {
            throw new IllegalStateException("no tunnel established");
        }
        // 65535 is the largest IPv4 total length, so any packet the app writes fits without
        // truncation.
        ByteBuffer buffer = ByteBuffer.allocate(65535);
        long deadline = System.currentTimeMillis() + timeoutMillis;
        // A do-while, so a timeout of 0 still makes one read attempt. The test end is
        // non-blocking, so read returns 0 when nothing is queued and the loop sleeps 10 ms; a 50
        // ms timeout gives about five attempts. A zero-length datagram is indistinguishable from
        // no packet and is never returned.
        do {
            int length = end.read(buffer);
            if (length > 0) {
                // The buffer was written only by this successful read, so bytes 0 to length-1 are
                // exactly the packet.
                return Arrays.copyOf(buffer.array(), length);
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < deadline);
        return null;
    }

    /** Whether a tunnel is open (established and not yet closed by the service). */
    public static synchronized boolean isEstablished() {
        // Goes false when the service closes its descriptor, because TunnelDescriptor.close closes
        // this very channel.
        return deviceEnd != null && deviceEnd.isOpen();
    }

    /** Closes both ends and forgets the recorded configuration. */
    @Resetter
    public static synchronized void reset() {
        // Closes the channels before nulling them, so sockets from one test do not linger into the
        // next.
        closeQuietly(testEnd);
        closeQuietly(deviceEnd);
        testEnd = null;
        deviceEnd = null;
        addresses.clear();
        routes.clear();
        dnsServers.clear();
        allowedApps.clear();
        disallowedApps.clear();
        blocking = false;
        bypassAllowed = false;
        establishCount = 0;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(address + "/" + prefixLength);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addAddress(InetAddress address, int prefixLength) {
        // Both overloads store the same textual form, because the InetAddress one delegates
        // through getHostAddress.
        return addAddress(address.getHostAddress(), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(address + "/" + prefixLength);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addRoute(InetAddress address, int prefixLength) {
        return addRoute(address.getHostAddress(), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(InetAddress address) {
        return addDnsServer(address.getHostAddress());
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        allowedApps.add(packageName);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        disallowedApps.add(packageName);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder allowBypass() {
        bypassAllowed = true;
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder setBlocking(boolean blocking) {
        // Qualified because the parameter shadows the static field of the same name.
        ShadowVpnServiceBuilder.blocking = blocking;
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder setMetered(boolean metered) {
        // The metered flag is accepted and dropped; nothing is recorded for it.
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        // like the system: no tunnel without the user's consent
        if (VpnService.prepare(RuntimeEnvironment.getApplication()) != null) {
            // Returns before any socket is made, so establishCount and the ends stay unchanged.
            return null;
        }
        try {
            synchronized (ShadowVpnServiceBuilder.class) {
                // A second establish replaces the tunnel: the earlier pair is closed, so any
                // descriptor handed out before stops working.
                closeQuietly(testEnd);
                closeQuietly(deviceEnd);
                InetAddress loopback = InetAddress.getLoopbackAddress();
                DatagramChannel device = DatagramChannel.open(StandardProtocolFamily.INET);
                DatagramChannel test = DatagramChannel.open(StandardProtocolFamily.INET);
                // Port 0 lets the system pick a free ephemeral port for each end.
                device.bind(new InetSocketAddress(loopback, 0));
                test.bind(new InetSocketAddress(loopback, 0));
                // Connecting both ways lets read and write run without addresses and drops
                // datagrams from any other source.
                device.connect(test.getLocalAddress());
                test.connect(device.getLocalAddress());
                // Non-blocking only on the test side, so that receive can poll; the device side
                // blocks like a tun read.
                test.configureBlocking(false);
                deviceEnd = device;
                testEnd = test;
                establishCount++;
                return new TunnelDescriptor(device);
            }
        } catch (IOException e) {
            // establish() declares no checked exception, so socket setup failures surface as an
            // unchecked one.
            throw new IllegalStateException("cannot make the tunnel's socket pair", e);
        }
    }

    private static void closeQuietly(DatagramChannel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
                // the app's side may have closed the descriptor already
            }
        }
    }

    /**
     * The app's end as a ParcelFileDescriptor: getFileDescriptor() is the socket's own descriptor
     * (bidirectional, blocking), close() closes the socket.
     */
    static final class TunnelDescriptor extends ParcelFileDescriptor {
        private final DatagramChannel channel;
        private final FileDescriptor fd;

        TunnelDescriptor(DatagramChannel channel) {
            // No wrapped descriptor: every method the app uses is overridden below to work on the
            // channel instead.
            super((ParcelFileDescriptor) null);
            this.channel = channel;
            // This is the channel's own FileDescriptor object, so streams the app opens on it read
            // and write the socket directly.
            this.fd = (FileDescriptor) readField(channel, "fd");
        }

        @Override
        public FileDescriptor getFileDescriptor() {
            return fd;
        }

        @Override
        public int getFd() {
            // The int "fd" field of FileDescriptor holds the operating system descriptor number;
            // readField returns it boxed.
            return (Integer) readField(fd, "fd");
        }

        @Override
        public void close() throws IOException {
            try {
                channel.close();
            } catch (IOException ignored) {
                // FileChannels the app opened on the descriptor may have closed it already
            }
        }

        @Override
        public String toString() {
            return "TunnelDescriptor{" + channel + "}";
        }
    }

    /**
     * Reads a private field of a JDK object (the socket's FileDescriptor, its number) through
     * sun.misc.Unsafe: the test JVM does not open java.base to reflection.
     */
    private static Object readField(Object target, String name) {
        try {
            Field field = null;
            // getDeclaredField sees only one class's own fields, so the search climbs from the
            // runtime class, usually an implementation subclass, up to Object.
            for (Class<?> c = target.getClass(); c != null && field == null; c = c.getSuperclass()) {
                try {
                    field = c.getDeclaredField(name);
                } catch (NoSuchFieldException ignored) {
                    // look in the superclass
                }
            }
            if (field == null) {
                throw new IllegalStateException("no field " + name + " in " + target.getClass());
            }
            // theUnsafe is the singleton instance. Reading by field offset needs no setAccessible
            // on the target field itself.
            Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
            long offset = unsafe.objectFieldOffset(field);
            // Only int fields need the primitive read; getObject would not work on an int slot.
            if (field.getType() == int.class) {
                return unsafe.getInt(target, offset);
            }
            return unsafe.getObject(target, offset);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
