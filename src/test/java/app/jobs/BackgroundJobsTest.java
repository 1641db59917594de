/*
 * Runs the app's background work against a LocalServer that serves REMOTE_VALUES: usage events
 * kept in EventsDB, unique WorkManager work, AlarmManager alarms, notifications and remote config.
 * Rather than waiting out real delays, runDue loads the latest WorkSpec for a unique work name
 * from WorkManager's database and runs that worker class with its stored input, while fireAlarm
 * fires the matching shadow alarm. Going offline means stopping the server, and going back online
 * restarts it on the port taken from a system property. setUp marks onboarding done with anonymous
 * logging on and waits for the remote config to settle; tearDown resets process state between
 * tests.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import app.stats.StatsRecorder;
import app.AppProcess;
import app.analytics.AnalyticsTracker;
import app.core.AppPreferences;
import app.gifs.GifRepository;
import app.newsletter.NewsletterSubscription;
import app.ixtelin.SurveyReceiver;
import app.vpn.VpnManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.JsonObject;
import com.lantavia.karma.cache.EventsDB;
import com.lantavia.yonly.JumperApp;
import com.lantavia.yonly.R;
import com.lantavia.yonly.MainActivity;
import com.lantavia.yonly.home.followup.FollowUpDialog;
import com.lantavia.yonly.onboarding.eula.EulaActivity;
import com.common.android.shared.cloud.BdCloudComm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The background jobs as the app's start (JumperApp) sets them up, against the local server: usage
 * events (stored when sending fails, sent by SyncWorker, then deleted), the daily keep-alive task,
 * the weekly-at-most update notification, the remote config values reaching their settings and the
 * follow-up notification. Where a schedule waits, the work it queued is run as WorkManager runs it
 * once the wait is over (its stored worker class and input).
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * Replaced each time setOnline brings the server back, so helpers always read the current
     * instance.
     */
    private static LocalServer server;
    /** What the app start fetches (the installed version code is 1). */
    private static final String REMOTE_VALUES = "{\"latest_version\": 7, \"whitelist_apps\": \"[\\\"com.example.mail\\\",\\\"com.example.chat\\\"]\","
            + " \"tenor_gifs_on\": \"20000001,20000002\", \"tenor_gifs_off\": \"30000001\", \"is_newsletter_on\": false,"
            + " \"dns_servers\": \"[{\\\"fra\\\":\\\"DE\\\"}]\", \"new_dashboard_network\": true,"
            + " \"rate_us_conditions\": \"{\\\"enabled\\\":true}\"}";
    private Context context;

    @BeforeClass
    public static void startServer() throws IOException {
        // The same values are posted again after every restart in setOnline, so a restarted server
        // serves them too.
        server = AppProcess.start(REMOTE_VALUES);
    }

    @AfterClass
    public static void stopServer() {
        AppProcess.stop(server);
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // onboarding done and anonymous usage reports on: events go out without being forced
        AppProcess.onboarded().putBoolean("anonymous.logging", true).commit();
        AppProcess.remoteConfigSettled();
        idle();
    }

    @Test
    public void eventThatFailsToSendIsStoredThenSentBySyncWorkerAndDeleted() throws Exception {
        // Rows left by earlier work are counted first, so only this test's additions are checked.
        int before = storedEvents();
        setOnline(false);
        // The send is tried at once; with the server down it fails, and the event is kept as a
        // row.
        AnalyticsTracker.INSTANCE.logToggle("dark_mode", true, "settings"); // sent at once: fails, stored
        waitFor(() -> storedEvents() == before + 1);
        AnalyticsTracker.INSTANCE.logFeatureUsed("share", null, null, "dashboard", null); // stored, sync queued
        waitFor(() -> storedEvents() == before + 2);
        // Logging while rows are pending queues the unique "sync" work, which waits in ENQUEUED.
        assertEquals(WorkInfo.State.ENQUEUED, state("sync"));

        // runDue asserts Success even when nothing could be sent; the rows are kept rather than
        // dropped.
        runDue("sync"); // still offline: kept
        assertEquals(before + 2, storedEvents());

        setOnline(true);
        runDue("sync");
        // Zero, not before: a successful sync deletes every stored row, including older ones.
        assertEquals(0, storedEvents());
        List<String> names = receivedEventNames();
        // The server groups received events by device id; containsAll ignores order and any extra
        // events.
        assertTrue(names.toString(), names.containsAll(Arrays.asList("m_setting_changed", "m_feature_used")));
    }

    @Test
    public void keepAliveBroadcastSendsItsEvent() throws Exception {
        // the app start scheduled the daily task; a day later action.keep.alive is broadcast in the
        // package, KeepAliveReceiver stores the event and queues a sync, which sends it
        int before = storedEvents();
        fireAlarm("action.keep.alive");
        // Both are awaited: the receiver stores the event and queues the sync as separate steps.
        waitFor(() -> storedEvents() > before && state("sync") == WorkInfo.State.ENQUEUED);
        runDue("sync");
        List<String> names = receivedEventNames();
        assertTrue(names.toString(), names.contains("bd_product_keep_alive"));
    }

    @Test
    public void newerLatestVersionPostsTheUpdateNotificationAtMostWeekly() throws Exception {
        // The installed version code is 1, so 7 counts as newer.
        waitFor(() -> FirebaseRemoteConfig.getInstance().getLong("latest_version") == 7L); // fetched at the start
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        runDue("UPDATE_VERSION");
        Notification shown = shadowOf(notifications).getNotification(11003);
        assertNotNull(shown);
        // The shadow reports only active notifications, so cancelling makes a second post
        // detectable.
        notifications.cancelAll();
        runDue("UPDATE_VERSION");
        assertNull("not again within the week", shadowOf(notifications).getNotification(11003));

        // Moving the last-shown stamp back 8 days puts it past the weekly limit.
        AppPreferences.preferences.edit().putLong("last.show.check.update.notification.timestamp",
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)).commit();
        runDue("UPDATE_VERSION");
        assertNotNull("again a week later", shadowOf(notifications).getNotification(11003));

        // its tap: action.update -> UpdateReceiver (registered by the app start) -> the store listing
        shown.contentIntent.send();
        idle();
        // The next started activity is read from the application's shadow, because the broadcast
        // receiver starts it and not an activity.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());

        // its swipe: the delete intent -> DismissReceiver (registered by the app start) -> the "closed" event, stored and synced
        shown.deleteIntent.send();
        waitFor(() -> {
            // The event's details are stored as JSON text, so LIKE on both quoted words finds the
            // dismissal of the update notification.
            try (Cursor closed = EventsDB.INSTANCE.query("SELECT * FROM Events WHERE extra_data LIKE '%\"closed\"%' AND extra_data LIKE '%\"update\"%'", null)) {
                return closed.getCount() == 1;
            }
        });
        runDue("sync");
        assertTrue(server.usageEvents.events(BdCloudComm.getNimbusUUID()).stream().anyMatch(e -> e.has("action_taken")
                && e.get("action_taken").getAsString().equals("closed") && e.get("feature").getAsString().equals("update")));
    }

    @Test
    public void fetchedRemoteValuesReachTheSettingsTheyDrive() throws Exception {
        // the app start's fetch: fetchAndActivate -> ConfigActivatedListener -> syncRemoteConfig
        waitFor(() -> AppPreferences.prefs.getBoolean("new.dashboard.network", false));
        // Sets ignore the order of the decoded list.
        assertEquals(new HashSet<>(Arrays.asList("com.example.mail", "com.example.chat")), new HashSet<>(VpnManager.sInstance.seenHosts));
        assertEquals(Arrays.asList("20000001", "20000002"), GifRepository.INSTANCE.getOnGifs().getSourceUrls());
        assertEquals(Collections.singletonList("30000001"), GifRepository.INSTANCE.getOffGifs().getSourceUrls());
        assertNotNull("the GIF lists were stamped", GifRepository.INSTANCE.getLastUpdate().getValue());
        // is_newsletter_on false is mirrored as subscribed TRUE.
        assertEquals(Boolean.TRUE, NewsletterSubscription.INSTANCE.getSubscribed().getValue()); // the card hides
        assertEquals("[{\"fra\":\"DE\"}]", AppPreferences.prefs.getString("dns.servers.countries", null));
        // The nested rate-us JSON is stored verbatim as the string the server sent.
        assertEquals("{\"enabled\":true}", AppPreferences.prefs.getString("rate.us.config", null));

        // a value changed later: the periodic FetchConfigWorker (8 hours on, past the 2-hour minimum
        // interval, which no time passing here stands for as 0) -> BooleanTaskListener -> CompletionNotifier
        setRemoteValues("{\"rate_us_conditions\": \"{\\\"enabled\\\":false}\", \"whitelist_apps\": \"\"}");
        // With a minimum interval of 0, the worker's fetch is not skipped as too soon after the
        // start's fetch.
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(
                new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build());
        runDue("fetch_firebase_config");
        waitFor(() -> "{\"enabled\":false}".equals(AppPreferences.prefs.getString("rate.us.config", null)));
        // an empty whitelist value: the built-in list
        assertTrue(VpnManager.sInstance.seenHosts.contains("com.android.vending"));
    }

    @Test
    public void followUpBroadcastPostsItsNotificationAndTheTapOpensTheFollowUpScreen() throws Exception {
        // the first tunnel start plans the follow-up for 19:30
        ShadowVpnService.setPrepareResult(null); // VPN consent given
        // errCode 0 means the tunnel started; that first start plans the follow-up alarm fired
        // next.
        assertEquals(0, VpnManager.sInstance.startVpn().errCode);
        fireAlarm("actions.follow.up");
        Notification shown = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(10004);
        assertNotNull("follow-up notification 10004", shown);

        shown.contentIntent.send();
        idle();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(tapped.getBooleanExtra("followup", false));
        // MainActivity reads the followup extra on creation and starts FollowUpDialog itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tapped).setup();
        Intent followUp = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FollowUpDialog.class.getName(), followUp.getComponent().getClassName());
        // The follow-up screen stays open after setup.
        assertFalse(Robolectric.buildActivity(FollowUpDialog.class, followUp).setup().get().isFinishing());
    }

    /**
     * JumperApp.onCreate runs once per process, and each test here starts it again in the same one:
     * what it registers and the singletons it keeps only when unset go, as with a new process.
     */
    @After
    public void tearDown() {
        AppProcess.reset();
    }

    // ---- helpers ----

    /** Takes the local server down (requests fail as without a connection) or up again, on its port. */
    private static void setOnline(boolean online) throws IOException {
        if (!online) {
            // Requests fail as if there were no connection, since nothing listens on the port.
            server.stop();
        } else {
            int port = Integer.parseInt(System.getProperty("yonly.karma.url").replaceAll(".*:", ""));
            server = LocalServer.start(port);
            setRemoteValues(REMOTE_VALUES);
        }
    }

    private static List<String> receivedEventNames() {
        List<String> names = new ArrayList<>();
        for (JsonObject event : server.usageEvents.events(BdCloudComm.getNimbusUUID())) {
            // Every received event is expected to carry event_name; one without it fails here.
            names.add(event.get("event_name").getAsString());
        }
        return names;
    }

    private static int storedEvents() {
        // COUNT(*) always returns exactly one row, so moveToFirst then getInt(0) reads the total.
        try (Cursor cursor = EventsDB.INSTANCE.query("SELECT COUNT(*) FROM Events", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private WorkInfo.State state(String uniqueWork) {
        List<WorkInfo> infos;
        try {
            infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(uniqueWork).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The last entry is taken as the latest work under the name; null means nothing was ever
        // queued.
        return infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
    }

    /** Runs the queued unique work now, as WorkManager does once its delay is over: its worker class with its input. */
    private void runDue(String uniqueWork) throws Exception {
        // The id of the latest work under the name picks the WorkSpec to run.
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(uniqueWork).get();
        assertFalse("no work " + uniqueWork, infos.isEmpty());
        String id = infos.get(infos.size() - 1).getId().toString();
        // Room rejects database queries on the main thread, which the test thread is under
        // Robolectric, so the lookup runs on a pool thread.
        WorkSpec spec = CompletableFuture.supplyAsync(() ->
                WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        // A fresh id, the stored input, no tags, attempt count 0 and a direct executor; the worker
        // sees the same input WorkManager would pass it.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), spec.input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // The default factory creates the worker by reflection from its stored class name.
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(context, spec.workerClassName, params);
        // on a background thread, as WorkManager runs it
        assertTrue(CompletableFuture.supplyAsync(((androidx.work.Worker) worker)::doWork).get()
                instanceof ListenableWorker.Result.Success);
        // Runs what the worker posted to the main thread.
        idle();
    }

    /** Fires the alarm TaskScheduler set for the action (without Play services it schedules through AlarmManager). */
    private void fireAlarm(String action) {
        // AppProcess.alarm picks the scheduled alarm for the action, and the shadow delivers its
        // PendingIntent.
        shadowOf(context.getSystemService(AlarmManager.class)).fireAlarm(AppProcess.alarm(action));
        idle();
    }

    /** Sets remote config values on the local server (POST /remote-config). */
    private static void setRemoteValues(String json) throws IOException {
        AppProcess.remoteValues(server, json);
    }

    private static void idle() {
        // Runs only what is due on the main looper now, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (about ten seconds at most). */
    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 s, running idle between checks.
        AppProcess.waitFor(condition, 10_000, BackgroundJobsTest::idle);
    }

    /**
     * The survey: accepting the terms plans it for day 7 at 17:30 and a reminder 3 days after; the
     * app is started anew in between. A dismissed survey comes back with the reminder, whose tap
     * opens the survey link.
     */
    @Test
    public void acceptedTermsBringTheSurveyOnDaySevenAndItsReminderThreeDaysLater() throws Exception {
        // An install time of now makes the survey day count from today.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).firstInstallTime = System.currentTimeMillis();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        // A browser for https VIEW intents lets the survey link resolve when the reminder is
        // tapped.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, web);
        SurveyReceiver.instance = null; // an earlier test's app's
        // the terms screen, which the launcher opens while they are not accepted
        AppPreferences.prefs.edit().putBoolean("eula.onboarded", false).commit();
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class).setup().get();
        eula.findViewById(R.id.checkBox).performClick();
        eula.findViewById(R.id.eula_continue_button).performClick();
        idle();

        // The expected survey time is today at 17:30:00.000; the seven days are added in the
        // assert.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 17);
        today.set(Calendar.MINUTE, 30);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Index 0 holds the survey time and index 1 the reminder; one stays 0 if its alarm is
        // missing.
        long[] at = new long[2];
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Alarms set with a listener have no PendingIntent and are mapped to an empty action.
            String action = alarm.operation == null ? "" : shadowOf(alarm.operation).getSavedIntent().getAction();
            if (action.equals("action.survey.broadcast")) at[0] = alarm.triggerAtTime;
            if (action.equals("action.survey.reminder.broadcast")) at[1] = alarm.triggerAtTime;
        }
        // A 2000 ms tolerance covers the time between scheduling and this check.
        assertEquals(today.getTimeInMillis() + TimeUnit.DAYS.toMillis(7), at[0], 2000);
        assertEquals(at[0] + TimeUnit.DAYS.toMillis(3), at[1], 2000);

        // days later, a new process: the receivers of the old one are gone, the app starts again
        context.unregisterReceiver(SurveyReceiver.instance);
        SurveyReceiver.instance = null;
        // EventBus rejects a second register of the same subscriber, so both are removed before
        // onCreate runs again.
        EventBus.getDefault().unregister(StatsRecorder.INSTANCE);
        EventBus.getDefault().unregister(AnalyticsTracker.INSTANCE);
        ((JumperApp) context).onCreate();

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        fireAlarm("action.survey.broadcast");
        Notification survey = shadowOf(notifications).getNotification(11002);
        assertNotNull("survey notification 11002", survey);
        // The delete intent records the survey as dismissed; cancelling the notification next
        // frees id 11002.
        survey.deleteIntent.send();
        notifications.cancel(11002);
        idle();
        fireAlarm("action.survey.reminder.broadcast");
        // The reminder reuses id 11002, so this lookup finds only the reminder's post after the
        // cancel.
        Notification reminder = shadowOf(notifications).getNotification(11002);
        assertNotNull("reminder 11002", reminder);
        // Clearing earlier started activities makes the next one read the link started by the tap.
        shadowOf((Application) context).clearNextStartedActivities();
        reminder.contentIntent.send();
        idle();
        Intent link = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(context.getString(R.string.survey_link), link.getDataString());
    }
}
