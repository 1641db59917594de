/*
 * Drives the app's main screen under Robolectric against one in-process local server that serves
 * as backend, remote-config source and DNS-over-HTTPS resolver, and checks card totals, card
 * navigation, the share text, behaviour on an RPC failure and the GIF header. The server is shared
 * by all tests; each setUp clears this device's recorded queries and sets onboarding and Wi-Fi
 * state, and each tearDown destroys the activity, restores the default backend route and resets
 * the process. Helpers walk the view tree: find scrolls the grid to a visible text, cardView
 * climbs to its list item, texts gathers visible texts, and waitFor idles the main looper between
 * checks.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.AppProcess;
import app.details.DetailsFragment;
import app.gifs.GifRepository;
import app.network.dashboard.NetworkFragment;
import app.ui.binding.FrameCardBinding;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.common.android.shared.cloud.BdCloudComm;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lantavia.ids.LocalVPNService;
import com.lantavia.yonly.MainActivity;
import com.lantavia.yonly.R;
import com.product.app.firebase.config.ConfigActivatedListener;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
 * The dashboard: MainActivity, onboarding done, shows MainFragment's cards filled
 * from the local server's backend, which counts the DNS queries its DoH resolver recorded for this
 * device; a card opens its screen, share builds the chooser with the threat count and an RPC error
 * leaves the stored values on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Static because the class-level start and stop methods must be static; every test talks to
     * this same instance.
     */
    private static LocalServer server;
    /**
     * Null until a test builds the activity; tearDown only runs the lifecycle on it when set.
     */
    private ActivityController<MainActivity> controller;
    /** A DoH client as the app's forwarder is one: OkHttp on the sandbox's TLS provider. */
    private final OkHttpClient client = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        // the remote switch of the new dashboard: the network card and the share card in its header
        server = AppProcess.start("{\"new_dashboard_network\":true}");
    }

    @AfterClass
    public static void stopServer() {
        AppProcess.stop(server);
    }

    @Before
    public void setUp() throws Exception {
        // the resolver's HTTPS listener, started in the sandbox so that its TLS is the sandbox's provider
        if (server.httpsPort() < 0) server.startHttps(0, "target/localserver.p12", "localserver");
        // The local flag next to the remote switch set in startServer; commit writes
        // synchronously, so the value is stored before any activity starts.
        AppProcess.onboarded().putBoolean("new.dashboard.network", true).commit();
        // this device's browsing starts empty (the device id outlives an earlier test's app)
        server.doh.removeQueries(BdCloudComm.getNimbusUUID(), record -> true);
        // Wi-Fi keeps the header's network-warning line hidden, which the first test asserts.
        AppProcess.wifi();
    }

    @After
    public void tearDown() throws Exception {
        // Pause, stop and destroy in lifecycle order, so the next test starts with no live
        // activity.
        if (controller != null) controller.pause().stop().destroy();
        // Puts the real backend handler back, since the RPC-error test replaces this route;
        // without it later tests would keep getting 500.
        server.route("POST", "/connect/yonly", server.backend::handle);
        AppProcess.reset();
    }

    @Test
    public void cardsShowTheBackendTotalsAndShareCarriesTheThreatCount() throws Exception {
        MainActivity activity = startBrowsedDashboard();

        // 2 malware + 1 phishing and 2 trackers + 1 ads network, all today
        List<String> critical = cardTexts(activity, R.string.critical_threats);
        // The list holds whole texts, so contains("3") needs a text exactly "3": 2 malware plus 1
        // phishing queries.
        assertTrue(critical.toString(), critical.contains("3") && critical.contains(activity.getString(R.string.today)));
        List<String> trackers = cardTexts(activity, R.string.trackers);
        assertTrue(trackers.toString(), trackers.contains("3") && trackers.contains(activity.getString(R.string.today)));
        // the header: protection off, on Wi-Fi (no "check your network" line)
        assertEquals(activity.getString(R.string.on_off_area_danger),
                ((TextView) activity.findViewById(R.id.protectionTitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.protectionStatus).getVisibility());

        // The label found may not itself take clicks, so clickable climbs to the nearest ancestor
        // that does.
        clickable(find(activity, activity.getString(R.string.button_share_with_friend))).performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the one-element array keeps the one the
        // condition saw.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent chooser = started[0];
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The count 3 both picks the plural form and fills its placeholder, so the text must begin
        // with the sentence for three threats.
        assertTrue(text, text.startsWith(activity.getResources().getQuantityString(R.plurals.share_threats, 3, 3)));
        assertTrue(text, text.contains(activity.getString(R.string.play_store_link)));
    }

    @Test
    public void cardClicksOpenTheirScreens() throws Exception {
        // No queries are resolved here, so the cards hold no threats, which is why the details
        // screen gets its top section.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();

        cardView(activity, R.string.critical_threats).performClick();
        idle();
        Fragment details = activity.getSupportFragmentManager().findFragmentById(R.id.mainContent);
        assertTrue(String.valueOf(details), details instanceof DetailsFragment);
        assertEquals(R.string.critical_threats, details.requireArguments().getInt("screen_id"));
        // no threats yet: the details screen shows its top section
        assertTrue(details.requireArguments().getBoolean("enable_top_section"));

        // back: the dashboard again, and it stays (the card click is not delivered a second time)
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // A second idle round gives any repeated click delivery the chance to reopen the details
        // screen before the check.
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainContent) instanceof MainFragment);

        clickable(find(activity, activity.getString(R.string.title_card_network))).performClick();
        // Runs the committed transaction at once instead of idling the looper.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainContent) instanceof NetworkFragment);
    }

    @Test
    public void rpcErrorLeavesTheStoredValuesOnScreen() throws Exception {
        MainActivity activity = startBrowsedDashboard();
        AtomicInteger failed = new AtomicInteger();
        // Every refresh now gets HTTP 500 with a JSON-RPC error body, and the counter shows the
        // request actually went out.
        server.route("POST", "/connect/yonly", request -> {
            failed.incrementAndGet();
            return LocalServer.Response.json(500, "{\"jsonrpc\":\"2.0\",\"id\":1,"
                    + "\"error\":{\"code\":-32603,\"message\":\"internal error\"}}");
        });

        // Pausing and resuming triggers a new totals request, as in startBrowsedDashboard.
        controller.pause().resume();
        waitFor(() -> failed.get() > 0);
        // Lets the app handle the failed response before the cards are read.
        idle();
        List<String> critical = cardTexts(activity, R.string.critical_threats);
        assertTrue(critical.toString(), critical.contains("3"));
        assertTrue(cardTexts(activity, R.string.trackers).contains("3"));
    }

    // ---- helpers ----

    /** Starts MainActivity, browses through the resolver, comes back to the app and waits for the cards. */
    private MainActivity startBrowsedDashboard() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // the dashboard's first list_totals names this device; the resolver files the queries
        // from the same address under it
        String device = BdCloudComm.getNimbusUUID();
        waitFor(() -> device.equals(server.deviceBySource.get("127.0.0.1")));
        // Eight queries: 2 malware plus 1 phishing give the 3 threats, 2 tracker plus 1 ads give
        // the 3 trackers, and two plain names count toward neither.
        for (String name : new String[] {"malware.example", "malware.example", "phishing.example",
                "tracker.example", "tracker.example", "ads.example", "news.example", "example.com"}) {
            resolve(name);
        }
        // Duplicates are recorded separately, so the count equals the eight names sent.
        assertEquals(8, server.queries(device).size());
        controller.pause().resume();
        // The resume refreshes the totals; the threat card reaching "3" shows the new numbers
        // arrived.
        waitFor(() -> cardTexts(activity, R.string.critical_threats).contains("3"));
        return activity;
    }

    /** A DoH query as the app's forwarder sends it: POST application/dns-message over HTTPS. */
    private void resolve(String name) throws Exception {
        // The trailing dot makes the name absolute; the query asks for an A record in class IN.
        Message query = Message.newQuery(Record.newRecord(Name.fromString(name + "."), Type.A, DClass.IN));
        Request request = new Request.Builder().url("https://" + server.dohHost() + "/dns-query")
                .post(RequestBody.create(query.toWire(), MediaType.get("application/dns-message"))).build();
        // try-with-resources closes the response so its connection goes back to the client's pool.
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    /** The item view of the dashboard card showing the title, scrolled into view as a user swipes. */
    private static View cardView(MainActivity activity, int titleRes) {
        View view = find(activity, activity.getString(titleRes));
        while (view != null && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        assertNotNull("no card " + activity.getString(titleRes), view);
        return view;
    }

    private static List<String> cardTexts(MainActivity activity, int titleRes) {
        // Collects every visible text of that card, title included, in tree order.
        return texts(cardView(activity, titleRes), new ArrayList<>());
    }

    /** The shown text view with the text in the dashboard grid, scrolling through it; null when none. */
    private static TextView find(MainActivity activity, String text) {
        RecyclerView grid = activity.findViewById(R.id.activityGridRv);
        // Pass -1 checks the children already laid out without scrolling; each later pass scrolls
        // position i into view first.
        for (int i = -1; i < grid.getAdapter().getItemCount(); i++) {
            if (i >= 0) {
                grid.scrollToPosition(i);
                // Lets the scroll's layout run so new children are attached before they are
                // searched.
                idle();
            }
            for (int c = 0; c < grid.getChildCount(); c++) {
                TextView found = find(grid.getChildAt(c), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView find(View view, String text) {
        // Invisible or gone subtrees are skipped, so hidden text never matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares with the CharSequence as shown, whatever its concrete type.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View clickable(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    private static List<String> texts(View view, List<String> texts) {
        // Hidden subtrees add nothing, matching what find can see.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    private static void idle() {
        // Advances the main looper's clock 100 ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Gives the condition a 15 000 ms budget and idles the looper between checks, so posted
        // work can make it true.
        AppProcess.waitFor(condition, 15_000, DashboardTest::idle);
    }

    /**
     * The GIF area (the header while the new dashboard's network card is off): the remote GIF ids
     * are looked up at the server's /v1/gifs and the area shows, through Glide, the GIF of an id
     * from the list for the VPN state: off, then on.
     */
    @Test
    public void gifAreaShowsTheServersGifForTheVpnState() throws Exception {
        // One off id, two on ids, and the network card turned off so the header shows the GIF area
        // instead.
        AppProcess.remoteValues(server, "{\"tenor_gifs_on\":\"20000001,20000002\",\"tenor_gifs_off\":\"30000001\","
                + "\"new_dashboard_network\":false}");
        try {
            // a later remote-config fetch (the start's own fetch ran before these values were set)
            FirebaseRemoteConfig remote = FirebaseRemoteConfig.getInstance();
            // A minimum interval of zero keeps this fetch from being throttled after the start's
            // own fetch.
            remote.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build());
            remote.fetchAndActivate().addOnCompleteListener(new ConfigActivatedListener(true));
            // The activity is only built once the repository holds the off list.
            waitFor(() -> !GifRepository.INSTANCE.getOffGifs().getUrlsList().isEmpty());
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            ImageView gif = controller.get().findViewById(R.id.yonlyActivatedImage);
            // The area's binding gives access to its model and the URL it chose.
            FrameCardBinding area = DataBindingUtil.findBinding(gif);
            // the id of the GIF shown: the URL the area loads, once the image is the one the server sends for it
            String[] url = new String[1];
            BooleanSupplier shown = () -> {
                if (!(gif.getDrawable() instanceof GifDrawable)) return false;
                url[0] = (String) area.model.combinedStatus.getValue().getFirst();
                // duplicate gives an independent position, so rewinding and reading leave the
                // drawable's buffer untouched.
                ByteBuffer image = ((GifDrawable) gif.getDrawable()).getBuffer().duplicate();
                byte[] bytes = new byte[image.rewind().remaining()];
                image.get(bytes);
                try (InputStream served = new URL(url[0]).openStream()) {
                    // Shown means the decoded drawable's bytes equal what the chosen URL serves,
                    // not merely that some GIF is set.
                    return Arrays.equals(served.readAllBytes(), bytes);
                } catch (Exception e) {
                    // A failed download is an error, not a false that would keep waitFor retrying.
                    throw new AssertionError(e);
                }
            };
            waitFor(shown);
            // While the VPN is off, the one off id is the only choice.
            assertEquals(server.baseUrl() + "/media/30000001.gif", url[0]);
            LocalVPNService.vpnStateLiveData.setValue(true);
            // After the VPN turns on, waits for a matching GIF whose URL is no longer the off one.
            waitFor(() -> shown.getAsBoolean() && !url[0].contains("/30000001"));
            // Either on id may be picked, so both are accepted.
            assertTrue(url[0], url[0].matches(".*/media/2000000[12]\\.gif"));
        } finally {
            // Restored even on failure, so later tests see the VPN off, the GIF lists cleared and
            // the network card back on.
            LocalVPNService.vpnStateLiveData.setValue(false);
            AppProcess.remoteValues(server, "{\"tenor_gifs_on\":null,\"tenor_gifs_off\":null,\"new_dashboard_network\":true}");
        }
    }
}
