// Runs the app under Robolectric for a terminal (tools/start.sh): prints each screen as text and reads
// one command a line from System.in. Plays only the user's and the host's part. Not a test of its own
// (the name does not end in Test, so `mvn test` skips it).
package app.console;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = app.vpn.ShadowVpnServiceBuilder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the app starts only once the data of the last run is back in place (restoreData)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppConsole {
    /** The manifest's MAIN/LAUNCHER activity, used when the package manager finds none. */
    private static final String LAUNCHER = "com.lantavia.yonly.MainActivity";

    private final PrintStream out = System.out;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private boolean drawing = true;
    private int toasts;

    @Test
    public void run() throws Exception {
        restoreData();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = System.getProperty("console.activity");
        if (name != null || launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, name != null ? name : LAUNCHER);
        }
        online(app);
        installApps(app, "org.example.chat", "Chat", "org.example.mail", "Mail");
        show(launch);
        settle();
        print();
        saveData();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean terminal = System.console() != null;
        while (!stack.isEmpty()) {
            if (terminal) out.print("> ");
            out.flush();
            String line = in.readLine();
            if (line == null || line.trim().equals("quit")) break;
            line = line.trim();
            if (line.isEmpty()) continue;
            if (!terminal) out.println("> " + line);
            try {
                String message = apply(line);
                if (message != null) out.println(message);
                settle();
                saveData();
            } catch (Throwable t) {
                out.println("crash: " + t);
                t.printStackTrace(out);
            }
            if (stack.isEmpty()) out.println("(app closed)");
            else print();
        }
        Thread.sleep(200); // preferences written with apply() reach their file
        saveData();
    }

    /** The host's part: the phone is online, on a validated Wi-Fi network. */
    private static void online(Application app) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    /** The host's part: other apps on the phone (package, label pairs), each with a launcher screen. */
    private static void installApps(Application app, String... packagesAndLabels) {
        for (int i = 0; i + 1 < packagesAndLabels.length; i += 2) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = packagesAndLabels[i];
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = packagesAndLabels[i + 1];
            shadowOf(app.getPackageManager()).installPackage(info);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new android.content.pm.ActivityInfo();
            launcher.activityInfo.packageName = info.packageName;
            launcher.activityInfo.name = info.packageName + ".Main";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(info.packageName), launcher);
        }
    }

    // ---- commands ----

    private String apply(String line) {
        if (consent != null) return consentCommand(line);
        String[] words = line.split("\\s+", 3);
        String arg = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1).trim();
        switch (words[0]) {
            case "screen":
                return null;
            case "back": {
                Dialog dialog = topDialog();
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                return null;
            }
            case "home": {
                // the user leaves the app and comes back to it (launcher or recent apps)
                ActivityController<? extends Activity> current = stack.peek();
                current.pause().stop();
                current.restart().resume();
                return null;
            }
            case "tap": {
                if (arg.isEmpty()) return "usage: tap <text or id>";
                View v = find(arg);
                if (v == null) return "no clickable view with text or id: " + arg;
                if (!v.isEnabled()) return "not enabled: " + describe(v);
                v.performClick();
                return null;
            }
            case "type": {
                if (words.length < 3) return "usage: type <id> <text>";
                for (View v : views()) {
                    if (v instanceof TextView && words[1].equals(idName(v))) {
                        ((TextView) v).setText(words[2]);
                        return null;
                    }
                }
                return "no text field with id: " + words[1];
            }
            default:
                return "unknown command: " + line + " (tap <text or id>, type <id> <text>, back, home, screen, quit)";
        }
    }

    /**
     * The clickable view (or clickable parent) of the first visible view in the top window whose text
     * equals key, else whose id name is key, else whose text contains key (any case).
     */
    private View find(String key) {
        List<View> views = views();
        String lower = key.toLowerCase();
        for (int pass = 0; pass < 3; pass++) {
            for (View v : views) {
                String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
                boolean match = pass == 0 ? key.equals(text)
                        : pass == 1 ? key.equals(idName(v))
                        : text != null && !key.isEmpty() && text.toLowerCase().contains(lower);
                if (!match) continue;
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
        collect(dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View v, List<View> views) {
        if (v.getVisibility() != View.VISIBLE) return;
        views.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), views);
        }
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
        if (line.equals("tap OK") || line.equals("tap button1")) {
            result = Activity.RESULT_OK;
        } else if (line.equals("tap Cancel") || line.equals("tap button2") || line.equals("back")) {
            result = Activity.RESULT_CANCELED;
        } else {
            return line.equals("screen") ? null : "the system's VPN dialog is open: tap OK, tap Cancel or back";
        }
        Intent request = consent;
        consent = null;
        if (result == Activity.RESULT_OK) {
            ShadowVpnService.setPrepareResult(null);
            try {
                Files.createDirectories(saved);
                Files.write(saved.resolve("vpn-consent"), new byte[0]);
            } catch (java.io.IOException e) {
                out.println("(consent not kept: " + e + ")");
            }
        }
        shadowOf(top()).receiveResult(request, result, null);
        return null;
    }

    /**
     * Before the app starts: the data the last run left (shared preferences, databases, files) back in
     * the app's data directory, and VpnService.prepare asking for consent unless it was given then.
     */
    private void restoreData() throws java.io.IOException {
        Path data = RuntimeEnvironment.getTempDirectory().createIfNotExists(LAUNCHER.substring(0, LAUNCHER.lastIndexOf('.')) + "-dataDir");
        boolean later = Files.isDirectory(saved.resolve("app"));
        if (later) copy(saved.resolve("app"), data);
        ShadowVpnService.setPrepareResult(Files.exists(saved.resolve("vpn-consent")) ? null
                : new Intent("android.net.vpn.action.PREPARE").setClassName(VPN_DIALOGS, VPN_DIALOGS + ".ConfirmDialog"));
        out.println(later ? "(the data of the last run, from " + saved + "; delete it for a fresh install)"
                : "(fresh install; the app's data is kept in " + saved + ")");
    }

    /** The app's data directory now, for the next run. */
    private void saveData() {
        try {
            Path data = Paths.get(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir);
            delete(saved.resolve("app"));
            copy(data, saved.resolve("app"));
        } catch (java.io.IOException | RuntimeException e) {
            out.println("(data not kept: " + e + ")");
        }
    }

    private static void copy(Path from, Path to) throws java.io.IOException {
        try (java.util.stream.Stream<Path> paths = Files.walk(from)) {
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
            for (Path p : (Iterable<Path>) paths.sorted(java.util.Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    // ---- host: activities, looper ----

    private Activity top() {
        return stack.peek().get();
    }

    private void show(Intent intent) throws ClassNotFoundException {
        if (VPN_DIALOGS.equals(intent.getComponent() == null ? null : intent.getComponent().getPackageName())) {
            consent = intent; // the system's screen, over the app's
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                out.println("(started, no activity for it: " + intent + ")");
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = stack.peek();
        if (previous != null) previous.pause();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        if (previous != null) previous.stop();
    }

    /** Runs the main looper, lets background threads work, and follows started and finished activities. */
    private void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                show(next);
            }
            runServices();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c != stack.peek() && c.get().isFinishing()) {
                    stack.remove(c); // finished under the one it started: already stopped
                    c.destroy();
                }
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                // as on a device: the one below starts before the finished one stops (the app is
                // not left in between), then the finished one stops
                done.pause();
                if (stack.isEmpty()) {
                    done.stop().destroy();
                    break;
                }
                try {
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

    /** The host's part for services: starts each one the app starts (the tunnel behind the stand-in builder). */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services =
            new java.util.HashMap<>();

    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "c0a5c0e5a1e2b3d4");
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> c = services.get(name);
            if (c == null) {
                c = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), next).create();
                services.put(name, c);
            } else {
                c.withIntent(next);
            }
            c.startCommand(0, services.size());
        }
    }

    // ---- screen ----

    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Activity owner = activityOf(d.getContext());
            if (d.isShowing() && (owner == null || owner == top())) shown.add(d);
        }
        return shown;
    }

    private Dialog topDialog() {
        List<Dialog> shown = dialogs();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    private static Activity activityOf(Context c) {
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
        if (consent != null) {
            out.println("--- system dialog " + consent.getComponent().getClassName());
            out.println("  TextView #title \"Connection request\"");
            out.println("  TextView \"" + activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                    + " wants to set up a VPN connection that allows it to monitor network traffic."
                    + " Only accept if you trust the source.\"");
            out.println("  Button #button2 \"Cancel\"");
            out.println("  Button #button1 \"OK\"");
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.println("--- toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        out.println("===");
        drawPng(activity, dialogs);
    }

    private void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.println("  ".repeat(depth) + describe(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static String describe(View v) {
        String name = v.getClass().getSimpleName();
        if (name.isEmpty()) name = v.getClass().getName();
        String id = idName(v);
        StringBuilder s = new StringBuilder(name);
        if (id != null) s.append(" #").append(id);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = String.valueOf(t.getText()).replace("\n", "\\n");
            if (text.length() > 120) text = text.substring(0, 117) + "...";
            if (!text.isEmpty()) s.append(" \"").append(text).append('"');
            else if (t.getHint() != null) s.append(" (hint \"").append(t.getHint()).append("\")");
        }
        if (v instanceof CompoundButton) s.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
        if (v instanceof ImageView) s.append(" [image]");
        if (v instanceof WebView) s.append(page((WebView) v));
        return s.toString();
    }

    /** A web view's page: its address, and for an app asset its title and headings. */
    private static String page(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        if (url == null) return " [no page]";
        StringBuilder s = new StringBuilder(" [page ").append(url).append(']');
        String asset = "file:///android_asset/";
        if (url.startsWith(asset)) {
            try (java.io.InputStream in = web.getContext().getAssets().open(url.substring(asset.length()))) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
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
            int w = Math.max(1, root.getWidth());
            int h = Math.max(1, root.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (Dialog d : dialogs) {
                View v = d.getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((w - v.getWidth()) / 2f, (h - v.getHeight()) / 2f);
                v.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream file = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
        } catch (Throwable t) {
            drawing = false;
        }
    }
}
