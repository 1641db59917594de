// Runs the app under Robolectric for a terminal (tools/start.sh): prints each screen as text and reads
// one command a line from System.in. Plays only the user's and the host's part. Not a test of its own
// (the name does not end in Test, so `mvn test` skips it).
package app.console;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.AppProcess;
import app.rateus.RateUsManager;
import app.vpn.ShadowVpnServiceBuilder;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

/**
 * A single JUnit test method lets the Robolectric runner build the sandbox. The instrumented
 * packages include the app's own code, WorkManager and Joda-Time, so their
 * System.currentTimeMillis follows the sandbox clock that passTime moves. NATIVE graphics lets
 * drawPng render real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowVpnServiceBuilder.class, instrumentedPackages = {"androidx.work.", "org.joda.time.", "app.",
        "com.lantavia.", "com.bd.", "com.product.", "com.app.", "profiler."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the app starts only once the data of the last run is back in place (restoreData)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppConsole {
    /** The manifest's MAIN/LAUNCHER activity, used when the package manager finds none. */
    private static final String LAUNCHER = "com.lantavia.yonly.MainActivity";

    // All output goes to the process's standard output, taken once.
    private final PrintStream out = System.out;
    // The app's activity back stack, top at the head (push and peek); an empty stack means the app
    // is closed, and the command loop ends.
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    // Switched off for good after the first failed PNG draw, so a failing host pays for it only
    // once.
    private boolean drawing = true;
    // How many toasts had been shown at the last print, so each new toast is printed only once.
    private int toasts;

    // Order matters: the data is restored before RuntimeEnvironment.getApplication() creates the
    // lazily loaded application, and the host setup (network, other apps, review manager) comes
    // before the first screen is shown.
    @Test
    public void run() throws Exception {
        // Runs while the application does not exist yet, so its onCreate sees the last run's
        // preferences, databases and clock.
        restoreData();
        AppProcess.retrofitOnAndroid();
        // First access creates the application and runs its onCreate.
        Application app = RuntimeEnvironment.getApplication();
        installTime(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // -Dconsole.activity picks another start screen; without it, and when the package manager
        // resolves no launch intent, LAUNCHER is started by class name.
        String name = System.getProperty("console.activity");
        if (name != null || launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, name != null ? name : LAUNCHER);
        }
        AppProcess.wifi(); // the host's part: the phone is online, on a validated Wi-Fi network
        // Package and label pairs; each becomes an installed app with a launcher activity.
        installApps(app, "org.example.chat", "Chat", "org.example.mail", "Mail", "org.example.browser", "Browser");
        // The mail app takes SENDTO mailto intents, and the browser takes VIEW intents for http,
        // https and market links.
        handles(app, "org.example.mail.Compose", Intent.ACTION_SENDTO, "mailto");
        handles(app, "org.example.browser.Browse", Intent.ACTION_VIEW, "http", "https", "market");
        playStore(app);
        // on a phone Remote Config keeps the values an earlier fetch activated, so a remotely set
        // value is there as the dashboard is built; its stand-in keeps none, so the app start's
        // fetch (REMOTE_CONFIG of tools/start.sh) lands before the launcher screen opens
        AppProcess.remoteConfigSettled();
        // Shows the first screen and lets it load, prints it, and saves the data right away, so an
        // early crash still leaves state for the next run.
        show(launch);
        settle();
        print();
        saveData();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // At a terminal the prompt comes before the input; with piped input each command is echoed
        // after the prompt instead, so the transcript shows what was typed.
        boolean terminal = System.console() != null;
        while (!stack.isEmpty()) {
            if (terminal) out.print("> ");
            out.flush();
            String line = in.readLine();
            // End of input or quit ends the session; an empty stack ends it through the loop
            // condition.
            if (line == null || line.trim().equals("quit")) break;
            line = line.trim();
            if (line.isEmpty()) continue;
            if (!terminal) out.println("> " + line);
            try {
                // the phone's clock moves on by the time the user took for this command (on the real
                // clock: in the sandbox, System.currentTimeMillis follows the looper's), so the app's
                // delays and countdowns run as on a phone
                long took = Instant.now().toEpochMilli() - lastDone;
                // Only gaps longer than a second move the clock, so scripted commands sent in
                // quick succession pass no time between them.
                if (took > 1000) passTime(took);
                // A command returns a message to print, or null when the reprinted screen says
                // enough.
                String message = apply(line);
                if (message != null) out.println(message);
                settle();
                saveData();
            } catch (Throwable t) {
                // Any failure, the app's own exceptions included, is printed, and the loop goes on
                // with the next command.
                out.println("crash: " + t);
                t.printStackTrace(out);
            }
            if (stack.isEmpty()) out.println("(app closed)");
            else print();
            // Taken after printing, so the time spent printing does not count as the user's time.
            lastDone = Instant.now().toEpochMilli();
        }
        Thread.sleep(200); // preferences written with apply() reach their file
        saveData();
    }

    /** The host's part: other apps on the phone (package, label pairs), each with a launcher screen. */
    private static void installApps(Application app, String... packagesAndLabels) {
        // Steps in pairs; because of the i + 1 bound, a trailing package with no label is ignored.
        for (int i = 0; i + 1 < packagesAndLabels.length; i += 2) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = packagesAndLabels[i];
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = packagesAndLabels[i + 1];
            // Registers the package, so package queries find it.
            shadowOf(app.getPackageManager()).installPackage(info);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new android.content.pm.ActivityInfo();
            launcher.activityInfo.packageName = info.packageName;
            // The launcher activity is the package name plus '.Main', e.g. org.example.chat.Main.
            launcher.activityInfo.name = info.packageName + ".Main";
            // Resolves a launcher intent aimed at that package, so a launch query for it finds
            // this activity.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(info.packageName), launcher);
        }
    }

    /** The host's part: the app's (e-mail, web) intents find those apps; the console prints what they get. */
    private static void handles(Application app, String activity, String action, String... schemes) {
        // The package is the activity name up to its last dot, e.g. org.example.mail.Compose
        // belongs to org.example.mail.
        ComponentName component = new ComponentName(activity.substring(0, activity.lastIndexOf('.')), activity);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        android.content.IntentFilter filter = new android.content.IntentFilter(action);
        // Implicit activity intents match only filters that carry CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // One filter holds all the schemes, so an intent with any of them matches.
        for (String scheme : schemes) filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * The host's part: the Play Store's in-app review, which is not rebuilt here. Its library's fake
     * flow stands in and the console prints what the app asks of it (-Dconsole.playStore=false: no
     * Play Store, the request fails as on a phone without it).
     */
    private void playStore(Application app) {
        // Defaults to true; any value other than "true" (in any case) leaves the app's review
        // manager as it is.
        if (Boolean.parseBoolean(System.getProperty("console.playStore", "true"))) RateUsManager.reviewManager = new FakeReviewManager(app) {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                out.println("(Play Store: the app asks for an in-app review)");
                // The FakeReviewManager's own result is passed on, so the app continues as it
                // would after a successful request.
                return super.requestReviewFlow();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                out.println("(Play Store: the review dialog \"Rate Security\" is shown over " + activity.getClass().getSimpleName()
                        + "; it ends as the user closes it)");
                return super.launchReviewFlow(activity, info);
            }
        };
    }

    // ---- commands ----

    private String apply(String line) throws Exception {
        // While the system's VPN consent screen is up, every line goes to it, as it covers the
        // app.
        if (consent != null) return consentCommand(line);
        // At most three parts: the command, the first argument and all the rest, so 'type note a
        // b' sets the text 'a b'.
        String[] words = line.split("\\s+", 3);
        // arg is everything after the first space, trimmed; it is empty for a bare command.
        String arg = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1).trim();
        switch (words[0]) {
            // Nothing to do, because the loop prints the screen after every command.
            case "screen":
                return null;
            case "back": {
                // A shown dialog takes back before the activity beneath it.
                Dialog dialog = topDialog();
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                return null;
            }
            case "home": {
                // the user leaves the app and comes back to it (launcher or recent apps)
                ActivityController<? extends Activity> current = stack.peek();
                // The top activity goes through the callbacks of leaving and of coming back, with
                // no time passing in between.
                current.pause().stop();
                current.restart().resume();
                return null;
            }
            case "tap": {
                if (arg.isEmpty()) return "usage: tap <text or id>";
                // 'tap notification 7' taps the notification with id 7 instead of looking for a
                // view.
                if (words[1].equals("notification") && words.length == 3) return notification(words[2], true);
                View v = find(arg);
                if (v == null) return "no clickable view with text or id: " + arg;
                // A disabled view is reported rather than clicked.
                if (!v.isEnabled()) return "not enabled: " + describe(v);
                // a text with a link in it (a span the user taps) and no click listener of its own
                CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
                // A text that is not Spanned has no spans to find, so it falls back to
                // performClick; with several links, only the first one is tapped.
                ClickableSpan[] links = text instanceof Spanned && !v.hasOnClickListeners()
                        ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
                if (links.length > 0) links[0].onClick(v);
                else v.performClick();
                return null;
            }
            case "type": {
                if (words.length < 3) return "usage: type <id> <text>";
                // Matches by id name only, never by the field's current text.
                for (View v : views()) {
                    // The first visible TextView in the top window with that id gets the text
                    // (EditText included); setText replaces whatever was there.
                    if (v instanceof TextView && words[1].equals(idName(v))) {
                        ((TextView) v).setText(words[2]);
                        return null;
                    }
                }
                return "no text field with id: " + words[1];
            }
            case "browse":
                // Several domains separated by spaces are looked up one after another.
                return arg.isEmpty() ? "usage: browse <domain> [...]" : browse(arg.split("\\s+"));
            case "scroll":
                // With no argument, the screen scrolls one page down.
                return scroll(arg.isEmpty() ? "down" : arg);
            case "swipe":
                return words.length == 3 && words[1].equals("notification") ? notification(words[2], false)
                        : "usage: swipe notification <id>";
            case "wait": {
                // One number and one unit: '90s' and '5m' are accepted, '1h30m' is not.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)([smhd])").matcher(arg);
                if (!m.matches()) return "usage: wait <number>s|m|h|d, e.g. wait 5m";
                // The unit's position in "smhd" picks the seconds per unit: 5m is 5 × 60 = 300 s,
                // which is 300 000 ms.
                passTime(java.util.concurrent.TimeUnit.SECONDS.toMillis(Long.parseLong(m.group(1))
                        * new long[] {1, 60, 3600, 86400}["smhd".indexOf(m.group(2))]));
                return null;
            }
            case "broadcast":
                if (arg.isEmpty()) return "usage: broadcast <action>, e.g. broadcast android.intent.action.BOOT_COMPLETED";
                // Sent from the application context, so receivers registered for that action get
                // it as they would from the system.
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(arg));
                return null;
            default:
                return "unknown command: " + line + " (tap <text or id>, type <id> <text>, scroll down|up|<text or id>,"
                        + " browse <domain> [...], tap|swipe notification <id>, wait <n>s|m|h|d, broadcast <action>,"
                        + " back, home, screen, quit)";
        }
    }

    /**
     * The clickable view (or clickable parent) of the first visible view in the top window whose text
     * (or, with none, content description) equals key, else whose id name is key, else whose text
     * contains key (any case).
     */
    private View find(String key) {
        // Collected once, so all three passes run over the same snapshot of the screen.
        List<View> views = views();
        String lower = key.toLowerCase();
        // The passes run from strictest to loosest, so an exact text anywhere beats an id, and an
        // id beats a partial text match.
        for (int pass = 0; pass < 3; pass++) {
            for (View v : views) {
                // A view that is not a TextView falls back to its content description; a
                // TextView's description is never used.
                String text = v instanceof TextView ? String.valueOf(((TextView) v).getText())
                        : v.getContentDescription() != null ? v.getContentDescription().toString() : null;
                boolean match = pass == 0 ? key.equals(text)
                        : pass == 1 ? key.equals(idName(v))
                        : text != null && !key.isEmpty() && text.toLowerCase().contains(lower);
                if (!match) continue;
                // Climbs from the matched view to its first clickable ancestor, so a label inside
                // a clickable row gives the row; a match with no clickable ancestor is skipped and
                // the search goes on.
                for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                    if (p.isClickable()) return p;
                }
            }
        }
        return null;
    }

    /** The visible views of the top window: the top dialog, else the activity. */
    private List<View> views() {
        List<View> views = new ArrayList<>();
        Dialog dialog = topDialog();
        // The last shown dialog of the top activity covers it, so only that dialog's views are
        // searched.
        collect(dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View v, List<View> views) {
        // A view that is invisible or gone hides its whole subtree; the walk is parents first, in
        // child order.
        if (v.getVisibility() != View.VISIBLE) return;
        views.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), views);
        }
    }

    /**
     * down / up (right / left): the first list or scroll view of the top window that can move that
     * way (down and right are forward, whichever way it scrolls) moves by a page; else the view with that text or id comes on screen, a list (RecyclerView)
     * scrolling through its items until one shows it.
     */
    private String scroll(String arg) throws Exception {
        // 0 means the argument is a text or id to bring on screen rather than a direction.
        int direction = arg.matches("down|right") ? 1 : arg.matches("up|left") ? -1 : 0;
        for (View v : views()) {
            boolean list = v instanceof RecyclerView || v instanceof ScrollView || v instanceof NestedScrollView;
            // Containers already at their end that way are skipped, so the first one that can
            // still move takes the page.
            if (direction != 0 && list && (v.canScrollVertically(direction) || v.canScrollHorizontally(direction))) {
                boolean across = !v.canScrollVertically(direction); // a list that scrolls sideways (the dashboard's grid)
                // A page is the view's own width or height; direction -1 moves one page back.
                v.scrollBy(across ? direction * v.getWidth() : 0, across ? 0 : direction * v.getHeight()); // a page
                return null;
            }
            // For a text or id, each RecyclerView is walked from position 0, settling after each
            // step so the item gets bound, until find sees the target or the items run out.
            for (int i = 0; direction == 0 && v instanceof RecyclerView && find(arg) == null
                    && i < ((RecyclerView) v).getAdapter().getItemCount(); i++) {
                ((RecyclerView) v).scrollToPosition(i);
                settle();
            }
        }
        View target = direction == 0 ? find(arg) : null;
        // Asks the parents to bring the found view's full bounds into sight at once (immediate is
        // true).
        if (target != null) target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        // Reports a direction with nothing left to move, or a key that no view has.
        return direction != 0 ? "nothing to scroll " + arg : target == null ? "no view with text or id: " + arg : null;
    }

    // ---- host: the phone's other apps browse through the tunnel ----

    private int queries;

    /**
     * The phone's other apps look the domains up: a DNS query (A) each, as an IPv4/UDP packet from
     * the tunnel's address to its DNS server written into the tunnel device, and the answer the app
     * writes back (or none within 10 s).
     */
    private String browse(String[] domains) throws Exception {
        // The tunnel's addresses and DNS servers exist only after the app's VPN service has
        // established it.
        if (!ShadowVpnServiceBuilder.isEstablished()) return "no tunnel: turn the protection on first";
        // Takes the part of the first tunnel address before '/', which drops the prefix length.
        byte[] phone = InetAddress.getByName(ShadowVpnServiceBuilder.addresses.get(0).split("/")[0]).getAddress();
        // The query goes to the first DNS server the app gave the tunnel, as any app on the phone
        // would send it.
        byte[] dns = InetAddress.getByName(ShadowVpnServiceBuilder.dnsServers.get(0)).getAddress();
        StringBuilder s = new StringBuilder();
        for (String domain : domains) {
            // The counter makes each query's id and source port unique for the whole session, e.g.
            // the third lookup uses id 0x4003 and port 40003.
            int id = 0x4000 + ++queries;
            // A name with no final dot gets one, so 'example.com' becomes the absolute name
            // 'example.com.'.
            Message query = Message.newQuery(Record.newRecord(Name.fromString(domain.replaceAll("\\.?$", ".")), Type.A, DClass.IN));
            query.getHeader().setID(id);
            // Written into the tunnel device as if another app on the phone had sent it.
            ShadowVpnServiceBuilder.send(udpPacket(phone, 40000 + queries, dns, 53, query.toWire()));
            Message answer = null;
            // Polls for up to 10 s of real time in 50 ms reads, idling the main looper each round
            // so the app's main-thread work keeps going.
            for (long end = Instant.now().toEpochMilli() + 10_000; answer == null && Instant.now().toEpochMilli() < end; ) {
                byte[] reply = ShadowVpnServiceBuilder.receive(50);
                shadowOf(Looper.getMainLooper()).idle();
                app.vpn.Packet packet = reply == null ? null : new app.vpn.Packet(ByteBuffer.wrap(reply));
                // Reads that time out are skipped, and so is any packet that is not UDP from port
                // 53.
                if (packet == null || !packet.isUdp || packet.udpHeader.sourcePort != 53) continue;
                // The DNS message runs from the payload offset to the IP total length, so bytes
                // past the packet are left out.
                Message m = new Message(Arrays.copyOfRange(reply, packet.getPayloadOffset(), packet.ipHeader.totalLength));
                // Only the answer carrying this query's id counts; replies to earlier queries are
                // passed over.
                if (m.getHeader().getID() == id) answer = m;
            }
            s.append(s.length() > 0 ? "\n" : "").append(domain).append(": ");
            // With no reply in time the line says so; otherwise it gives the response code name
            // (e.g. NOERROR or NXDOMAIN), then each answer record's type and data.
            if (answer == null) s.append("no answer");
            else s.append(Rcode.string(answer.getRcode()));
            for (Record r : answer == null ? new Record[0] : answer.getSectionArray(Section.ANSWER)) {
                s.append(' ').append(Type.string(r.getType())).append(' ').append(r.rdataToString());
            }
        }
        return s.toString();
    }

    /** An IPv4/UDP packet as an app on the phone sends it into the tunnel (header checksum set, UDP's left 0). */
    private static byte[] udpPacket(byte[] source, int sourcePort, byte[] destination, int destinationPort, byte[] payload) {
        // A 20-byte IPv4 header with no options, an 8-byte UDP header, then the payload: a 30-byte
        // query makes a 58-byte packet.
        ByteBuffer packet = ByteBuffer.allocate(28 + payload.length);
        // Version 4 with a five-word header, type of service 0, then the total length.
        packet.put((byte) 0x45).put((byte) 0).putShort((short) (28 + payload.length));
        // Identification 0, the don't-fragment flag, TTL 64, protocol 17 (UDP), and a zero
        // checksum placeholder that is filled in below.
        packet.putShort((short) 0).putShort((short) 0x4000).put((byte) 64).put((byte) 17).putShort((short) 0);
        packet.put(source).put(destination);
        int sum = 0;
        // Adds up the header's ten 16-bit words while the checksum field is still 0.
        for (int i = 0; i < 20; i += 2) sum += ((packet.get(i) & 0xff) << 8) | (packet.get(i + 1) & 0xff);
        while ((sum >> 16) != 0) sum = (sum & 0xffff) + (sum >> 16);
        // Writes the complement into the checksum field at byte offset 10 without moving the
        // buffer's position.
        packet.putShort(10, (short) ~sum);
        // The UDP length counts the 8-byte header plus the payload; a UDP checksum of 0 means
        // none, which IPv4 allows.
        packet.putShort((short) sourcePort).putShort((short) destinationPort).putShort((short) (8 + payload.length)).putShort((short) 0);
        return packet.put(payload).array();
    }

    // ---- host: the phone's clock, alarms and notifications ----

    /**
     * The phone's clock moves on by the time, in steps of an hour at most, running what falls due on
     * the way: the main thread's messages (WorkManager's delays among them), background work, each
     * alarm at its time and each scheduled job once its delay is over, as the system does.
     */
    private void passTime(long millis) throws Exception {
        // the phone's wall clock is its uptime (what System.currentTimeMillis gives the app's and
        // WorkManager's instrumented classes), set to the real time at the start
        long end = SystemClock.elapsedRealtime() + millis;
        // Alarms come from Robolectric's alarm shadow, and jobs from the app's JobScheduler.
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // Each round runs the clock up to the earliest alarm or job before end, fires it, and
        // looks again, because firing one can schedule the next.
        while (true) {
            long now = SystemClock.elapsedRealtime();
            ShadowAlarmManager.ScheduledAlarm due = null;
            long at = end;
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                boolean wallClock = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
                // An RTC alarm's wall time becomes elapsed time, with the wall clock taken as
                // uptime: an RTC alarm at uptime + 5 000 is due at now + 5 000.
                long time = wallClock ? now + alarm.getTriggerAtMs() - SystemClock.uptimeMillis() : alarm.getTriggerAtMs();
                if (time <= at) {
                    // An overdue alarm runs at once, never before now; on a tie, the later one in
                    // the list wins.
                    at = Math.max(time, now);
                    due = alarm;
                }
            }
            JobInfo job = null;
            for (JobInfo pending : jobs.getAllPendingJobs()) {
                // A job counts as scheduled when passTime first sees it, because a JobInfo gives
                // only its delay; it is due at that time plus its minimum latency.
                long time = jobsScheduled.computeIfAbsent(pending, j -> now) + pending.getMinLatencyMillis();
                if (time <= at) {
                    at = Math.max(time, now);
                    job = pending;
                    // A job due no later than every alarm wins, and the alarm waits for the next
                    // round.
                    due = null;
                }
            }
            // Idles in steps of at most an hour, settling after each one, so an 8-hour wait is
            // eight steps and the screens follow along in between.
            for (long left = at - now; left > 0; left -= HOUR) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, HOUR)));
                settle();
            }
            // Only one due item runs per round; when nothing is due before end, the clock has
            // already reached end and the method returns.
            if (job != null) runJob(jobs, job);
            else if (due != null) alarms.fireAlarm(due);
            else return;
            settle();
        }
    }

    /** When each pending job was scheduled, on the phone's elapsed clock (a job gives only its delay). */
    private final java.util.Map<JobInfo, Long> jobsScheduled = new java.util.IdentityHashMap<>();
    // One instance per job service class, built on first use and reused for the later jobs it
    // gets.
    private final java.util.Map<String, JobService> jobServices = new java.util.HashMap<>();

    /** The system starts the job's service (the phone is online, so a network constraint holds) and drops the job. */
    @SuppressWarnings("unchecked")
    private void runJob(JobScheduler jobs, JobInfo job) throws Exception {
        // The job is dropped before it runs, and its recorded schedule time is forgotten with it.
        jobs.cancel(job.getId());
        jobsScheduled.remove(job);
        String name = job.getService().getClassName();
        if (!jobServices.containsKey(name)) {
            jobServices.put(name, Robolectric.buildService((Class<? extends JobService>) Class.forName(name)).create().get());
        }
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The parameters carry the job's id, extras, transient extras and the active network;
        // every other field is left empty.
        jobServices.get(name).onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                null, 0, false, false, false, null, null, connectivity.getActiveNetwork()));
    }

    // One hour in milliseconds, the longest single idle step in passTime.
    private static final long HOUR = 3_600_000;

    /** The notifications shown when the screen was last printed, by tag and id. */
    private java.util.Map<String, Notification> notified = new java.util.HashMap<>();

    /** Each notification the app posted (or posted again) since the screen was last printed. */
    private void printNotifications() {
        java.util.Map<String, Notification> shown = new java.util.HashMap<>();
        for (StatusBarNotification n : RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications()) {
            // The key joins tag and id, so an untagged notification 7 is 'null:7' and a tagged one
            // with the same id is kept apart.
            String key = n.getTag() + ":" + n.getId();
            shown.put(key, n.getNotification());
            // The same Notification object as at the last print means nothing was posted under
            // that key since; only a different object prints again.
            if (notified.get(key) == n.getNotification()) continue;
            android.os.Bundle extras = n.getNotification().extras;
            out.println("--- notification " + n.getId() + " \"" + extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + extras.getCharSequence(Notification.EXTRA_TEXT) + "\" (tap notification " + n.getId() + ")");
        }
        // Notifications gone since then are forgotten, so a later one under the same key prints
        // again.
        notified = shown;
    }

    /**
     * The user taps the notification with that id (its content intent; an auto-cancel one goes away)
     * or swipes it away (its delete intent; from Android 14 on an ongoing one too).
     */
    private String notification(String id, boolean tap) throws Exception {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (StatusBarNotification n : manager.getActiveNotifications()) {
            // Ids are compared as text, so '07' does not match 7.
            if (!id.equals(String.valueOf(n.getId()))) continue;
            Notification notification = n.getNotification();
            // A swipe always removes the notification; a tap removes it only when it auto-cancels.
            if (!tap || (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(n.getTag(), n.getId());
            PendingIntent intent = tap ? notification.contentIntent : notification.deleteIntent;
            // With no intent set, the tap or swipe does nothing but the removal above.
            if (intent != null) intent.send();
            return null;
        }
        return "no notification " + id;
    }

    // ---- host: the system's VPN consent, the app's data between runs ----

    /** Package of the system's VPN consent screen, the one VpnService.prepare names until the user allows the VPN. */
    private static final String VPN_DIALOGS = "com.android.vpndialogs";
    /** The consent screen the app opened (for a result), while it is open. */
    private Intent consent;
    /** Where the app's data and the host's VPN consent are kept between runs (-Dconsole.data). */
    private final Path saved = Paths.get(System.getProperty("console.data", "target/console-data"));

    /** OK allows the VPN (from then on prepare asks no more), Cancel or back refuses; the app gets the answer. */
    private String consentCommand(String line) {
        int result;
        // Accepts either the button's text or its id, both as print shows them.
        if (line.equals("tap OK") || line.equals("tap button1")) {
            result = Activity.RESULT_OK;
        } else if (line.equals("tap Cancel") || line.equals("tap button2") || line.equals("back")) {
            result = Activity.RESULT_CANCELED;
        } else {
            // 'screen' only reprints; any other line is refused with the choices.
            return line.equals("screen") ? null : "the system's VPN dialog is open: tap OK, tap Cancel or back";
        }
        Intent request = consent;
        // Cleared before the result goes back, so the app can open the consent again from its
        // result handler.
        consent = null;
        if (result == Activity.RESULT_OK) {
            // A null prepare result makes VpnService.prepare report the consent as given for the
            // rest of this run.
            ShadowVpnService.setPrepareResult(null);
            try {
                Files.createDirectories(saved);
                // An empty marker file keeps the consent for later runs; restoreData only checks
                // whether it exists.
                Files.write(saved.resolve("vpn-consent"), new byte[0]);
            } catch (java.io.IOException e) {
                out.println("(consent not kept: " + e + ")");
            }
        }
        // Delivered to the top activity as the result of the request that opened the consent
        // screen.
        shadowOf(top()).receiveResult(request, result, null);
        return null;
    }

    /**
     * Before the app starts: the data the last run left (shared preferences, databases, files) back in
     * the app's data directory, and VpnService.prepare asking for consent unless it was given then.
     */
    private void restoreData() throws java.io.IOException {
        // The data directory is named after the package, taken as LAUNCHER up to its last dot, and
        // is created now so files can be put in before the app starts.
        Path data = RuntimeEnvironment.getTempDirectory().createIfNotExists(LAUNCHER.substring(0, LAUNCHER.lastIndexOf('.')) + "-dataDir");
        // A saved app folder means this is a later run; otherwise it is a fresh install.
        boolean later = Files.isDirectory(saved.resolve("app"));
        if (later) copy(saved.resolve("app"), data);
        // the phone's clock: the real time, or where the last run left it when waits put it ahead
        Path clock = saved.resolve("clock");
        // Takes the later of now and the saved clock, so time passed by an earlier run's waits is
        // not undone; with no saved clock, 0 always loses to now.
        SystemClock.setCurrentTimeMillis(Math.max(Instant.now().toEpochMilli(),
                Files.exists(clock) ? Long.parseLong(Files.readString(clock).trim()) : 0));
        // Without the marker, prepare returns an intent for the system dialog package, which
        // show() keeps for consentCommand instead of starting it.
        ShadowVpnService.setPrepareResult(Files.exists(saved.resolve("vpn-consent")) ? null
                : new Intent("android.net.vpn.action.PREPARE").setClassName(VPN_DIALOGS, VPN_DIALOGS + ".ConfirmDialog"));
        out.println(later ? "(the data of the last run, from " + saved + "; delete it for a fresh install)"
                : "(fresh install; the app's data is kept in " + saved + ")");
    }

    /** The package manager's part: the app was installed at the first run's start (kept with the data). */
    private void installTime(Application app) throws java.io.IOException {
        Path file = saved.resolve("install-time");
        // Written only on the first run, so every later run keeps the same install time.
        if (!Files.exists(file)) {
            Files.createDirectories(saved);
            Files.writeString(file, String.valueOf(System.currentTimeMillis()));
        }
        // Set on the package info the shadow hands out, so the app reads this time as its
        // firstInstallTime.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                Long.parseLong(Files.readString(file).trim());
    }

    /** The app's data directory now, for the next run. */
    private void saveData() {
        try {
            Path data = Paths.get(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir);
            // The clock is saved as uptime because the sandbox's wall clock follows uptime (see
            // passTime).
            Files.writeString(saved.resolve("clock"), String.valueOf(SystemClock.uptimeMillis()));
            // The old copy is removed first, so files the app deleted do not come back on the next
            // run.
            delete(saved.resolve("app"));
            copy(data, saved.resolve("app"));
        } catch (java.io.IOException | RuntimeException e) {
            // A failure only costs the saved state; the session goes on.
            out.println("(data not kept: " + e + ")");
        }
    }

    private static void copy(Path from, Path to) throws java.io.IOException {
        try (java.util.stream.Stream<Path> paths = Files.walk(from)) {
            // Files.walk yields a directory before its contents, so each parent exists by the time
            // a file is copied into it.
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void delete(Path dir) throws java.io.IOException {
        if (!Files.exists(dir)) return;
        try (java.util.stream.Stream<Path> paths = Files.walk(dir)) {
            // Reverse order puts entries before their directory, so each directory is empty when
            // it is deleted.
            for (Path p : (Iterable<Path>) paths.sorted(java.util.Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    // ---- host: activities, looper ----

    private Activity top() {
        // Needs a non-empty stack: peek gives null when it is empty.
        return stack.peek().get();
    }

    private void show(Intent intent) throws ClassNotFoundException {
        // The VPN consent intent is kept rather than started; consentCommand answers it.
        if (VPN_DIALOGS.equals(intent.getComponent() == null ? null : intent.getComponent().getPackageName())) {
            consent = intent; // the system's screen, over the app's
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            // Implicit intents resolve through the package manager, where installApps and handles
            // registered the other apps.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                // An intent that nothing resolves, a chooser among them, is only printed.
                out.println(Intent.ACTION_CHOOSER.equals(intent.getAction()) ? "(the system's app chooser opens for: " + outside(intent) + ")"
                        : "(started, no activity for it: " + outside(intent) + ")");
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            // The resolved component is written into the intent, so the new activity sees an
            // explicit intent.
            intent.setComponent(component);
        }
        // Only the app's own activities are built; another package's screen is only described.
        if (!component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            out.println("(handed to another app: " + outside(intent) + ")");
            return;
        }
        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = stack.peek();
        // The lifecycle order follows a device: the old top pauses, the new one runs from create
        // to resume, then the old one stops.
        if (previous != null) previous.pause();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        if (previous != null) previous.stop();
    }

    /** An intent the app hands to another app (chooser, e-mail, browser): action, data, target and extras. */
    private static String outside(Intent intent) {
        StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) s.append(' ').append(intent.getData());
        if (intent.getType() != null) s.append(" type ").append(intent.getType());
        if (intent.getComponent() != null) s.append(" to ").append(intent.getComponent().flattenToShortString());
        android.os.Bundle extras = intent.getExtras();
        // Extras are listed one per line, with nested intents (such as a chooser's target)
        // described recursively and their lines indented.
        for (String key : extras == null ? java.util.Collections.<String>emptySet() : extras.keySet()) {
            Object value = extras.get(key);
            String text = value instanceof Intent ? outside((Intent) value)
                    : value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value);
            // The android.intent.extra. prefix is dropped, so android.intent.extra.SUBJECT prints
            // as SUBJECT.
            s.append("\n  ").append(key.replace("android.intent.extra.", "")).append(": ").append(text.replace("\n", "\n  "));
        }
        return s.toString();
    }

    /** When the last command was done and its screen shown (the real clock). */
    private long lastDone = Instant.now().toEpochMilli();

    /** Runs the main looper, lets background threads work, and follows started and finished activities. */
    private void settle() throws Exception {
        // Five rounds of 100 ms on the main looper plus 30 ms of real sleep give background
        // threads and the main thread several turns; each settle moves the phone's clock on by 500
        // ms.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            Intent next;
            // Every activity the app started since the last round is shown, in the order it was
            // started.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                show(next);
            }
            runServices();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                // An activity that finished while it was not on top is taken out of the stack
                // where it is.
                if (c != stack.peek() && c.get().isFinishing()) {
                    stack.remove(c); // finished under the one it started: already stopped
                    c.destroy();
                }
            }
            // Several activities can finish in one round, e.g. a screen that finishes together
            // with the one beneath it.
            while (!stack.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                // as on a device: the one below starts before the finished one stops (the app is
                // not left in between), then the finished one stops
                done.pause();
                // When the last activity finishes, the app closes and there is nothing to return a
                // result to.
                if (stack.isEmpty()) {
                    done.stop().destroy();
                    break;
                }
                try {
                    // The finished activity's result code and data go to the one beneath it.
                    shadowOf(top()).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // it was not started for a result
                }
                stack.peek().restart().resume();
                done.stop().destroy();
            }
        }
    }

    /**
     * The host's part for services: starts each one the app starts (the tunnel behind the stand-in builder),
     * numbering its starts, and destroys one that stopped itself with its latest start id (or with none).
     */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services =
            new java.util.HashMap<>();
    // Start ids per service, counted from 1, so a stopSelf id can be compared with the latest
    // start.
    private final java.util.Map<String, Integer> startIds = new java.util.HashMap<>();

    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the device an ANDROID_ID when the setting is absent, before any service the app
        // started runs.
        if (android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "c0a5c0e5a1e2b3d4");
        }
        Intent next;
        // A service that is already running gets the new intent and another onStartCommand, but no
        // second onCreate.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> c = services.get(name);
            if (c == null) {
                c = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), next).create();
                services.put(name, c);
            } else {
                c.withIntent(next);
            }
            // merge returns the new count, so start ids run 1, 2, 3 for each service.
            c.startCommand(0, startIds.merge(name, 1, Integer::sum));
        }
        for (String name : new ArrayList<>(services.keySet())) {
            org.robolectric.shadows.ShadowService service = shadowOf(services.get(name).get());
            int latest = startIds.get(name);
            // A stopSelf with the latest id, or a plain stopSelf that leaves both ids at 0, ends
            // the service; a stop with an older id leaves it running, because a newer start came
            // in.
            if (service.isStoppedBySelf() && (service.getStopSelfResultId() == latest || service.getStopSelfId() == latest
                    || service.getStopSelfResultId() == 0 && service.getStopSelfId() == 0)) {
                startIds.remove(name);
                services.remove(name).destroy();
            }
        }
    }

    // ---- screen ----

    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Activity owner = activityOf(d.getContext());
            // Counts dialogs still showing that belong to the top activity or to no activity; the
            // list keeps the order they were shown in, so the last one is on top.
            if (d.isShowing() && (owner == null || owner == top())) shown.add(d);
        }
        return shown;
    }

    private Dialog topDialog() {
        List<Dialog> shown = dialogs();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    private static Activity activityOf(Context c) {
        // Unwraps context wrappers until an Activity turns up; any other base context gives null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private void print() {
        Activity activity = top();
        out.println("=== " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), 1);
        List<Dialog> dialogs = dialogs();
        for (Dialog d : dialogs) {
            out.println("--- dialog " + d.getClass().getName());
            dump(d.getWindow().getDecorView(), 1);
        }
        // The system's consent dialog is no real window, so its texts and buttons are printed by
        // hand in the same format dump uses.
        if (consent != null) {
            out.println("--- system dialog " + consent.getComponent().getClassName());
            out.println("  TextView #title \"Connection request\"");
            out.println("  TextView \"" + activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                    + " wants to set up a VPN connection that allows it to monitor network traffic."
                    + " Only accept if you trust the source.\"");
            out.println("  Button #button2 \"Cancel\"");
            out.println("  Button #button1 \"OK\"");
        }
        // Only a toast shown since the last print is printed; the stored count keeps it from
        // repeating.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.println("--- toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        printNotifications();
        out.println("===");
        // Writes target/screen.png of the screen just printed, with its dialogs drawn over it.
        drawPng(activity, dialogs);
    }

    private void dump(View v, int depth) {
        // Hidden subtrees are left out, as in collect, so the printout lists what tap and type can
        // reach.
        if (v.getVisibility() != View.VISIBLE) return;
        out.println("  ".repeat(depth) + describe(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static String describe(View v) {
        String name = v.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full class name is used for them.
        if (name.isEmpty()) name = v.getClass().getName();
        String id = idName(v);
        StringBuilder s = new StringBuilder(name);
        if (id != null) s.append(" #").append(id);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = String.valueOf(t.getText()).replace("\n", "\\n");
            // Texts longer than 120 characters are cut to 117 plus '...', which is 120 in all.
            if (text.length() > 120) text = text.substring(0, 117) + "...";
            if (!text.isEmpty()) s.append(" \"").append(text).append('"');
            else if (t.getHint() != null) s.append(" (hint \"").append(t.getHint()).append("\")");
        }
        if (v instanceof CompoundButton) s.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
        if (v instanceof ImageView) s.append(v.getContentDescription() != null ? " [image \"" + v.getContentDescription() + "\"]" : " [image]");
        if (v instanceof WebView) s.append(page((WebView) v));
        return s.toString();
    }

    /** A web view's page: its address, and for an app asset its title and headings. */
    private static String page(WebView web) {
        // The shadow records only the URL; no page is loaded or rendered.
        String url = shadowOf(web).getLastLoadedUrl();
        if (url == null) return " [no page]";
        StringBuilder s = new StringBuilder(" [page ").append(url).append(']');
        String asset = "file:///android_asset/";
        if (url.startsWith(asset)) {
            try (java.io.InputStream in = web.getContext().getAssets().open(url.substring(asset.length()))) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Finds title, h1 and h2 elements; the backreference \1 makes the closing tag
                // match the opening one.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("<(title|h1|h2)[^>]*>(.*?)</\\1>").matcher(html);
                while (m.find()) s.append("\n      ").append(m.group(2).replaceAll("<[^>]+>", "").replace("&amp;", "&"));
            } catch (java.io.IOException missing) {
                s.append(" (not found)");
            }
        }
        return s.toString();
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            // An id with no resource entry, such as a generated one, makes this lookup throw, and
            // the view then has no id name.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException generatedId) {
            return null;
        }
    }

    /** target/screen.png, where native graphics work; otherwise nothing. */
    private void drawPng(Activity activity, List<Dialog> dialogs) {
        if (!drawing) return;
        try {
            View root = activity.getWindow().getDecorView();
            // At least 1×1, because a bitmap cannot have a zero size, as on a window not yet laid
            // out.
            int w = Math.max(1, root.getWidth());
            int h = Math.max(1, root.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (Dialog d : dialogs) {
                View v = d.getWindow().getDecorView();
                // Each dialog dims everything beneath it with a 60% black layer and is then drawn
                // centred.
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((w - v.getWidth()) / 2f, (h - v.getHeight()) / 2f);
                v.draw(canvas);
                canvas.restore();
            }
            // Overwritten on every print, so the file always holds the latest screen.
            try (FileOutputStream file = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
        } catch (Throwable t) {
            // Any failure, such as a host without native graphics, turns drawing off for the rest
            // of the session.
            drawing = false;
        }
    }
}
