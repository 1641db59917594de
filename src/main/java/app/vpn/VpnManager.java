package app.vpn;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.lifecycle.LiveData;

import app.cache.usage.ExpiryCleaner;
import app.cache.usage.UsageCache;
import app.callback.ErrorCallback;
import app.dns.holder.DnsHolder;
import app.scheduler.TaskScheduler;
import app.stats.StatsRecorder;

import com.lantavia.ids.LocalVPNService;
import com.common.android.shared.cloud.BdCloudComm;

import java.util.Calendar;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

import androidx.core.os.HandlerCompat;
import androidx.lifecycle.MutableLiveData;

/**
 * Keeps the global state of the local VPN service and starts or stops it.
 */
public final class VpnManager {

    /**
     * Kept as a static field only; the shown code gives it no members.
     */
    public static final Companion companion = new Companion();

    public Context context;
    public final DnsHolder appEnvironment;
    public final HashSet<String> seenHosts;
    public final HashSet<String> pendingHosts;
    public static VpnManager instance;
    public LocalVPNService vpnService;
    public static ErrorCallback analytics;
    public final DnsHostLiveData dnsHost;
    public static String lastError;
    public static String lastTag;
    public static boolean followUpScheduled;

    /**
     * The name the rest of the app uses for the singleton; the constructor sets it together with
     * instance, so the two stay the same object.
     */
    public static VpnManager sInstance;
    /**
     * Nimbus cloud identity of this install: the constructor takes it from the cloud identity, and
     * the application sets the same values again.
     */
    public static String nimbusClientId;
    public static String nimbusUuid;
    /** The Nimbus UUID under the name VpnSettings reads; the same value as nimbusUuid. */
    public static String NIMBUS_UUID;
    /** Receives the failures reported through analytics (set by the application). */
    public static ErrorCallback crashReporter;
    /** True after the app was updated to a new version (set by the application). */
    public static boolean productUpdated;

    /**
     * The apps the user chose to keep outside the VPN (written under the name whitelistedApps,
     * read by LocalVPNService as excludedApps: one set).
     */
    public final HashSet<String> excludedApps = new HashSet<>();
    public final HashSet<String> whitelistedApps = excludedApps;
    /**
     * The apps kept outside the VPN by the remote default (written as seenHosts, read by
     * LocalVPNService as defaultExcludedApps: one set).
     */
    public final HashSet<String> defaultExcludedApps;
    /** The current DoH host as read-only LiveData (the same object as dnsHost). */
    public final LiveData<String> dnsHostLiveData;

    public VpnManager(Context context) {
        this.context = context;
        appEnvironment = new DnsHolder(context);
        seenHosts = new HashSet<>();
        pendingHosts = new HashSet<>();
        dnsHost = new DnsHostLiveData(System.getProperty("yonly.doh.servers", "resolver.shield.example").split(",")[0]);
        defaultExcludedApps = seenHosts;
        dnsHostLiveData = dnsHost;
        // The failures reported through analytics go to the crash reporter the application set.
        analytics = error -> crashReporter.onError(error);
        nimbusClientId = BdCloudComm.getNimbusClientId();
        nimbusUuid = BdCloudComm.getNimbusUUID();
        NIMBUS_UUID = nimbusUuid;
        // The newest manager is the process's singleton under both names.
        instance = this;
        sInstance = this;
    }

    /** Whether a VpnManager was created in this process. */
    public static boolean isInitialized() {
        return sInstance != null;
    }

    /**
     * Returns whatever was last stored in the static field, or null if nothing has set it; the
     * constructor never sets it.
     */
    public static VpnManager getInstance() {
        // Since instance was joined with sInstance, the constructor does set it.
        return instance;
    }

    /** @return the LiveData that shows the running state of the local VPN service. */
    public final LiveData<Boolean> getRunningLiveData() {
        MutableLiveData<Boolean> runningLiveData = LocalVPNService.runningLiveData;
        return runningLiveData;
    }

