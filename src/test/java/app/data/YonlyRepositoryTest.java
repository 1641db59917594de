/*
 * Drives YonlyRepository against one POST route of a LocalServer on a free port, with Retrofit
 * pointed at that server and an in-memory Room database injected into the repository singleton
 * before each test. The route handler picks its answer from the request body and records that body
 * so the tests can check what the repository sent. Each test calls a repository method that
 * returns LiveData and passes it to await, which runs the main looper until a matching value
 * arrives. The tests then check the emitted data and, where useful, the rows Room holds.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import app.activity.db.DayActivity;
import app.api.response.DetectionItem;
import app.api.response.TopItem;
import app.core.AppExecutors;
import app.core.AppPreferences;
import app.dashboard.CardFactory;
import app.network2.YonlyApi;
import app.stats.db.SumTotal;
import app.stats.db.SummaryTuple;
import app.stats.db.Totals;

import com.common.android.shared.cloud.BdCloudComm;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantavia.yonly.data.database.YonlyDatabase;
import com.product.app.network.adapter.ApiCallAdapterFactory;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * YonlyRepository end to end against a route of the local server: the list_totals JSON-RPC call
 * goes through YonlyApi and the LiveData call adapter, the result is saved in Room (an in-memory
 * YonlyDatabase) and comes back out of the repository's LiveData, and the totals queries read the
 * saved rows. The second test does the same for the top batch, the activity graph and
 * list_detections.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YonlyRepositoryTest {

    /** What the backend's list_totals answers (the real endpoint comes with the local server later). */
    private static final String LIST_TOTALS_RESULT = "{\"jsonrpc\":\"2.0\",\"id\":1,\"result\":{"
            + "\"adsnetwork\":{\"today\":3,\"past_week\":10,\"total\":30},"
            + "\"trackers\":{\"today\":2,\"past_week\":8,\"total\":20},"
            + "\"malware\":{\"today\":1,\"past_week\":2,\"total\":5},"
            + "\"phishing\":{\"today\":0,\"past_week\":4,\"total\":7},"
            + "\"anomalies\":{\"today\":9,\"past_week\":9,\"total\":9}}}";

    /** The answer to the batch [get_top_ads id 2, get_top_trackers id 1]. */
    private static final String TOP_BATCH_RESULT = "["
            + "{\"jsonrpc\":\"2.0\",\"id\":2,\"result\":[{\"domain\":\"ads.example\",\"count\":5,\"country_code\":\"US\"}]},"
            + "{\"jsonrpc\":\"2.0\",\"id\":1,\"result\":[{\"domain\":\"tracker.example\",\"count\":9,\"country_code\":\"DE\"},"
            + "{\"domain\":\"pixel.example\",\"count\":2}]}]";

    /**
     * Two days exactly 86400 seconds apart, so the order in which the days come back can be
     * checked.
     */
    private static final String ACTIVITY_GRAPH_RESULT = "{\"jsonrpc\":\"2.0\",\"id\":1,\"result\":["
            + "{\"day\":1700000000,\"connections\":10,\"domains\":3,\"dnssec_signed\":2},"
            + "{\"day\":1700086400,\"connections\":20,\"domains\":6,\"dnssec_signed\":4}]}";

    /**
     * A single detection; the handler swaps its host on every list_detections request after the
     * first.
     */
    private static final String LIST_DETECTIONS_RESULT = "{\"jsonrpc\":\"2.0\",\"id\":1,\"result\":["
            + "{\"host\":\"bad.example\",\"created\":1700000000,\"status\":\"malware\",\"category\":\"malware\"}]}";

    private LocalServer server;
    private YonlyDatabase database;
    /**
     * Written on the server's handler thread and read on the test thread, hence the atomic holder;
     * only the most recent body is kept.
     */
    private final AtomicReference<String> lastRequest = new AtomicReference<>();
    /**
     * Counts list_detections requests across the test so the handler can tell the first from later
     * ones.
     */
    private final AtomicInteger detectionRequests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl() below reports the one chosen.
        server = LocalServer.start(0);
        server.route("POST", "/connect/yonly", request -> {
            String body = request.bodyText();
            lastRequest.set(body);
            // Any single call that is neither get_activity_graph nor list_detections gets the
            // list_totals answer.
            String answer = LIST_TOTALS_RESULT;
            // A JSON-RPC batch is a JSON array, so the first character alone selects the top batch
            // before any method name is looked at.
            if (body.startsWith("[")) {
                answer = TOP_BATCH_RESULT;
            } else if (body.contains("\"get_activity_graph\"")) {
                answer = ACTIVITY_GRAPH_RESULT;
            } else if (body.contains("\"list_detections\"")) {
                // The second answer names another host, so a replaced row can be told apart.
                answer = detectionRequests.incrementAndGet() == 1
                        ? LIST_DETECTIONS_RESULT : LIST_DETECTIONS_RESULT.replace("bad.example", "worse.example");
            }
            // Always status 200; no error path is exercised by this handler.
            return new LocalServer.Response(200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        });

        Context context = RuntimeEnvironment.getApplication();
        // Initialised before AppPreferences.INSTANCE is handed to the repository below.
        AppPreferences.init(context);
        // Retrofit requires the base URL to end in a slash, hence the appended "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server.baseUrl() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ApiCallAdapterFactory())
                .build();
        // A fresh in-memory database per test, so no rows carry over; main-thread queries are
        // allowed because the tests read it with raw cursors on the test thread, which Room
        // otherwise rejects.
        database = Room.inMemoryDatabaseBuilder(context, YonlyDatabase.class)
                .allowMainThreadQueries().build();

        // The repository is a shared singleton, so every dependency is injected again each time;
        // otherwise it would keep the previous test's closed database and stopped server.
        YonlyRepository repository = YonlyRepository.instance;
        repository.setContext(context);
        repository.setAppExecutors(AppExecutors.INSTANCE);
        repository.setSettingsManager(AppPreferences.INSTANCE);
        repository.setYonlyService(retrofit.create(YonlyApi.class));
        repository.setYonlyDb(database);
    }

    @After
    public void tearDown() {
        database.close();
        server.stop();
    }

    @Test
    public void listTotalsIsSavedInRoomAndComesOutOfTheLiveData() {
        // The predicate skips earlier emissions, such as a loading state or the still-empty table,
        // and waits for the saved rows.
        Resource<List<Totals>> resource = await(YonlyRepository.instance.getTotals(false),
                r -> r.status == Status.SUCCESS && r.data != null && !r.data.isEmpty());

        // The request: one JSON-RPC 2.0 call list_totals with the device id and UTC offset.
        JsonObject request = JsonParser.parseString(lastRequest.get()).getAsJsonObject();
        assertEquals("list_totals", request.get("method").getAsString());
        assertEquals("2.0", request.get("jsonrpc").getAsString());
        // A single call with id 1, unlike the batch in the other test.
        assertEquals(1, request.get("id").getAsInt());
        JsonObject params = request.getAsJsonObject("params");
        assertEquals(BdCloudComm.getNimbusUUID(), params.get("device_id").getAsString());
        assertTrue(params.has("offset_utc"));

        // Out of the LiveData: the four counters sent (anomalies is not a totals row).
        Map<String, Totals.Counts> rows = new HashMap<>();
        for (Totals totals : resource.data) {
            rows.put(totals.name, totals.count);
        }
        // Five categories come back but only four rows are produced: anomalies is dropped.
        assertEquals(4, rows.size());
        // Counts arguments are (today, total, pastWeek): adsnetwork's today 3, past_week 10, total
        // 30 become Counts(3, 30, 10).
        assertEquals(new Totals.Counts(3, 30, 10), rows.get("adsnetwork"));
        assertEquals(new Totals.Counts(2, 20, 8), rows.get("trackers"));
        assertEquals(new Totals.Counts(1, 5, 2), rows.get("malware"));
        assertEquals(new Totals.Counts(0, 7, 4), rows.get("phishing"));

        // In Room: the same rows in the totals table.
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase()
                .query("SELECT today, total, pastWeek FROM totals WHERE name = 'adsnetwork'")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(3, cursor.getInt(0));
            assertEquals(30, cursor.getInt(1));
            assertEquals(10, cursor.getInt(2));
        }
        // Exactly four rows in the table confirms that no anomalies row was stored either.
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM totals")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(4, cursor.getInt(0));
        }

        // The summing queries over the saved rows.
        SumTotal threats = await(YonlyRepository.instance.getSettings(), t -> true);
        assertEquals(5 + 7, threats.total);
        SumTotal adsAndTrackers = await(YonlyRepository.instance.getTotalsOfAdsAndTrackers(), t -> true);
        assertEquals(30 + 20, adsAndTrackers.total);
        SummaryTuple critical = await(
                YonlyRepository.instance.observeTypeTotals(CardFactory.CardType.CRITICAL), t -> true);
        // For CRITICAL the first field sums past_week (malware 2 + phishing 4) and the second sums
        // total (5 + 7).
        assertEquals(new SummaryTuple(2 + 4, 5 + 7), critical);
        SummaryTuple trackers = await(
                YonlyRepository.instance.observeTypeTotals(CardFactory.CardType.TRACKERS), t -> true);
        // For TRACKERS the first field sums today instead (ads 3 + trackers 2), the second total
        // (30 + 20).
        assertEquals(new SummaryTuple(3 + 2, 30 + 20), trackers);
    }

    @Test
    public void topBatchAndActivityGraphAreSavedAndRead() {
        // Three items are the two answers of the batch merged: one ad and two trackers.
        Resource<List<TopItem>> top = await(YonlyRepository.instance.observeTopAdsAndTrackers(true),
                r -> r.status == Status.SUCCESS && r.data != null && r.data.size() == 3);
        JsonArray batch = JsonParser.parseString(lastRequest.get()).getAsJsonArray();
        assertEquals("get_top_ads", batch.get(0).getAsJsonObject().get("method").getAsString());
        // The ads call is sent with id 2; the stored type (1 for ads, 0 for trackers) follows that
        // id.
        assertEquals(2, batch.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals("get_top_trackers", batch.get(1).getAsJsonObject().get("method").getAsString());
        // Highest count first; ads (request id 2) are stored as type 1, trackers (id 1) as type 0.
        assertEquals(new TopItem("tracker.example", 9, "DE", 0), top.data.get(0));
        assertEquals(new TopItem("ads.example", 5, "US", 1), top.data.get(1));
        // pixel.example has no country_code in the answer, so its country is null.
        assertEquals(new TopItem("pixel.example", 2, null, 0), top.data.get(2));

        Resource<List<DayActivity>> days = await(YonlyRepository.instance.observeActivityGraph(true, true),
                r -> r.status == Status.SUCCESS && r.data != null && r.data.size() == 2);
        // Newest day first.
        assertEquals(new DayActivity(1700086400L, 20, 6, 4), days.data.get(0));
        assertEquals(new DayActivity(1700000000L, 10, 3, 2), days.data.get(1));

        // A second load replaces the stored days instead of failing on the existing keys.
        Resource<List<DayActivity>> again = await(YonlyRepository.instance.observeActivityGraph(true, false),
                r -> r.status == Status.SUCCESS && r.data != null && r.data.size() == 2);
        // With the second argument false, the first element is the older day, so that flag decides
        // the order of the list.
        assertEquals(new DayActivity(1700000000L, 10, 3, 2), again.data.get(0));

        // list_detections for one category, stored under that category (twice: replaced, not added).
        YonlyRepository.instance.loadDetections("malware");
        // Waits until the first load is stored before the second request is made.
        await(YonlyRepository.instance.observeDetectionCategories(), list -> list.size() == 1);
        YonlyRepository.instance.loadDetections("malware");
        List<DetectionItem> detections = await(YonlyRepository.instance.observeDetectionCategories(),
                list -> !list.isEmpty() && list.get(list.size() - 1).getHost().equals("worse.example"));
        assertEquals(1, detections.size());
        assertEquals(new DetectionItem("worse.example", 1700000000L, "malware", "malware"), detections.get(0));
    }

    /** Observes the LiveData, running the main looper, until a value passes the check (10 s at most). */
    private static <T> T await(LiveData<T> liveData, Predicate<T> done) {
        AtomicReference<T> last = new AtomicReference<>();
        // Only the latest emitted value is kept; earlier ones are overwritten.
        Observer<T> observer = last::set;
        liveData.observeForever(observer);
        try {
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end) {
                // Runs the tasks posted to the main looper, where LiveData delivers to observers.
                shadowOf(Looper.getMainLooper()).idle();
                T value = last.get();
                if (value != null && done.test(value)) {
                    return value;
                }
                // Gives background executor and network threads time to progress between looper
                // runs.
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored and control falls through to the timeout failure
            // below.
            Thread.currentThread().interrupt();
        } finally {
            // Removed on every exit, so the observer does not keep receiving values during later
            // awaits.
            liveData.removeObserver(observer);
        }
        // Fails with "no value in time" if nothing was ever emitted; otherwise the error below
        // reports the last value that failed the check.
        assertNotNull("no value in time", last.get());
        throw new AssertionError("timed out; last value " + last.get());
    }
}
