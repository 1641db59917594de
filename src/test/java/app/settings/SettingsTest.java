/*
 * Drives the Settings screen end to end under Robolectric, starting from MainActivity and reaching
 * each feature through real clicks on views found by their visible text. Every activity is built
 * through start(), which records its controller in opened so that tearDown can close them all.
 * openSettings always leaves MainActivity at index 0 and SettingsActivity at index 1, and the PIN
 * test relies on that order. Results between screens are handed back by hand with receiveResult,
 * and the main looper is idled after each step so that posted work runs. One LocalServer serves
 * the whole class, so a test that reroutes it puts the route back in a finally block.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.work.Data;
import androidx.work.WorkerParameters;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.AppProcess;
import app.core.AppPreferences;
import app.data.YonlyRepository;
import app.vpn.AppUtilsKt;
import app.vpn.ShadowVpnServiceBuilder;

import com.common.android.shared.cloud.BdCloudComm;
import com.google.gson.JsonObject;
import com.lantavia.ids.LocalVPNService;
import com.lantavia.karma.work.SyncWorker;
import com.lantavia.yonly.JumperApp;
import com.lantavia.yonly.MainActivity;
import com.lantavia.yonly.R;
import com.lantavia.yonly.about.AboutActivity;
import com.lantavia.yonly.opensource.OpenSourceLicenses;
import com.lantavia.yonly.pin.PinLockActivity;
import com.lantavia.yonly.settings.SettingsActivity;
import com.lantavia.yonly.settings.whitelist.WhitelistAppsActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.List;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Type;

/**
 * Settings, opened from the dashboard as the user does: the PIN lock on return,
 * the theme, the app whitelist, deleting the data, the anonymous usage reports switch and the
 * open-source licences page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnServiceBuilder.class)
public class SettingsTest {
    /**
     * Started once for the class and shared by every test, so anything a test changes on it, such
     * as a route, must be put back before that test ends.
     */
    private static LocalServer server;

    private Application app;
    /**
     * Controllers of every activity start() built, in start order; tearDown closes them, and the
     * PIN test restarts index 1, the Settings screen.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppProcess.start(null);
    }

    @AfterClass
    public static void stopServer() {
        AppProcess.stop(server);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Onboarding is marked done before each test so that MainActivity opens the dashboard
        // whose settings icon openSettings clicks.
        AppProcess.onboarded().commit();
    }

    @After
    public void tearDown() {
        // Closed in start order; a screen the app already finished throws on these lifecycle
        // calls, and that exception is ignored.
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        // The default night mode is static in AppCompatDelegate, so without this the theme test's
        // dark choice would carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppProcess.reset();
    }

    @Test
    public void aSetPinLocksTheAppOnReturnUntilTheRightPinIsEntered() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.settings_set_pin_switch).performClick();
        idle();
        // Clicking the switch starts PinLockActivity for result; only the request code 125 is
        // checked, and the screen is then built from the recorded intent.
        ShadowActivity.IntentForResult toSet = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(125, toSet.requestCode);
        PinLockActivity set = start(PinLockActivity.class, toSet.intent);
        // The same four digits are entered twice: the first entry chooses the PIN and the second
        // confirms it, after which the screen finishes itself.
        enter(set, 1, 2, 3, 4);
        enter(set, 1, 2, 3, 4);
        assertTrue(set.isFinishing());
        // Robolectric does not pass a result between separately built activities, so the set
        // screen's result code is delivered to Settings by hand.
        shadowOf(settings).receiveResult(toSet.intent, shadowOf(set).getResultCode(), null);
        idle();
        assertTrue(AppPreferences.INSTANCE.isPinEnabled());

        // the user leaves the app (every screen stops) and comes back to Settings: the verify screen
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop();
        opened.get(1).restart().start().resume();
        idle();
        ShadowActivity.IntentForResult toVerify = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PinLockActivity.class.getName(), toVerify.intent.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check instead of reading as 0.
        assertEquals(0, toVerify.intent.getIntExtra("extra_type", -1));
        PinLockActivity verify = start(PinLockActivity.class, toVerify.intent);
        // The forgot-PIN dialog does not block the keypad: the digits entered below still reach
        // the screen.
        tap(verify, R.string.forgot_pin);
        assertNotNull(verify.getSupportFragmentManager().findFragmentByTag("forgot.dialog"));
        // 4-3-2-1 differs from the stored 1-2-3-4, so the screen must stay open.
        enter(verify, 4, 3, 2, 1);
        assertFalse("a wrong PIN is refused", verify.isFinishing());
        enter(verify, 1, 2, 3, 4);
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // Settings receives RESULT_OK and must stay open instead of finishing.
        shadowOf(settings).receiveResult(toVerify.intent, Activity.RESULT_OK, null);
        assertFalse(settings.isFinishing());
    }

    @Test
    public void theChosenThemeIsAppliedAndKeptAfterARestart() {
        SettingsActivity settings = openSettings();
        tap(settings, R.string.theme);
        // The chooser is a dialog fragment added under the tag choose.theme; the taps below search
        // only its own view.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("choose.theme");
        // from Light to System default: its box is ticked
        tap(dialog.requireView(), settings.getString(R.string.title_light_theme));
        tap(dialog.requireView(), settings.getString(R.string.title_default_theme));
        // Every theme row holds its own themeCheckBox, so the box is looked up inside the
        // themeItemDefault row.
        assertTrue(((CompoundButton) dialog.requireView().findViewById(R.id.themeItemDefault).findViewById(R.id.themeCheckBox)).isChecked());
        tap(dialog.requireView(), settings.getString(R.string.title_dark_theme));
        tap(dialog.requireView(), settings.getString(R.string.button_save));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Dark is stored as 2; the 0 default makes a missing key fail the check.
        assertEquals(2, AppPreferences.prefs.getInt("selected.theme", 0));

        // a new start of the app applies it again
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        AppProcess.reset();
        ((JumperApp) app).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aWhitelistedAppIsLeftOutOfTheTunnel() {
        // The package gets both an installed PackageInfo and a launcher ResolveInfo, so it
        // appears, labelled Chat, to queries of either kind.
        PackageInfo chat = new PackageInfo();
        chat.packageName = "org.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(chat);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(chat.packageName);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = chat.packageName;
        info.activityInfo.name = "org.example.chat.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);

        SettingsActivity settings = openSettings();
        tap(settings, R.string.allowed_apps);
        WhitelistAppsActivity whitelist = start(WhitelistAppsActivity.class, shadowOf(settings).getNextStartedActivity());
        RecyclerView list = whitelist.findViewById(R.id.appsRecyclerView);
        // The adapter fills asynchronously; each poll idles the main looper so that results posted
        // back to it are applied.
        waitFor(() -> { idle(); return list.getAdapter().getItemCount() > 0; });
        // Robolectric does no layout here, so the list is measured and laid out by hand; without
        // this no rows are bound and find() has no child views to search.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        tap(list, "Chat");
        // The whitelist is read after leaving with back, so the assertion sees what the screen
        // stored.
        whitelist.onBackPressed();
        idle();
        assertTrue(AppPreferences.INSTANCE.getWhitelistedApps().contains("org.example.chat"));

        // The service is built directly, after the builder's recorded state is cleared and consent
        // is granted; the device id is set because Robolectric leaves it unset.
        ShadowVpnServiceBuilder.reset();
        ShadowVpnServiceBuilder.grantConsent();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c41b7d05e68");
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<LocalVPNService> vpn = Robolectric.buildService(LocalVPNService.class).create().startCommand(0, 1);
        try {
            assertTrue(ShadowVpnServiceBuilder.disallowedApps.contains("org.example.chat"));
        } finally {
            // The service is destroyed and the builder reset even when the assertion fails, so
            // that no tunnel state leaks into the next test.
            vpn.destroy();
            ShadowVpnServiceBuilder.reset();
        }
    }

    @Test
    public void deletingMyDataEmptiesTheReportTablesHereAndOnTheServer() throws Exception {
        // The id the app files its data under on the server; the seeding query and the checks
        // below use the same value.
        String device = BdCloudComm.getNimbusUUID();
        // One resolved query gives the server data for this device, and the next line confirms it
        // is there before the deletion.
        server.doh.resolve(Message.newQuery(Record.newRecord(Name.fromString("example.com."), Type.A, DClass.IN)), device);
        assertFalse(server.doh.queries(device).isEmpty());
        // Rows are inserted with raw SQL so that each table holds something for the delete to
        // clear.
        YonlyRepository.INSTANCE.getYonlyDb().getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO activity_graph (day, connections, domains, dnsSecSigned) VALUES (1, 2, 3, 4)");
        YonlyRepository.INSTANCE.getYonlyDb().getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO top (domain, type, count) VALUES ('example.com', 0, 5)");

        SettingsActivity settings = openSettings();

        // without a connection: the no-connection message, nothing deleted
        assertEquals(119, deleteMyData(settings));
        assertEquals(1, count("activity_graph"));

        AppProcess.wifi();
        // With Wi-Fi the dialog ends with step 121, and by the time it closes the server's query
        // list for the device is already empty.
        assertEquals(121, deleteMyData(settings));
        assertTrue(server.doh.queries(device).isEmpty());
        // the app posts success once the local clear is queued: it ends soon after
        waitFor(() -> count("activity_graph") == 0);
        assertEquals(0, count("top"));
    }

    /** Settings' "delete my data" and the dialog's delete button; the step the dialog ends with. */
    private static int deleteMyData(SettingsActivity settings) {
        // Settings' entry is tapped by its label; the dialog then appears under the tag
        // delete.dialog.
        tap(settings, R.string.button_dialog_delete_reports);
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("delete.dialog");
        dialog.requireView().findViewById(R.id.deleteDataButton).performClick();
        // The dialog removes itself when the deletion step ends, so once it is no longer added the
        // step event holds the outcome.
        waitFor(() -> !dialog.isAdded());
        // Returns the value of the step event that the cloud view model posted last.
        return settings.cloudViewModelLazy.getValue().getStepEvents().getValue().peekContent();
    }

    @Test
    public void theUsageSwitchStopsEventsBeingSent() throws Exception {
        SettingsActivity settings = openSettings();
        String device = BdCloudComm.getNimbusUUID();
        // The same switch view is clicked twice, turning the setting on and then off.
        View usage = settings.findViewById(R.id.settings_send_anonymous_switch);

        // on: the switch's own event goes out at once, later ones with the next sync
        usage.performClick();
        assertTrue(AppPreferences.INSTANCE.isAnonymousLogging());
        // Opening About produces an m_feature_opened event that is only queued, unlike the
        // switch's own event.
        tap(settings, R.string.about);
        // sync() drains the event pool and runs the sync worker, so queued events reach the server
        // before sentEvents reads them.
        sync();
        List<String> sent = sentEvents(device);
        // The event list is the failure message, so a missing event shows what was sent instead.
        assertTrue(sent.toString(), sent.contains("m_setting_changed send_reports ON"));
        assertTrue(sent.toString(), sent.contains("m_feature_opened about"));

        // off: the switch's own event is the last one sent
        usage.performClick();
        assertFalse(AppPreferences.INSTANCE.isAnonymousLogging());
        // About is opened again with reporting off; the count of one below shows this second
        // opening was never sent.
        tap(settings, R.string.about);
        sync();
        sent = sentEvents(device);
        assertEquals("m_setting_changed send_reports OFF", sent.get(sent.size() - 1));
        assertEquals(1, sent.stream().filter("m_feature_opened about"::equals).count());
    }

    @Test
    public void aProfilerSwitchTheServerRefusesTurnsBack() {
        SettingsActivity settings = openSettings();
        CompoundButton profiler = settings.findViewById(R.id.settings_self_profiling_switch);
        // The connect route answers 500 while the click is handled; the finally block gives it
        // back to the backend because later tests share the server.
        server.route("POST", "/connect/yonly", request -> LocalServer.Response.json(500, "{}"));
        try {
            profiler.performClick();
            // The switch turns back off once the failed request is handled; waitFor idles the main
            // looper until then, for at most 10 seconds.
            waitFor(() -> !profiler.isChecked());
        } finally {
            server.route("POST", "/connect/yonly", server.backend::handle);
        }
        assertFalse(AppPreferences.INSTANCE.isSelfProfilingEnabled());
    }

    @Test
    public void theLicencesPageLoadsFromTheAssets() throws Exception {
        SettingsActivity settings = openSettings();
        tap(settings, R.string.about);
        AboutActivity about = start(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
        tap(about, R.string.open_source_licenses);
        OpenSourceLicenses licences = start(OpenSourceLicenses.class, shadowOf(about).getNextStartedActivity());
        WebView page = licences.findViewById(R.id.webview_open_source);
        // The WebView's last loaded URL is read from its shadow; the page must come from the
        // bundled assets.
        assertEquals("file:///android_asset/licenses.html", shadowOf(page).getLastLoadedUrl());
        // The asset itself is read to confirm that it holds the expected licence entries.
        try (InputStream in = app.getAssets().open("licenses.html")) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("com.squareup.retrofit2:retrofit"));
            assertTrue(html.contains("dnsjava"));
        }
        try (InputStream in = app.getAssets().open("licenses_dark.html")) {
            // The dark variant must refer to the light page's #page anchor.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("url=licenses.html#page"));
        }
    }

    // ---- helpers ----

    /** The dashboard's settings icon opens Settings with request 1001. */
    private SettingsActivity openSettings() {
        // After this call MainActivity sits at index 0 of opened and Settings at index 1.
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.settingsIcon).performClick();
        idle();
        // The dashboard starts Settings for result; Robolectric only records the start, so the
        // controller below is built from the recorded intent.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, next.requestCode);
        return start(SettingsActivity.class, next.intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        // The intent must name the expected class, so a wrong target fails here instead of
        // building the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible;
        // idling afterwards runs the work it posted.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    private void enter(PinLockActivity activity, int... digits) {
        // keys[d - 1] maps digit d to its key, so only digits 1 to 9 can be entered; a 0 would
        // index -1 and throw.
        int[] keys = {R.id.pinKey1, R.id.pinKey2, R.id.pinKey3, R.id.pinKey4, R.id.pinKey5, R.id.pinKey6,
                R.id.pinKey7, R.id.pinKey8, R.id.pinKey9};
        for (int d : digits) activity.findViewById(keys[d - 1]).performClick();
        // Advancing the clock 500 ms lets delayed work after the last digit run before the caller
        // checks the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void tap(Activity activity, int text) {
        // Searches the activity's window from its decor view; a dialog has its own window, which
        // is why the dialog taps pass the dialog's view instead.
        tap(activity.getWindow().getDecorView(), activity.getString(text));
    }

    /** Taps the clickable view showing the text (or holding the view that shows it). */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no clickable view " + text, v);
        v.performClick();
        idle();
    }

    /**
     * Depth-first search in child order that returns the first match; for example, a row whose
     * label TextView is not clickable but whose parent layout is yields that layout.
     */
    private static View find(View v, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too, and
        // isShown skips hidden views.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            // Climbs from the matched view toward the root and returns the first clickable view on
            // the way.
            for (View up = v; ; up = (View) up.getParent()) {
                if (up.isClickable()) return up;
                // A parent that is not a View is the top of the hierarchy: the climb ends without
                // a match and the search goes on in the other branches.
                if (!(up.getParent() instanceof View)) break;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the usage-event pool finish, then runs the sync job as WorkManager would. */
    private void sync() throws InterruptedException {
        // Two passes: the first drains the pending usage events and then runs SyncWorker, and the
        // second drains the pool again to cover tasks submitted while the worker ran.
        for (int i = 0; i < 2; i++) {
            ExecutorService pool = AppUtilsKt.executor;
            // The field is cleared before shutdown, so the pool being drained is no longer
            // reachable through it.
            AppUtilsKt.executor = null;
            if (pool != null) {
                pool.shutdown();
                // Fails the test if the pool's tasks do not end within 10 seconds.
                assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS));
            }
            if (i == 0) {
                // Parameters with a random id, empty input, no tags, run attempt 0 and an executor
                // that runs tasks directly; the remaining collaborators are null.
                SyncWorker worker = new SyncWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                        Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
                Thread thread = new Thread(worker::doWork); // off the main thread, as WorkManager runs it
                thread.start();
                // join waits for doWork to return, so the second pass sees everything the worker
                // did.
                thread.join();
            }
        }
    }

    /** "event_name feature" / "event_name setting_name setting_new_value" of what the server took. */
    private static List<String> sentEvents(String device) {
        // For example, an event with event_name m_setting_changed, setting_name send_reports and
        // setting_new_value ON becomes "m_setting_changed send_reports ON"; the order is the
        // server's.
        List<String> names = new ArrayList<>();
        for (JsonObject e : server.usageEvents.events(device)) {
            String name = e.get("event_name").getAsString();
            if (e.has("feature")) name += " " + e.get("feature").getAsString();
            if (e.has("setting_name")) name += " " + e.get("setting_name").getAsString() + " " + e.get("setting_new_value").getAsString();
            names.add(name);
        }
        return names;
    }

    private static int count(String table) {
        // The table name is concatenated into the SQL, so only the literal names used in this
        // class are passed.
        try (android.database.Cursor c = YonlyRepository.INSTANCE.getYonlyDb().getOpenHelper().getReadableDatabase()
                .query("SELECT count(*) FROM " + table)) {
            // count(*) always returns one row, so moveToFirst lands on the value.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static void idle() {
        // Runs only tasks that are already due; the looper's clock does not advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls for at most 10 seconds, idling the main looper between checks.
        AppProcess.waitFor(condition, 10_000, SettingsTest::idle);
    }
}