    /**
     * Starts the local VPN service.
     */
    public final VpnResult startVpn() {
        // A bound service instance means the tunnel is already up, so this reports success without
        // preparing or starting again.
        if (vpnService != null) {
            return new VpnResult(0, null);
        }
        // A non-null intent means the user has not yet granted VPN consent; the caller must launch
        // it and call again after approval.
        Intent intent = VpnService.prepare(this.context);
        VpnResult result;
        if (intent != null) {
            // Code 1 carries the consent intent; nothing is started in this branch.
            result = new VpnResult(1, intent);
        } else {
            Intent serviceIntent = new Intent(this.context, LocalVPNService.class);
            StatsRecorder stats = StatsRecorder.INSTANCE;
            // The statistics need their settings and counters before the first answer is counted.
            StatsRecorder.bind(this.context);
            synchronized (StatsRecorder.lock) {
                // Day 0 means no day has been recorded yet, so nothing is flushed on the very
                // first start.
                if (StatsRecorder.mLogData.getDay() != 0L) {
                    // Logs and day stats are sent only when the stored day differs from today,
                    // before the day is overwritten below.
                    if (StatsRecorder.mLogData.getDay() != stats.getCurrentDay()) {
                        stats.sendLogs();
                        stats.sendDayStats();
                    }
                }
                StatsRecorder.mLogData.setDay(stats.getCurrentDay());
                stats.clearQueriesFile();
                stats.onServiceStart();
                StatsRecorder.started = true;
            }

            // The started flag under the lock keeps a second start from spawning another cleanup
            // thread.
            synchronized (UsageCache.flushLock) {
                // While enabled, the cleanup keeps running every minute.
                UsageCache.enabled = true;
                if (!UsageCache.started) {
                    // An earlier start's cleanup thread ends, so only one cleanup chain runs.
                    if (UsageCache.cleanupHandler != null) {
                        UsageCache.cleanupHandler.getLooper().quit();
                    }
                    HandlerThread handlerThread = new HandlerThread("Query-cleanup");
                    handlerThread.start();
                    Handler handler = HandlerCompat.createAsync(handlerThread.getLooper());
                    handler.post(new ExpiryCleaner(handler));
                    UsageCache.cleanupHandler = handler;
                    UsageCache.started = true;
                }
            }

            // From API 26 a background start must go through startForegroundService, which obliges
            // the service to go foreground promptly.
            if (Build.VERSION.SDK_INT >= 26) {
                this.context.startForegroundService(serviceIntent);
            } else {
                this.context.startService(serviceIntent);
            }

            // The first-start preference is set to false before scheduling, so the follow-up is
            // planned at most once per install.
            if (!followUpScheduled) {
                IdsSettings settings = IdsSettings.getInstance(this.context);
                if (settings.prefs.getBoolean("tunnel.first.start", true)) {
                    settings = IdsSettings.getInstance(this.context);
                    settings.prefs.edit().putBoolean("tunnel.first.start", false).apply();
                    TaskScheduler scheduler = TaskScheduler.getInstance(this.context);
                    // On the first start, schedule the follow-up for 19:30, or for the next day from 15:00 on
                    Calendar calendar = Calendar.getInstance();
                    // Fields 11, 12 and 5 are HOUR_OF_DAY, MINUTE and DAY_OF_MONTH. Starting at
                    // 14:00 gives 19:30 today; starting at 16:00 gives 19:30 tomorrow.
                    int hour = calendar.get(11);
                    calendar.set(11, 19);
                    calendar.set(12, 30);
                    if (hour >= 15) {
                        calendar.add(5, 1);
                    }

                    // The delay is passed in seconds; seconds and milliseconds of the calendar are
                    // left from now, so it is only minute-accurate.
                    scheduler.scheduleOneOffTask2(0, "actions.follow.up", null, (calendar.getTimeInMillis() - System.currentTimeMillis()) / 1000, true, true);
                    Context context = this.context;
                    // The receiver is registered once per process and kept in a static field so
                    // later starts reuse it.
                    if (FollowUpReceiver.instance == null) {
                        FollowUpReceiver receiver = new FollowUpReceiver();
                        context.registerReceiver(receiver, new IntentFilter("actions.follow.up"));
                        FollowUpReceiver.instance = receiver;
                    }
                }
            }

            result = new VpnResult(0, null);
        }

        return result;
    }

    /**
     * Stops the local VPN service.
     */
    public final void stopVpn() {
        LocalVPNService service = this.vpnService;
        if (service != null) {
            // The running state is cleared before the executor is shut down and cleanup runs.
            service.updateRunningState(false);
            ExecutorService executor = service.executor;
            if (executor != null) {
                // shutdownNow interrupts running work; clearing the field lets a later start
                // create a fresh executor.
                executor.shutdownNow();
                service.executor = null;
            }

            TaskScheduler.getInstance(getInstance().appEnvironment.context).cancelTask2("com.lantavia.ids.DNS_UPDATE");
            service.cleanup();
        }

        // These flags are reset even when no service is bound, so the next start reinitialises
        // stats and the cleanup thread check.
        synchronized (StatsRecorder.lock) {
            StatsRecorder.started = false;
        }

        synchronized (UsageCache.flushLock) {
            UsageCache.started = false;
            UsageCache.enabled = false;
        }
    }

    /** The name JumperApp uses for startVpn(). */
    public final VpnResult start() {
        return startVpn();
    }

    /** The name WhitelistRepository uses for stopVpn(). */
    public final void stop() {
        stopVpn();
    }

    /** The name WhitelistRepository uses for getRunningLiveData(). */
    public final LiveData<Boolean> getRunningState() {
        return getRunningLiveData();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
