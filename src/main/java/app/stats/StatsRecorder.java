/*
 * Keeps one shared LogData of query counters and fills it from recordEvent and from block
 * notifications received on the EventBus. It backs the counters up as JSON every five minutes, and
 * at each half-hour boundary posts them on the EventBus and zeroes them. bind must run first: it
 * sets settings and logData, and every method that reads them throws
 * UninitializedPropertyAccessException while they are null. A start made while started is false
 * creates two HandlerThreads, one for each periodic task. Each task reschedules itself only while
 * started holds and its handler is still the current one, and the half-hour task shuts down both
 * threads of its start once it stops.
 */
package app.stats;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.Settings;
import app.cache.usage.UsageCache;
import app.notification.NotificationType;
import app.vpn.IdsSettings;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class StatsRecorder {

    /**
     * Handler of the half-hour thread created by the most recent startKarmaUpdater.
     * KarmaUpdateTask compares its own looper with this handler's to tell whether it is still
     * current.
     */
    public static Handler karmaHandler;
    public static final StatsRecorder instance = new StatsRecorder();
    /** The name VpnManager uses for the singleton: the same object as instance. */
    public static final StatsRecorder INSTANCE = instance;

    /**
     * The counters every method here updates. It is null until bind sets it.
     */
    public static LogData logData;

    /**
     * Handler of the five-minute backup thread created by the most recent startBackUpUpdater.
     */
    public static Handler backUpHandler;

    /**
     * Guards the counters in logData. recordEvent, both periodic tasks and
     * onBlockNotificationShown all take it, so a half-hour publish and reset never interleaves
     * with a count.
     */
    public static final Object lock = new Object();

    public static Settings settings;
    /**
     * Checked by startBackUpUpdater and startKarmaUpdater to skip creating threads, and by both
     * tasks to decide whether to reschedule. While it is false, the next run of each task ends its
     * chain.
     */
    public static boolean started;

    /**
     * The names other code uses for logData (mLogData: VpnManager; stats: the application) and for
     * settings (mSettings: the application). bind() makes each the same object as the name used
     * here.
     */
    public static LogData mLogData;
    public static LogData stats;
    public static Settings mSettings;

    /**
     * Sets settings and logData before the statistics are used: the ones the application gave
     * (mSettings, stats) when it gave them, otherwise the IDS settings and the counters restored
     * from their backup (new counters when there is none). Registers the recorder on the EventBus,
     * so it counts the block notifications shown.
     */
    public static void bind(Context context) {
        synchronized (lock) {
            // Objects already set are kept, so a repeated bind only refreshes the aliases.
            if (settings == null) {
                settings = mSettings != null ? mSettings : IdsSettings.getInstance(context);
            }
            if (logData == null) {
                logData = stats;
            }
            // Runs only when the application gave no counters: it restores the JSON written by
            // BackUpUpdateTask. A backup that yields null falls through to zeroed counters.
            if (logData == null) {
                String json = settings.getStatsJson();
                logData = json != null ? new Gson().fromJson(json, LogData.class) : null;
            }
            if (logData == null) {
                logData = new LogData();
            }
            // Points every alias at the chosen objects. Assigning one of these names later does
            // not update the others.
            mSettings = settings;
            mLogData = logData;
            stats = logData;
        }
        // Checked first because EventBus refuses to register the same subscriber twice, which lets
        // bind be called more than once.
        if (!EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().register(instance);
        }
    }

    /** Today as a number of local calendar days since 1970 (never 0, which means "no day yet"). */
    public final long getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        // Adds the zone and daylight offsets before dividing, so the day changes at local
        // midnight. For example, at 23:30 UTC in a zone two hours ahead, local time is 01:30 and
        // the result is already the next day, since toDays truncates.
        long localMillis = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return TimeUnit.MILLISECONDS.toDays(localMillis);
    }

    /**
     * Publishes the counters left from an earlier day (as the half-hour updater does), so they are
     * not mixed into today's. Callers hold lock.
     */
    public final void sendLogs() {
        // Posts only when totalRequests is nonzero, so an earlier day with no queries sends
        // nothing.
        saveLogData();
    }

    /**
     * Closes the earlier day's statistics after sendLogs: zeroes the counters and starts today's
     * slot. Callers hold lock.
     */
    public final void sendDayStats() {
        // Resets before setting the slot, because resetCounters leaves currentTimeSlot untouched
        // and also calls settings.clearLogDataBackup.
        resetCounters();
        logData.setCurrentTimeSlot(getNextHalfHourSeconds());
    }

    /** Drops the per-minute query counts kept from an earlier run, and publishes the empty map. */
    public final void clearQueriesFile() {
        // usageCounts is cleared under UsageCache.lock. A new empty map, separate from the cleared
        // one, is posted afterwards outside that lock.
        synchronized (UsageCache.lock) {
            UsageCache.usageCounts.clear();
        }
        UsageCache.countsSubject.postValue(new LinkedHashMap<>());
    }

    /**
     * On each start of the service: gives counters that never had a slot the current one and starts
     * the five-minute backup and the half-hour publishing. Callers hold lock and set started after.
     */
    public final void onServiceStart() {
        // A slot of 0 comes from new LogData. A nonzero slot restored from the backup is kept as
        // it is.
        if (logData.getCurrentTimeSlot() == 0L) {
            logData.setCurrentTimeSlot(getNextHalfHourSeconds());
        }
        // The backup updater starts first because KarmaUpdateTask captures backUpHandler when
        // startKarmaUpdater constructs it, so this order gives it the handler of this start. Both
        // calls return at once when started is already true.
        startBackUpUpdater();
        startKarmaUpdater();
    }


    // Backs up the current log data as JSON every five minutes.
    public static final class BackUpUpdateTask implements Runnable {
        @Override
        public void run() {
            // Serializes under lock, so the JSON never mixes counts from before and after a
            // concurrent recordEvent or half-hour reset.
            synchronized (StatsRecorder.lock) {
                Gson gson = new Gson();
                if (StatsRecorder.logData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    throw null;
                }
                // Written with the @SerializedName keys of LogData, the same form bind parses
                // back.
                String logDataJson = gson.toJson(StatsRecorder.logData, LogData.class);
                if (StatsRecorder.settings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSettings");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(logDataJson, "logDataJson");
                StatsRecorder.settings.backUpLogData(logDataJson);
            }

            // Rescheduling is dropped once started is false, or once a later start gave the backup
            // a new thread, which ends this five-minute chain.
            synchronized (StatsRecorder.lock) {
                if (StatsRecorder.started && Looper.myLooper() == StatsRecorder.getBackUpHandler(StatsRecorder.instance).getLooper()) {
                    BackUpUpdateTask runnable = this;
                    // The delay counts from the end of this run, so backups follow each other five
                    // minutes apart rather than on a fixed grid.
                    StatsRecorder.getBackUpHandler(StatsRecorder.instance).postDelayed(runnable, 300000);
                }
            }
        }
    }


    // Publishes and resets the counters at every half-hour boundary.
    public static final class KarmaUpdateTask implements Runnable {
        // The backup handler of the start that created this task.
        private final Handler backUp = StatsRecorder.backUpHandler;

        @Override
        public void run() {
            // Publishing, resetting and starting the new slot all happen in one hold of lock, so
            // every recordEvent lands either in the posted counts or in the next slot.
            synchronized (StatsRecorder.lock) {
                StatsRecorder.instance.saveLogData();
                StatsRecorder.instance.resetCounters();
                if (StatsRecorder.logData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    throw null;
                }
                // Runs are scheduled for a boundary, so flooring the current time usually yields
                // the slot just beginning. For example, a run at 11:00:00.2 gives 11:00:00.
                StatsRecorder.logData.setCurrentTimeSlot(StatsRecorder.instance.getNextHalfHourSeconds());
            }
            if (StatsRecorder.started) {
                if (StatsRecorder.karmaHandler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("karmaPeriodicUpdaterHandler");
                    throw null;
                }
                if (Looper.myLooper() == StatsRecorder.karmaHandler.getLooper()) {
                    KarmaUpdateTask runnable = this;
                    // The delay is recomputed from the clock on each run, so a late run does not
                    // push later boundaries.
                    StatsRecorder.karmaHandler.postDelayed(runnable, StatsRecorder.instance.getMillisUntilNextHalfHour());
                    return;
                }
            }
            // When stopped, or replaced by a later start, this task's karma thread ends, and its
            // backup thread is shut down too, after its queued callbacks are removed.
            Looper.myLooper().quit();
            // Uses the captured handler rather than backUpHandler, so a backup thread created by a
            // newer start keeps running.
            backUp.removeCallbacksAndMessages(null);
            backUp.getLooper().quit();
        }
    }

    /**
     * Throws UninitializedPropertyAccessException until the first startBackUpUpdater has set
     * backUpHandler.
     */
    public static final Handler getBackUpHandler(StatsRecorder recorder) {
        Handler handler = backUpHandler;
        if (handler != null) {
            return handler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("backUpPeriodicUpdaterHandler");
        throw null;
    }

    /**
     * Each event adds one to totalRequests, one to blockedCount or cacheHitCount when flagged, one
     * to exactly one response-time bucket, one to at most one status counter, and its resolveTime
     * to totalTime. For example, resolveTime 750, blocked, with status NXDOMAIN adds one each to
     * totalRequests, blockedCount, responseTimeBucket1 and nxDomainCount, and adds 750 to
     * totalTime.
     */
    public final void recordEvent(LogEvent logEvent) {
        // A null event throws NullPointerException before lock is taken.
        Intrinsics.checkNotNullParameter(logEvent, "event");
        Object obj = lock;
        synchronized (obj) {
            LogData data = logData;
            if (data != null) {
                data.setTotalRequests(data.getTotalRequests() + 1);
                if (logEvent.blocked) {
                    data = logData;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    }
                    data.setBlockedCount(data.getBlockedCount() + 1);
                }
                if (logEvent.isCacheHit) {
                    data = logData;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    }
                    data.setCacheHitCount(data.getCacheHitCount() + 1);
                }
                int resolveTime = logEvent.resolveTime;
                // The four ranges cover every int value, so each event lands in exactly one
                // bucket: negative values go to bucket 0 and everything from 2000 up goes to
                // bucket 3.
                if (resolveTime < 500) {
                    data = logData;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    }
                    data.setResponseTimeBucket0(data.getResponseTimeBucket0() + 1);
                } else if (500 <= resolveTime && 999 >= resolveTime) {
                    data = logData;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    }
                    data.setResponseTimeBucket1(data.getResponseTimeBucket1() + 1);
                } else if (1000 <= resolveTime && 1999 >= resolveTime) {
                    data = logData;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    }
                    data.setResponseTimeBucket2(data.getResponseTimeBucket2() + 1);
                } else if (resolveTime >= 2000) {
                    data = logData;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    }
                    data.setResponseTimeBucket3(data.getResponseTimeBucket3() + 1);
                }
                // Statuses are compared exactly and null-safely. An event with any other status,
                // or none, still counts in totalRequests, its bucket and totalTime.
                if (Intrinsics.areEqual(logEvent.status, "SERVFAIL")) {
                    data = logData;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    }
                    data.setServFailCount(data.getServFailCount() + 1);
                } else if (Intrinsics.areEqual(logEvent.status, "NXDOMAIN")) {
                    data = logData;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    }
                    data.setNxDomainCount(data.getNxDomainCount() + 1);
                } else if (Intrinsics.areEqual(logEvent.status, "NOERROR")) {
                    data = logData;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    }
                    data.setNoErrorCount(data.getNoErrorCount() + 1);
                } else if (Intrinsics.areEqual(logEvent.status, "TIMEOUT")) {
                    data = logData;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    }
                    data.setTimeoutCount(data.getTimeoutCount() + 1);
                }
                data = logData;
                if (data == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                }
                // resolveTime is widened to long before it is added.
                data.setTotalTime(data.getTotalTime() + ((long) logEvent.resolveTime));
                return;
            }
            // Reached only when bind has not set logData. Nothing is counted and
            // UninitializedPropertyAccessException is thrown.
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
            throw null;
        }
    }


    // Start of the current half-hour slot, in epoch seconds.
    public final long getNextHalfHourSeconds() {
        Calendar calendar = Calendar.getInstance();
        // Calendar field 12 is MINUTE, 13 is SECOND and 14 is MILLISECOND. The minute is floored
        // to 0 or 30 and the finer fields are zeroed, so 10:47:12.5 becomes 10:30:00.000.
        if (calendar.get(12) >= 30) {
            calendar.set(12, 30);
        } else {
            calendar.set(12, 0);
        }
        calendar.set(13, 0);
        calendar.set(14, 0);
        Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance().a\u2026MILLISECOND, 0)\n        }");
        // Integer division to epoch seconds, which is exact because the milliseconds were zeroed.
        return calendar.getTimeInMillis() / 1000;
    }

    public final long getMillisUntilNextHalfHour() {
        // The current time is read before the Calendar, so the result can exceed the true wait by
        // the few milliseconds between the two reads.
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "it");
        // Adding 30 minutes and then flooring gives the next boundary. For example, 10:17:05
        // becomes 10:47:05, which floors to 10:30:00, about 12 min 55 s away. Exactly 10:30:00.000
        // gives 11:00:00, a full 30 minutes.
        calendar.setTimeInMillis(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(30));
        if (calendar.get(12) >= 30) {
            calendar.set(12, 30);
        } else {
            calendar.set(12, 0);
        }
        calendar.set(13, 0);
        calendar.set(14, 0);
        Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance().a\u2026MILLISECOND, 0)\n        }");
        return calendar.getTimeInMillis() - currentTimeMillis;
    }

    /**
     * Zeroes every counter but leaves currentTimeSlot and day, then calls
     * settings.clearLogDataBackup. KarmaUpdateTask and sendDayStats call it while holding lock and
     * then set the new slot themselves.
     */
    public final void resetCounters() {
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setServFailCount(0);
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setNxDomainCount(0);
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setNoErrorCount(0);
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setTimeoutCount(0);
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setTotalRequests(0);
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setBlockedCount(0);
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setResponseTimeBucket0(0);
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setResponseTimeBucket1(0);
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setResponseTimeBucket2(0);
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setResponseTimeBucket3(0);
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setTotalTime(0);
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setBlockNotificationShownCount(0);
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        logData.setCacheHitCount(0);
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSettings");
        }
        settings.clearLogDataBackup();
    }

    public final void saveLogData() {
        if (logData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogData");
        }
        // Posts the shared instance itself. A slot with no queries publishes nothing, even when
        // block notifications were counted.
        if (logData.getTotalRequests() != 0) {
            EventBus.getDefault().post(logData);
        }
    }

    public final void startBackUpUpdater() {
        Object obj = lock;
        synchronized (obj) {
            // Returns when started is already true, so a repeated start keeps the threads already
            // running.
            if (started) {
                return;
            }
        }
        HandlerThread handlerThread = new HandlerThread("backup-updater");
        handlerThread.start();

        // Replaces backUpHandler. A BackUpUpdateTask of an earlier start then sees a different
        // looper and stops rescheduling.
        backUpHandler = new Handler(handlerThread.getLooper());

        BackUpUpdateTask runnable = new BackUpUpdateTask();
        if (backUpHandler != null) {
            // The first backup comes five minutes after the start, and BackUpUpdateTask
            // reschedules itself from then on.
            backUpHandler.postDelayed(runnable, (long) 300000);

            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("backUpPeriodicUpdaterHandler");
    }

    public final void startKarmaUpdater() {
        Object obj = lock;
        synchronized (obj) {
            if (started) {
                return;
            }
        }
        HandlerThread handlerThread = new HandlerThread("karma-updater");
        handlerThread.start();

        // Replaces karmaHandler. A KarmaUpdateTask of an earlier start then sees a different
        // looper and shuts its threads down on its next run.
        karmaHandler = new Handler(handlerThread.getLooper());

        KarmaUpdateTask runnable = new KarmaUpdateTask();
        if (karmaHandler != null) {
            // The first run lands on the next half-hour boundary, not 30 minutes from now. For
            // example, a start at 10:17 runs first at 10:30.
            karmaHandler.postDelayed(runnable, getMillisUntilNextHalfHour());
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("karmaPeriodicUpdaterHandler");
    }

    /**
     * EventBus delivers these only after bind has registered instance. A type-2 notification
     * increments blockNotificationShownCount under lock, or throws
     * UninitializedPropertyAccessException while logData is null, and any other type is ignored.
     */
    @Subscribe
    public final void onBlockNotificationShown(NotificationType notificationType) {
        Intrinsics.checkNotNullParameter(notificationType, "notificationType");
        if (notificationType.type == 2) {
            Object obj = lock;
            synchronized (obj) {
                LogData data = logData;
                if (data != null) {
                    data.setBlockNotificationShownCount(data.getBlockNotificationShownCount() + 1);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mLogData");
                    throw null;
                }
            }
        }
    }
}
