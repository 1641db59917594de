/*
 * Runs MainActivity under Robolectric against one AppProcess server shared by the whole class,
 * seeding this device's DNS history before each test by resolving a fixed list of names through
 * server.doh. Each test opens a details screen by finding and clicking its dashboard card. It then
 * polls with waitFor, which idles the main looper in 20 ms steps and, on timeout, reports every
 * visible text in the window. Assertions read rows from RecyclerViews and views inside dialog
 * fragments looked up by tag. Onboarding is committed before each test and AppProcess.reset runs
 * after each one.
 */
package app.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.AppProcess;
import app.core.AppPreferences;
import app.dashboard.MainFragment;
import app.detections.critical.CriticalItem;
import app.detections.critical.DetectionsAdapter;

import com.common.android.shared.cloud.BdCloudComm;
import com.lantavia.yonly.MainActivity;
import com.lantavia.yonly.R;
import com.lantavia.yonly.settings.SettingsActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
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
import org.robolectric.android.controller.ActivityController;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Type;

/**
 * The report details: each details screen opens from its dashboard card with what
 * the local backend computed from this device's DNS queries; tapping a threat takes it off the
 * list; destroying the profile empties the profiler lists; the profiler button sends its state.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Static because it is started once for the whole class in startServer and stopped in
     * stopServer.
     */
    private static LocalServer server;
    private String device;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppProcess.start(null);
    }

    @AfterClass
    public static void stopServer() {
        AppProcess.stop(server);
    }

    /** Onboarding done; this device's DNS history on the local server (two threats, ads, trackers, browsing). */
    @Before
    public void setUp() throws Exception {
        AppProcess.onboarded().commit();
        // The id under which the device's queries are stored on the server and later looked up.
        device = BdCloudComm.getNimbusUUID();
        // The always-true predicate removes every stored query for the device, so history from an
        // earlier test does not add to the counts.
        server.doh.removeQueries(device, q -> true);
        // tracker.example appears twice and ads.example once, which gives the counts 2 and 1 that
        // the trackers test expects.
        for (String name : new String[] {"news.example", "www.news.example", "shop.example",
                "example.org", "malware.example", "phishing.example", "tracker.example", "tracker.example",
                "ads.example"}) {
            // Each name is resolved as an IN-class A query tagged with the device id.
            server.doh.resolve(Message.newQuery(Record.newRecord(Name.fromString(name + "."), Type.A, DClass.IN)), device);
        }
    }

    /** What JumperApp.onCreate registers once per process: gone before the next test's start. */
    @After
    public void tearDown() {
        AppProcess.reset();
    }

    private void waitFor(BooleanSupplier condition) {
        // Up to 20 seconds, idling the looper for 20 ms between checks; the failure message lists
        // the texts shown at that moment.
        AppProcess.waitFor(condition, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)), () -> {
            StringBuilder shown = new StringBuilder("; shown:");
            // activity is still null if the wait happens before openCard has built it.
            if (activity != null) dump(activity.getWindow().getDecorView(), shown);
            return shown.toString();
        });
    }

    /** Starts the app and taps the dashboard card with the title, as a user does. */
    private void openCard(int titleRes) throws Exception {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        String title = activity.getString(titleRes);
        RecyclerView grid = activity.findViewById(R.id.activityGridRv);
        // A one-element array, because the lambda cannot assign to a local variable.
        View[] card = new View[1];
        waitFor(() -> {
            // A RecyclerView only has child views for rows on screen, so each position is scrolled
            // to and laid out before its children are searched; the loop stops once the card is
            // found.
            for (int i = 0; i < grid.getAdapter().getItemCount() && card[0] == null; i++) {
                grid.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                for (int c = 0; c < grid.getChildCount(); c++) {
                    TextView t = grid.getChildAt(c).findViewById(R.id.cardTitle);
                    // contentEquals compares the characters, since getText returns a CharSequence
                    // that need not be a String.
                    if (t != null && title.contentEquals(t.getText())) card[0] = grid.getChildAt(c);
                }
            }
            return card[0] != null;
        });
        card[0].performClick();
        waitFor(() -> activity.findViewById(R.id.detailsTitle) != null);
        assertEquals(title, text(activity.findViewById(R.id.detailsTitle)));
    }

    /** The shown texts, each with its view's id, in the order of the views. */
    static void dump(View v, StringBuilder shown) {
        // Hidden views are skipped along with their whole subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            // Views without a positive id are listed with an empty name.
            shown.append(' ').append(v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "").append("='").append(((TextView) v).getText()).append('\'');
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), shown);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The texts of the views with the id in the list's rows. */
    private List<String> rows(int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // Reads only the attached child views, i.e. the rows laid out, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i).findViewById(textId)));
        }
        return texts;
    }

    private View dialogView(String tag, int id) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null both before the fragment is added and before its dialog is created, so waitFor can
        // poll until the view exists.
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().findViewById(id);
    }

    @Test
    public void criticalThreatsShowTheDevicesThreatsAndATappedOneLeavesTheList() throws Exception {
        openCard(R.string.critical_threats);
        // The two threats are malware.example and phishing.example from the seeded queries.
        waitFor(() -> rows(R.id.topList, R.id.detectionItemSubtitle).size() == 2);
        // the type and the host of each
        List<String> threats = rows(R.id.topList, R.id.detectionItemSubtitle);
        // containsAll, because the order of the two rows is not checked here.
        assertTrue(threats.containsAll(List.of("Phishing blocked · phishing.example", "Malware blocked · malware.example")));
        // the summary: this week's threats; the knowledge tips of the threat kinds
        waitFor(() -> text(activity.findViewById(R.id.weekCount)).equals("2"));
        assertEquals("Malware", rows(R.id.infoRV, R.id.knowledgeTitle).get(0));
        // the longest tip only keeps the cards equally tall: not shown
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.infoRV).findViewById(R.id.knowledgeCount).getVisibility());

        // tapping a threat opens its dialog and takes it off the list, until the threats are next
        // read from the database (the start's second refresh may still be on its way): checked at once
        RecyclerView top = activity.findViewById(R.id.topList);
        top.getChildAt(0).performClick();
        // The adapter's items are read at once, before a later refresh can put the tapped threat
        // back.
        List<CriticalItem> left = ((DetectionsAdapter) top.getAdapter()).items;
        assertEquals(1, left.size());
        // The text after "· " is the host, e.g. "Malware blocked · malware.example" gives
        // malware.example; the row left is the second one shown.
        assertEquals(threats.get(1).substring(threats.get(1).indexOf("· ") + 2), left.get(0).host);
        waitFor(() -> dialogView("detection.dialog", R.id.detectionTitle) != null);
        String host = threats.get(0).substring(threats.get(0).indexOf("· ") + 2);
        // The dialog subtitle is the host up to its first dot: phishing.example gives phishing.
        assertEquals(host.substring(0, host.indexOf('.')), text(dialogView("detection.dialog", R.id.detectionSubtitle)));
        // "Type" with the threat's type in one row, "Time" with its time and date in the next
        assertEquals(dialogView("detection.dialog", R.id.count), dialogView("detection.dialog", R.id.detectionDescription).getParent());
        assertEquals(dialogView("detection.dialog", R.id.detectionHostName).getParent(), dialogView("detection.dialog", R.id.detectionSourceName).getParent());
    }

    @Test
    public void trackersShowTheTopAdsAndTrackers() throws Exception {
        openCard(R.string.trackers);
        waitFor(() -> rows(R.id.topList, R.id.topItemDomain).size() == 2);
        assertEquals(List.of("tracker.example", "ads.example"), rows(R.id.topList, R.id.topItemDomain));
        // tracker.example was queried twice and ads.example once.
        assertEquals(List.of("2", "1"), rows(R.id.topList, R.id.topItemCount));
        // Today's counter is 3: the two tracker queries plus the one ad query.
        waitFor(() -> text(activity.findViewById(R.id.todayCounter)).equals("3"));

        ((RecyclerView) activity.findViewById(R.id.topList)).getChildAt(0).performClick();
        waitFor(() -> dialogView("detection.dialog", R.id.detectionSubtitle) != null);
        assertEquals("tracker.example", text(dialogView("detection.dialog", R.id.detectionSubtitle)));
        // its country beside "Country" and the flag
        assertEquals("United States", text(dialogView("detection.dialog", R.id.detectionDescription)));
        assertEquals(dialogView("detection.dialog", R.id.count), dialogView("detection.dialog", R.id.detectionDescription).getParent());
    }

    @Test
    public void securedTrafficShowsTheWeeksActivity() throws Exception {
        openCard(R.string.secured_traffic);
        // today's bar and counters: 8 distinct domains, 3 of them DNSSEC-signed (news, www.news, example.org)
        waitFor(() -> text(activity.findViewById(R.id.dayCountLabel)).equals("8"));
        // All queries were made today, so the past week shows the same 8 distinct domains (nine
        // names, tracker.example counted once).
        assertEquals("8", text(activity.findViewById(R.id.pastWeekCountLabel)));
        assertTrue(text(activity.findViewById(R.id.dayExtra)).startsWith("3 DNSSEC"));
    }

    @Test
    public void securedTrafficBarsAreLabelledWithTheirWeekdays() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A fixed non-UTC default zone for the weekday labels; the original zone is restored in
        // finally so later tests keep it.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            openCard(R.string.secured_traffic);
            int[] bars = {R.id.domainItem1, R.id.domainItem2, R.id.domainItem3, R.id.domainItem4, R.id.domainItem5, R.id.domainItem6, R.id.domainItem7};
            List<String> expected = new ArrayList<>();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                // The first letter of each weekday name, from six days ago at index 0 to today at
                // index 6, in the default zone and locale.
                expected.add(new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6 - i))).substring(0, 1));
            }
            waitFor(() -> {
                shown.clear();
                for (int bar : bars) shown.add(text(activity.findViewById(bar).findViewById(R.id.dayBarLabel)));
                // An empty label on the last bar means the graph has not been filled in yet.
                return !shown.get(6).isEmpty();
            });
            assertEquals(expected, shown);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aDetailsScreenStaysOpenWhenTheActivityIsRecreated() throws Exception {
        openCard(R.string.trackers);
        // a rotation: the activity is created again from its saved state
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainContent) instanceof DetailsFragment);
        // Back returns to the dashboard
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainContent) instanceof MainFragment);
    }

    @Test
    public void profilerButtonSendsTheStateAndShowsTheProfile() throws Exception {
        openCard(R.string.profiler);
        View button = activity.findViewById(R.id.detailsProfilerButton);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // Integer.valueOf(1).equals also copes with a null state, which the server may report
        // before the request has arrived.
        waitFor(() -> Integer.valueOf(1).equals(server.backend.profilingState(device)));
        waitFor(() -> button.getVisibility() == View.GONE);
        assertTrue(AppPreferences.INSTANCE.isSelfProfilingEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentLayout).getVisibility());
        // Settings, opened from the top bar, shows the profiler switch on
        activity.findViewById(R.id.settingsIcon).performClick();
        // Robolectric records the started intent without launching it, so the settings activity is
        // built from that intent.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(((CompoundButton) settings.findViewById(R.id.settings_self_profiling_switch)).isChecked());
        // browsing queries by country and by category, largest share first
        waitFor(() -> rows(R.id.countriesList, R.id.countryName).size() == 3);
        assertEquals("United Kingdom", rows(R.id.countriesList, R.id.countryName).get(0));
        assertEquals("News", rows(R.id.domainsList, R.id.categoryName).get(0));
    }

    @Test
    public void destroyingTheProfileEmptiesTheProfilerLists() throws Exception {
        // Enabled before the screen opens, so the profiler shows its lists and the destroy button
        // instead of the enable button.
        AppPreferences.INSTANCE.setSelfProfilingEnabled(true);
        openCard(R.string.profiler);
        waitFor(() -> rows(R.id.domainsList, R.id.categoryName).size() > 0
                && activity.findViewById(R.id.destroyButton).isShown());

        assertEquals(activity.getString(R.string.profiler_destroy_title), text(activity.findViewById(R.id.destroyTitle)));
        activity.findViewById(R.id.destroyButton).performClick();
        waitFor(() -> dialogView("destroy.dialog", R.id.destroyProfilerButton) != null);
        assertEquals(activity.getString(R.string.destroy_profiler_subtitle), text(dialogView("destroy.dialog", R.id.subtitle)));
        dialogView("destroy.dialog", R.id.destroyProfilerButton).performClick();
        // remove_categories: the server forgets the device's browsing, the app its stored profile
        waitFor(() -> server.queries(device).stream().allMatch(q -> q.blocked));
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.countriesList)).getAdapter().getItemCount() == 0
                && ((RecyclerView) activity.findViewById(R.id.domainsList)).getAdapter().getItemCount() == 0);
        // With both lists empty, their empty-state texts are shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.countriesEmptyText).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.domainsEmptyText).getVisibility());
    }
}
