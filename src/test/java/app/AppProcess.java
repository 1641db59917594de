package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.analytics.AnalyticsTracker;
import app.analytics2.EventSender;
import app.core.AppExecutors;
import app.core.AppPreferences;
import app.ixtelin.BlockingReasonReceiver;
import app.ixtelin.DismissReceiver;
import app.ixtelin.KeepAliveReceiver;
import app.ixtelin.NewsletterReceiver;
import app.ixtelin.SurveyReceiver;
import app.karma.network.ApiClientHolder;
import app.network2.RetrofitHolder;
import app.scheduler.TaskScheduler;
import app.session.SessionReceiver;
import app.session.SessionTracker;
import app.stats.StatsRecorder;
import app.vpn.FollowUpReceiver;
import app.vpn.IdsSettings;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lantavia.karma.cache.EventsDB;
import com.lantavia.yonly.data.database.YonlyDatabase;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import localserver.Http;
import localserver.LocalServer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The tests that start the app (JumperApp) again and again in one JVM: the local server as its
 * outside hosts, and what a new process starts without.
 */
public final class AppProcess {
    private static final String[] PROPERTIES = {"yonly.connect.url", "yonly.karma.url", "yonly.tenor.url",
            "remote_config_url", "yonly.doh.servers"};

    private AppProcess() {
    }

    /** A local server as the app's hosts, before the app starts; see {@link #serve}. */
    public static LocalServer start(String remoteValues) throws IOException {
        return serve(LocalServer.start(0), remoteValues);
    }

    /**
     * Points the Connect, backend and Tenor hosts at the server and, with remote values (a JSON
     * object), the remote config too, holding them; then {@link #reset}.
     */
    public static LocalServer serve(LocalServer server, String remoteValues) throws IOException {
        for (int i = 0; i < 3; i++) System.setProperty(PROPERTIES[i], server.baseUrl());
        if (remoteValues != null) {
            System.setProperty("remote_config_url", server.baseUrl() + "/remote-config");
            remoteValues(server, remoteValues);
        }
        retrofitOnAndroid();
        reset();
        return server;
    }

    /**
     * Retrofit as on a phone, before the app builds its clients: it takes its Android platform,
     * which hands each call's callback to the main thread, when the VM is Dalvik.
     */
    public static void retrofitOnAndroid() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppProcess.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Stops the servers and clears the host properties. */
    public static void stop(LocalServer... servers) {
        for (LocalServer server : servers) server.stop();
        for (String property : PROPERTIES) System.clearProperty(property);
    }

    /** Sets remote config values on the server (POST /remote-config). */
    public static void remoteValues(LocalServer server, String json) throws IOException {
        assertEquals(200, Http.post(server.baseUrl() + "/remote-config", null, json, Map.of()).getResponseCode());
    }

    /** Onboarding done, so that MainActivity opens the dashboard: the settings' editor, to commit. */
    public static SharedPreferences.Editor onboarded() {
        return AppPreferences.prefs.edit().putBoolean("welcome.onboarded", true).putBoolean("eula.onboarded", true)
                .putBoolean("vpn.onboarded", true);
    }

    /**
     * Lets the app start's remote-config fetch land before a test goes on: its values change what
     * the dashboard builds (the network card, the GIF header) and a changed host list restarts a
     * running VPN. The stand-in fetches one at a time, so a second fetch ends after the first.
     */
    public static void remoteConfigSettled() throws InterruptedException {
        Task<Boolean> settled = FirebaseRemoteConfig.getInstance().fetchAndActivate();
        for (long end = System.currentTimeMillis() + 20_000; !settled.isComplete() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the condition until it holds, running one step of the main looper (the test's own way)
     * between polls; fails after the timeout.
     */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis, Runnable step) {
        waitFor(condition, timeoutMillis, step, () -> "");
    }

    /** As above; the failure's message goes on with what the supplier tells at the timeout. */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis, Runnable step, Supplier<String> more) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out" + more.get());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            step.run();
        }
    }

    /** The phone on a validated Wi-Fi network. */
    public static void wifi() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), new NetworkCapabilities.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build());
    }

    /** The alarm set for the action (TaskScheduler schedules through AlarmManager without Play services). */
    public static ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + action);
    }

    /**
     * Drops what JumperApp.onCreate sets up once per process (bus subscribers, receivers, clients,
     * databases, singletons bound to its context), so that the next start sets it up again.
     */
    public static void reset() {
        if (RetrofitHolder.retrofitPrimary != null) settle();
        for (Object subscriber : new Object[] {StatsRecorder.INSTANCE, AnalyticsTracker.INSTANCE}) {
            if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
        }
        TaskScheduler.instance = null;
        IdsSettings.instance = null;
        KeepAliveReceiver.instance = null;
        DismissReceiver.instance = null;
        SessionReceiver.instance = null;
        BlockingReasonReceiver.instance = null;
        NewsletterReceiver.instance = null;
        SurveyReceiver.instance = null;
        FollowUpReceiver.instance = null;
        SessionTracker.sessionActive = false;
        EventSender.instance = null;
        ApiClientHolder.retrofitClient = null;
        RetrofitHolder.retrofitPrimary = null;
        RetrofitHolder.retrofitSecondary = null;
        if (EventsDB.INSTANCE != null) EventsDB.INSTANCE.close();
        EventsDB.INSTANCE = null;
        if (YonlyDatabase.INSTANCE != null) YonlyDatabase.INSTANCE.close();
        YonlyDatabase.INSTANCE = null;
    }

    /**
     * Lets the loads in flight (the parallel executor's, the backend's calls, their callbacks on
     * the main thread and the background writes they hand on) end, so that none lands in the next
     * start's database. Only after a start: the backend's client is built by it.
     */
    private static void settle() {
        ThreadPoolExecutor parallel = (ThreadPoolExecutor) AppExecutors.parallelExecutor;
        Dispatcher calls = ((OkHttpClient) RetrofitHolder.retrofitPrimary.callFactory()).dispatcher();
        waitFor(() -> parallel.getActiveCount() == 0 && parallel.getQueue().isEmpty() && calls.runningCallsCount() == 0,
                10_000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)));
        shadowOf(Looper.getMainLooper()).idle();
        try {
            ((ExecutorService) AppExecutors.backgroundExecutor).submit(() -> { }).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new AssertionError(e);
        }
    }
}
