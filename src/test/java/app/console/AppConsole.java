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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {
    /** The manifest's MAIN/LAUNCHER activity, used when the package manager finds none. */
    private static final String LAUNCHER = "com.lantavia.yonly.MainActivity";

    private final PrintStream out = System.out;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private boolean drawing = true;
    private int toasts;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = System.getProperty("console.activity");
        if (name != null || launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, name != null ? name : LAUNCHER);
        }
        show(launch);
        settle();
        print();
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
            } catch (Throwable t) {
                out.println("crash: " + t);
                t.printStackTrace(out);
            }
            if (stack.isEmpty()) out.println("(app closed)");
            else print();
        }
    }

    // ---- commands ----

    private String apply(String line) {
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
                return "unknown command: " + line + " (tap <text or id>, type <id> <text>, back, screen, quit)";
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

    // ---- host: activities, looper ----

    private Activity top() {
        return stack.peek().get();
    }

    private void show(Intent intent) throws ClassNotFoundException {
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
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c != stack.peek() && c.get().isFinishing()) {
                    stack.remove(c); // finished under the one it started: already stopped
                    c.destroy();
                }
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                if (stack.isEmpty()) break;
                try {
                    shadowOf(top()).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // it was not started for a result
                }
                stack.peek().restart().resume();
            }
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
