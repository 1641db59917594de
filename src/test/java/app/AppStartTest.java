/*
 * Robolectric tests that the application's onCreate, run by the runner for each test, leaves its
 * singletons, network clients, runtime receivers, alarms, periodic work and stored preferences in
 * place. One LocalServer is shared by the whole class, and all three Retrofit clients are expected
 * to point at its base URL. Each test ends with AppProcess.reset so static state from one start
 * does not reach the next; startWithEarlierDataRestoresIt also resets by hand and runs onCreate a
 * second time over planted data. The assertions read static fields directly, so the main looper is
 * idled before they are checked.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Looper;
import android.util.Pair;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.analytics2.EventSender;
import app.core.AppPreferences;
import app.data.YonlyRepository;
import app.ixtelin.DismissReceiver;
import app.ixtelin.KeepAliveReceiver;
import app.karma.network.ApiClientHolder;
import app.network2.RetrofitHolder;
import app.session.SessionTracker;
import app.stats.StatsRecorder;
import app.update.UpdateReceiver;
import app.vpn.VpnManager;

import com.common.android.shared.BDUtils;
import com.common.android.shared.VersionPrefs;
import com.lantavia.karma.cache.EventsDB;
import com.lantavia.yonly.JumperApp;
import com.lantavia.yonly.data.database.YonlyDatabase;
import com.logging.LogConfig;
import com.product.karma.network.model.ClientInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's core start: the manifest's JumperApp runs its onCreate to the end and
 * leaves what the rest of the app relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Shared by every test of the class; its base URL is the one all three Retrofit clients must
     * use.
     */
    private static LocalServer server;

    /** The outside hosts on this machine, and no clients or receivers left from an earlier start in this process. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; the returned server is kept for the URL checks and for
        // stopping it.
        server = AppProcess.start(null);
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server from startServer after the last test of the class.
        AppProcess.stop(server);
    }

    @After
    public void tearDown() {
        // Clears what this test's start left behind, so the next test's start is not mixed with
        // it.
        AppProcess.reset();
    }

    @Test
    public void startRunsToItsEnd() throws Exception {
        // The application Robolectric built from the manifest; its onCreate has already run by
        // this point.
        Application app = RuntimeEnvironment.getApplication();
        // Runs the main-thread work the start posted, so deferred steps are done before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The start keeps the application object in a static field, and it must be this same
        // instance.
        assertSame(app, JumperApp.instance);
        // both Room databases, the three Retrofit clients on the configured hosts
        assertNotNull(YonlyDatabase.INSTANCE);
        assertNotNull(EventsDB.INSTANCE);
        // The expected URL adds '/' to the server's base URL because an HttpUrl with no path
        // prints with its root path '/'.
        assertEquals(server.baseUrl() + "/", RetrofitHolder.retrofitPrimary.baseUrl().toString());
        assertEquals(server.baseUrl() + "/", RetrofitHolder.retrofitSecondary.baseUrl().toString());
        assertEquals(server.baseUrl() + "/", ApiClientHolder.retrofitClient.baseUrl().toString());
        assertNotNull(EventSender.instance);
        // Right after a first start the account state holds 0.
        assertEquals(Integer.valueOf(0), YonlyRepository.INSTANCE.getAccountState().getValue());
        // sessions restored (none stored yet)
        assertTrue(SessionTracker.mSessionPairList.isEmpty());
        // With no stored session pairs there is nothing to add up, so the total is 0.
        assertEquals(Long.valueOf(0), SessionTracker.totalTime.getValue());
        // receivers
        List<Class<?>> receivers = new ArrayList<>();
        // Collects the class of every receiver registered at runtime; receivers declared only in
        // the manifest are not in this list.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) receivers.add(w.broadcastReceiver.getClass());
        for (Class<? extends BroadcastReceiver> c : Arrays.asList(DismissReceiver.class, KeepAliveReceiver.class, UpdateReceiver.class)) {
            // The message names the missing class and every registered one, so a failure shows
            // what was registered instead.
            assertTrue(c + " in " + receivers, receivers.contains(c));
        }
        // The start must subscribe the stats recorder to the default EventBus.
        assertTrue(EventBus.getDefault().isRegistered(StatsRecorder.INSTANCE));
        // daily keep-alive and the Connect cloud's daily ping (without Play services: AlarmManager)
        assertEquals(TimeUnit.DAYS.toMillis(1), AppProcess.alarm("action.keep.alive").interval);
        assertEquals(TimeUnit.DAYS.toMillis(1), AppProcess.alarm("com.lantavia.connect.daily.ping").interval);
        // periodic work
        for (String work : new String[] {"UPDATE_VERSION", "fetch_firebase_config"}) {
            // get() blocks until WorkManager answers the query for that unique work name.
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(work).get();
            // The first entry of each unique work must be waiting to run; the work name is the
            // failure message.
            assertEquals(work, WorkInfo.State.ENQUEUED, infos.get(0).getState());
        }
        // client info of the usage events
        assertEquals("phone", ClientInfo.getCurrent().getDeviceType());
        // The device id is the MD5-based device id upper-cased with Locale.ENGLISH, so its letters
        // do not depend on the default locale.
        assertEquals(BDUtils.getDeviceIDmd5(app).toUpperCase(Locale.ENGLISH), ClientInfo.getCurrent().getDeviceId());
        // Only checks that some sensor name was filled in, not which one.
        assertFalse("undefined".equals(ClientInfo.getCurrent().getSensorName()));
        // first run: the version code is kept, one start counted
        assertEquals(BDUtils.getRunningAppVersionCode(app), VersionPrefs.getInstance().prefs.getInt("app_version_code", -1));
        // The counter reads 0 when absent, so one start leaves 1.
        assertEquals(1, AppPreferences.prefs.getInt("app.start.count", 0));
    }

    /** A start with the data of an earlier run: its open session is closed, the whitelist goes to the VPN, an update is seen. */
    @Test
    public void startWithEarlierDataRestoresIt() {
        // The runner's start has already run once; this test plants earlier data and then calls
        // onCreate a second time by hand.
        JumperApp app = (JumperApp) RuntimeEnvironment.getApplication();
        // One reference time, so the planted session and the assertions agree to the millisecond.
        long now = System.currentTimeMillis();
        // An open session that began 60 000 ms before now and may have ended now, plus one
        // whitelisted package; commit() writes synchronously, so onCreate reads them.
        AppPreferences.prefs.edit().putLong("session.start.time", now - 60_000).putLong("session.possible.end.time", now)
                .putStringSet("whitelist.apps", new HashSet<>(Arrays.asList("org.example.bank"))).commit();
        // A stored version one below the running one makes this start an update.
        VersionPrefs.getInstance().prefs.edit().putInt("app_version_code", BDUtils.getRunningAppVersionCode(app) - 1).commit();
        // Cleared first, so the assertion below shows that this start set it.
        VpnManager.productUpdated = false;
        // Drops the first start's state; the preferences just written must survive it, because the
        // start count below depends on them.
        AppProcess.reset();

        app.onCreate();

        // The open session becomes one closed pair of (start, possible end).
        assertEquals(Arrays.asList(Pair.create(now - 60_000, now)), SessionTracker.mSessionPairList);
        // Once the session is closed, its open-start key is removed.
        assertFalse(AppPreferences.prefs.contains("session.start.time"));
        // The closed pair is persisted in the stored pair string, which then contains its end
        // time.
        assertTrue(AppPreferences.prefs.getString("session.pairs", "").contains(String.valueOf(now)));
        // Total time is in seconds: 60 000 ms between start and end gives 60.
        assertEquals(Long.valueOf(60), SessionTracker.totalTime.getValue());
        // The stored whitelist reaches the VPN manager's instance.
        assertTrue(VpnManager.sInstance.whitelistedApps.contains("org.example.bank"));
        // The stored version code is below the running one, so the update flag is set.
        assertTrue(VpnManager.productUpdated);
        assertEquals(BDUtils.getRunningAppVersionCode(app), VersionPrefs.getInstance().prefs.getInt("app_version_code", -1));
        // The runner's start plus this one make 2.
        assertEquals(2, AppPreferences.prefs.getInt("app.start.count", 0));
    }

    /** A day later the Connect cloud's daily ping alarm goes off: AlarmReceiver sends the ping, the server answers it. */
    @Test
    public void dailyPingIsAnswered() {
        // Lets the start finish scheduling its alarms before one is fired.
        shadowOf(Looper.getMainLooper()).idle();
        LogConfig.enabled = true; // the app's log (its start turns it off) tells the answer
        // Fires the daily-ping alarm at once instead of waiting a day, which sends its
        // PendingIntent.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class))
                .fireAlarm(AppProcess.alarm("com.lantavia.connect.daily.ping"));
        // Polls for up to 10 000 ms, idling the main looper on each round so callbacks posted to
        // it can run, until the receiver logs the server's 200 answer.
        AppProcess.waitFor(() -> ShadowLog.getLogsForTag("ConnectPingReceiver").stream()
                .anyMatch(log -> log.msg.equals("ping sent, answer 200")), 10_000, () -> shadowOf(Looper.getMainLooper()).idle());
    }
}
