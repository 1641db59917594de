package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.analytics.AnalyticsTracker;
import app.analytics2.EventSender;
import app.analytics2.RemoteConfig;
import app.analytics2.SyncSettings;
import app.core.AppPreferences;
import app.gifs.GifRepository;
import app.ixtelin.KeepAliveReceiver;
import app.karma.network.CommonHeadersInterceptor;
import app.karma.network.KarmaApi;
import app.karma.request.CommonFields;
import app.newsletter.NewsletterSubscription;
import app.scheduler.TaskScheduler;
import app.update.UpdateReceiver;
import app.vpn.AppUtilsKt;
import app.vpn.VpnManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GcmTaskWorker;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.JsonObject;
import com.lantavia.karma.cache.EventsDB;
import com.lantavia.karma.work.SyncWorker;
import com.lantavia.yonly.R;
import com.lantavia.yonly.firebase.config.FetchConfigWorker;
import com.lantavia.yonly.update.UpdateWorker;
import com.bd.android.connect.ping.ConnectPing;
import com.bd.android.shared.scheduler.BDTaskService;
import com.common.android.shared.cloud.BdCloudComm;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import okhttp3.OkHttpClient;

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
 * The background jobs against the local server, wired as the app start wires them: usage events
 * (stored when sending fails, sent by SyncWorker, then deleted), the daily keep-alive task, the
 * weekly-at-most update notification and the remote config values reaching their settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackgroundJobsTest {
    private Context context;
    private LocalServer server;
    private EventsDB db;
    /** While set, every usage-event call fails as without a connection. */
    private final AtomicBoolean offline = new AtomicBoolean();

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        AppPreferences.init(context);
        server = LocalServer.start(0);
        // onboarding done and anonymous usage reports on: events go out without being forced
        AppPreferences.prefs.edit().putBoolean("welcome.onboarded", true).putBoolean("eula.onboarded", true)
                .putBoolean("vpn.onboarded", true).putBoolean("anonymous.logging", true).commit();

        // the usage-event client as the app start builds it, its base URL at the local server
        RemoteConfig.Companion.getInstance(context).loadConfig(R.xml.default_config);
        RemoteConfig.Companion.getInstance(context).loadConfig(R.xml.karma_config);
        CommonFields.defaultInstance = new CommonFields(null, null, null, null, null, RemoteConfig.sensorName,
                RemoteConfig.displayName, null, null, "1.0", null, null, null, null, null, "phone", "DEVICE-1",
                null, null, null, false, 256 | 1024 | 2048 | 4096 | 8192 | 16384);
        db = Room.inMemoryDatabaseBuilder(context, EventsDB.class).allowMainThreadQueries().build();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    if (offline.get()) throw new IOException("offline");
                    return chain.proceed(chain.request());
                })
                .addInterceptor(new CommonHeadersInterceptor())
                .build();
        KarmaApi api = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).client(client).build().create(KarmaApi.class);
        EventSender.instance = new EventSender(db.eventsDao(), api, context);
        AnalyticsTracker.INSTANCE.setKarmaTracker(new SyncSettings());

        // the task scheduler, with Play services there (the test has none)
        TaskScheduler.instance = new TaskScheduler(context);
        TaskScheduler.instance.availability = new GoogleApiAvailability() {
            @Override
            public int isGooglePlayServicesAvailable(Context c) {
                return 0;
            }
        };

        // WorkManager on this context (the app's manifest has no WorkManager initializer)
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));

        // remote config from the local server
        System.setProperty("remote_config_url", server.baseUrl() + "/remote-config");
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build());
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    @After
    public void tearDown() throws InterruptedException {
        // events still being handed on (the tracker's pool) go into this test's database
        ExecutorService events = AppUtilsKt.executor;
        AppUtilsKt.executor = null;
        if (events != null) {
            events.shutdown();
            events.awaitTermination(10, TimeUnit.SECONDS);
        }
        System.clearProperty("remote_config_url");
        System.clearProperty("yonly.connect.url");
        db.close();
        server.stop();
    }

    @Test
    public void eventThatFailsToSendIsStoredThenSentBySyncWorkerAndDeleted() {
        offline.set(true);
        AnalyticsTracker.INSTANCE.logFeatureUsed("share", null, null, "dashboard", null);
        waitFor(() -> storedEvents() == 1);

        // a sync without a connection keeps it
        assertTrue(new SyncWorker(context, params(Data.EMPTY)).doWork() instanceof ListenableWorker.Result.Success);
        assertEquals(1, storedEvents());

        offline.set(false);
        new SyncWorker(context, params(Data.EMPTY)).doWork();
        assertEquals(0, storedEvents());
        List<JsonObject> received = server.usageEvents.events(BdCloudComm.getNimbusUUID());
        assertEquals(1, received.size());
        assertEquals("m_feature_used", received.get(0).get("event_name").getAsString());
        assertEquals("share", received.get(0).get("feature").getAsString());
    }

    @Test
    public void keepAliveBroadcastSendsItsEvent() throws Exception {
        // as the app start: the receiver and the daily task
        KeepAliveReceiver receiver = new KeepAliveReceiver();
        context.registerReceiver(receiver, new IntentFilter("action.keep.alive"));
        TaskScheduler.getInstance(context).scheduleRepeating(0, "action.keep.alive", null, TimeUnit.DAYS.toSeconds(1),
                TimeUnit.HOURS.toSeconds(1), false, false);
        String work = "gcm:" + BDTaskService.class.getName() + ":action.keep.alive.periodic";
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork(work).get().size());

        // the day is over: WorkManager runs the task's worker, the task service broadcasts the
        // action in this package, and the receiver stores the event and queues a sync, which sends it
        Data task = new Data.Builder().putString("gcm_service", BDTaskService.class.getName())
                .putString("gcm_tag", "action.keep.alive.periodic").build();
        assertTrue(new GcmTaskWorker(context, params(task)).doWork() instanceof ListenableWorker.Result.Success);
        waitFor(() -> storedEvents() == 1);
        List<WorkInfo> sync = WorkManager.getInstance(context).getWorkInfosForUniqueWork("sync").get();
        assertEquals(WorkInfo.State.ENQUEUED, sync.get(0).getState());
        new SyncWorker(context, params(Data.EMPTY)).doWork();
        assertEquals(0, storedEvents());
        List<JsonObject> received = server.usageEvents.events(BdCloudComm.getNimbusUUID());
        assertEquals("bd_product_keep_alive", received.get(received.size() - 1).get("event_name").getAsString());
        context.unregisterReceiver(receiver);
    }

    @Test
    public void dailyConnectPingReachesTheConnectCloud() {
        System.setProperty("yonly.connect.url", server.baseUrl());
        ConnectPing.init(context);
        // the day is over: the task service broadcasts the ping in this package, to AlarmReceiver
        Data task = new Data.Builder().putString("gcm_service", BDTaskService.class.getName())
                .putString("gcm_tag", ConnectPing.ACTION + ".periodic").build();
        assertTrue(new GcmTaskWorker(context, params(task)).doWork() instanceof ListenableWorker.Result.Success);
        waitFor(() -> server.clients.values().stream().anyMatch(c -> "ping".equals(c.lastPath)));
    }

    @Test
    public void newerLatestVersionPostsTheUpdateNotificationAtMostWeekly() throws Exception {
        setRemoteValues("{\"latest_version\": 7}"); // the installed version code is 1
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        waitFor(() -> FirebaseRemoteConfig.getInstance().getLong("latest_version") == 7L);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);

        new UpdateWorker(context, params(Data.EMPTY)).doWork();
        Notification shown = shadowOf(notifications).getNotification(11003);
        assertNotNull(shown);
        notifications.cancelAll();
        new UpdateWorker(context, params(Data.EMPTY)).doWork();
        assertNull("not again within the week", shadowOf(notifications).getNotification(11003));

        AppPreferences.preferences.edit().putLong("last.show.check.update.notification.timestamp",
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)).commit();
        new UpdateWorker(context, params(Data.EMPTY)).doWork();
        assertNotNull("again a week later", shadowOf(notifications).getNotification(11003));

        // its tap: action.update -> UpdateReceiver -> the store listing
        context.registerReceiver(new UpdateReceiver(), new IntentFilter("action.update"));
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
    }

    @Test
    public void fetchedRemoteValuesReachTheSettingsTheyDrive() throws Exception {
        new VpnManager(context);
        NewsletterSubscription.INSTANCE.setSubscribed(new MutableLiveData<>(false));
        setRemoteValues("{\"whitelist_apps\": \"[\\\"com.example.mail\\\",\\\"com.example.chat\\\"]\","
                + " \"tenor_gifs_on\": \"on1,on2\", \"tenor_gifs_off\": \"off1\", \"is_newsletter_on\": false,"
                + " \"dns_servers\": \"[{\\\"fra\\\":\\\"DE\\\"}]\", \"new_dashboard_network\": true,"
                + " \"rate_us_conditions\": \"{\\\"enabled\\\":true}\"}");

        // the periodic fetch: FetchConfigWorker -> BooleanTaskListener -> CompletionNotifier -> syncRemoteConfig
        new FetchConfigWorker(context, params(Data.EMPTY)).doWork();
        waitFor(() -> AppPreferences.prefs.getBoolean("new.dashboard.network", false));

        assertEquals(new HashSet<>(Arrays.asList("com.example.mail", "com.example.chat")), VpnManager.sInstance.seenHosts);
        assertEquals(Arrays.asList("on1", "on2"), GifRepository.INSTANCE.getOnGifs().getSourceUrls());
        assertEquals(Collections.singletonList("off1"), GifRepository.INSTANCE.getOffGifs().getSourceUrls());
        assertNotNull("the GIF lists were stamped", GifRepository.INSTANCE.getLastUpdate().getValue());
        assertEquals(Boolean.TRUE, NewsletterSubscription.INSTANCE.getSubscribed().getValue()); // the card hides
        assertEquals("[{\"fra\":\"DE\"}]", AppPreferences.prefs.getString("dns.servers.countries", null));
        assertEquals("{\"enabled\":true}", AppPreferences.prefs.getString("rate.us.config", null));
        assertFalse(FirebaseRemoteConfig.getInstance().getBoolean("is_newsletter_on"));
    }

    // ---- helpers ----

    private int storedEvents() {
        try (Cursor cursor = db.query("SELECT COUNT(*) FROM Events", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Sets remote config values on the local server (POST /remote-config). */
    private void setRemoteValues(String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/remote-config").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** Runs the main looper until the condition holds (at most ten seconds). */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static WorkerParameters params(Data input) {
        return new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
    }
}
