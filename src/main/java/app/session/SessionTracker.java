/*
 * Keeps the process-wide record of protected time: completed sessions as start and end millisecond
 * pairs, totals for today and the last seven days, and LiveData strings for the displays.
 * SessionReceiver starts a session, and SessionTimeUpdater then calls updateDisplays and
 * rollOverDay every second. endSession appends the finished interval, saves the list and adds its
 * seconds to both totals. All state is static. mSessionPairList and settingsManager must be
 * assigned elsewhere before endSession, rollOverDay, recomputeTotals or recordPossibleEnd run, or
 * those throw.
 */
package app.session;

import android.os.Handler;
import android.util.Pair;

import app.core.AppPreferences;
import app.core.AppUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class SessionTracker implements SessionListener {
    /**
     * Only null-checked here; the actual reads and writes go through the static
     * AppPreferences.prefs.
     */
    public static AppPreferences settingsManager;
    public static Handler sessionTimeUpdaterHandler;
    /**
     * Completed intervals as (start, end) pairs in epoch milliseconds. The running session joins
     * the list only when endSession or a day rollover adds it.
     */
    public static List<Pair<Long, Long>> mSessionPairList;
    /**
     * Both totals cover only intervals already in the list; updateDisplays adds the running
     * session's seconds when showing them.
     */
    public static int weekSeconds;
    public static int todaySeconds;
    /**
     * The minute of the last posted hh:mm labels, which lets updateDisplays skip reposting within
     * the same minute.
     */
    public static long lastMinute;
    /**
     * Zero means no session is running, and currentSessionSeconds then reports 0.
     */
    public static long sessionStartTime;
    public static boolean sessionActive;
    public static long possibleEndTime;
    public static final SessionTracker INSTANCE = new SessionTracker();
    public static MutableLiveData<String> todayTimeHm = new MutableLiveData<>("00:00");
    public static MutableLiveData<String> weekTimeHm = new MutableLiveData<>("00:00");
    public static MutableLiveData<String> todayTimeHms = new MutableLiveData<>("00 : 00 : 00");
    /**
     * The end of the current day in epoch milliseconds. The static block sets it to the start of
     * tomorrow, and each rollover advances it by one day.
     */
    public static long dayEndTime;
    /** Java's name for INSTANCE (the dashboard, the start screen, secured traffic). */
    public static final SessionTracker instance = INSTANCE;
    /** Today's protected time as "hh : mm : ss": the dashboard's secured-traffic card. */
    public static final MutableLiveData<String> sessionTime = todayTimeHms;
    /**
     * JumperApp's totals, in days counted back from today: the long range is the seven-day window
     * recomputeTotals keeps, the short range is today.
     */
    public static final int LONG_RANGE = 7;
    public static final int SHORT_RANGE = 1;
    /** Seconds and number of the sessions over LONG_RANGE, and seconds over SHORT_RANGE. */
    public static MutableLiveData<Long> totalTime = new MutableLiveData<>(0L);
    public static MutableLiveData<Integer> sessionCount = new MutableLiveData<>(0);
    public static MutableLiveData<Long> shortRangeTotalTime = new MutableLiveData<>(0L);

    static {
        long startOfToday = AppUtils.startOfToday();
        dayEndTime = TimeUnit.DAYS.toMillis(1L) + startOfToday;
    }

    public static final void recordPossibleEnd(SessionTracker sessionTracker) {
        possibleEndTime = System.currentTimeMillis();
        if (settingsManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsManager");
            throw null;
        }
        AppPreferences.prefs.edit().putLong("session.possible.end.time", System.currentTimeMillis()).apply();
    }

    @Override // app.session.SessionListener
    public void endSession() {
        // The updater is stopped first: its pending ticks are removed and its thread's looper
        // quits, so no tick runs after the start time is cleared.
        sessionActive = false;
        Handler handler = sessionTimeUpdaterHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            Handler updaterHandler = sessionTimeUpdaterHandler;
            if (updaterHandler != null) {
                updaterHandler.getLooper().quit();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("sessionTimeUpdaterHandler");
                throw null;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        long sessionMillis = currentTimeMillis - sessionStartTime;
        List<Pair<Long, Long>> list = mSessionPairList;
        if (list != null) {
            // The finished interval joins the list before the stored copy is cleared and the full
            // list is saved again.
            list.add(new Pair<>(Long.valueOf(sessionStartTime), Long.valueOf(currentTimeMillis)));
            AppPreferences appPreferences = settingsManager;
            if (appPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingsManager");
                throw null;
            }
            appPreferences.clearSessionTimes();
            AppPreferences preferences = settingsManager;
            if (preferences != null) {
                List<Pair<Long, Long>> pairList = mSessionPairList;
                if (pairList != null) {
                    preferences.saveSessionPairs(pairList);
                    // Example: a session from 10:00:00.000 to 10:01:30.500 lasts 90500 ms, so 90
                    // seconds are added to the week and to today, and the half second is dropped.
                    int sessionSeconds = (int) sessionMillis / 1000;
                    weekSeconds += sessionSeconds;
                    todaySeconds += sessionSeconds;
                    // A start of zero marks that no session is running, for currentSessionSeconds
                    // and formatHm.
                    sessionStartTime = 0;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mSessionPairList");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("settingsManager");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mSessionPairList");
            throw null;
        }
    }

    public final long currentSessionSeconds() {
        // Example: a start 125000 ms ago gives 125 seconds; integer division drops the leftover
        // milliseconds.
        return sessionStartTime != 0 ? (System.currentTimeMillis() - sessionStartTime) / 1000 : 0L;
    }

    public final String formatHm(long seconds) {
        // Seconds become hours and leftover minutes, with the seconds ignored. For example, 3725
        // gives "01:02", and any value under 60 gives "00:00". Hours are not wrapped at 24, so
        // 90000 gives "25:00".
        if (sessionStartTime == 0 || seconds >= 60) {
            Locale locale = Locale.ENGLISH;
            Object[] objArr = {Long.valueOf(seconds / 3600), Long.valueOf((seconds % 3600) / 60)};
            String format = String.format(locale, "%02d:%02d", Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
            return format;
        }
        return "00:00";
    }

    public final String formatHms(long seconds) {
        Locale locale = Locale.ENGLISH;
        // Example: 3725 seconds give "01 : 02 : 05".
        Object[] objArr = {Long.valueOf(seconds / 3600), Long.valueOf((seconds % 3600) / 60), Long.valueOf(seconds % 60)};
        String format = String.format(locale, "%02d : %02d : %02d", Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
        return format;
    }

    public void rollOverDay() {
        // This runs only once the clock has passed the stored day end, and each call moves
        // dayEndTime one day forward.
        if (System.currentTimeMillis() > dayEndTime) {
            todaySeconds = 0;
            lastMinute = 0;
            if (sessionActive) {
                // Split the running session at the end of the day.
                List<Pair<Long, Long>> list = mSessionPairList;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSessionPairList");
                    throw null;
                }
                // The running part up to the day end is closed as its own interval, and the
                // session restarts at the day end, both in preferences and in sessionStartTime.
                // Example: a session from 23:00 seen after midnight stores 23:00 to 24:00 and
                // continues from 00:00.
                list.add(new Pair<>(Long.valueOf(sessionStartTime), Long.valueOf(dayEndTime)));
                if (settingsManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsManager");
                    throw null;
                }
                long dayEnd = dayEndTime;
                AppPreferences.prefs.edit().putLong("session.start.time", dayEnd).apply();
                if (settingsManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsManager");
                    throw null;
                }
                sessionStartTime = AppPreferences.prefs.getLong("session.start.time", 0L);
            }
            dayEndTime += TimeUnit.DAYS.toMillis(1);
            // Recomputing also drops intervals that are now outside the window and persists the
            // list. updateDisplays then shows the reset today total at once.
            recomputeTotals();
            updateDisplays();
        }
    }

    // Keeps only the last seven days of sessions and recomputes the totals from them.
    public final void recomputeTotals() {
        List<Pair<Long, Long>> list = mSessionPairList;
        if (list != null) {
            Iterator<Pair<Long, Long>> it = list.iterator();
            // The window starts six days before the start of today, so together with today it
            // spans seven calendar days.
            long windowStart = AppUtils.startOfToday() - TimeUnit.DAYS.toMillis(6);
            Pair<Long, Long> pair = null;
            while (it.hasNext()) {
                Pair<Long, Long> next = it.next();
                // An interval that ended before the window is dropped. One that started before the
                // window but ends inside it is removed, and its inside part is added after the
                // loop, because changing the list outside the iterator would throw
                // ConcurrentModificationException.
                if (next.second.longValue() < windowStart) {
                    it.remove();
                    continue;
                }
                if (next.first.longValue() < windowStart) {
                    pair = new Pair<>(Long.valueOf(windowStart), next.second);
                    it.remove();
                }
            }
            if (pair != null) {
                List<Pair<Long, Long>> pairList = mSessionPairList;
                if (pairList != null) {
                    pairList.add(pair);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mSessionPairList");
                    throw null;
                }
            }
            weekSeconds = 0;
            todaySeconds = 0;
            long startOfToday = AppUtils.startOfToday();
            List<Pair<Long, Long>> sessions = mSessionPairList;
            if (sessions != null) {
                for (Pair<Long, Long> session : sessions) {
                    long end = session.second.longValue();
                    Long start = session.first;
                    Intrinsics.checkNotNullExpressionValue(start, "it.first");
                    long seconds = (end - start.longValue()) / 1000;
                    weekSeconds += (int) seconds;
                    // Today counts intervals by their start. For example, an interval from 23:30
                    // yesterday to 00:30 today adds 3600 seconds to the week and none to today.
                    if (session.first.longValue() >= startOfToday) {
                        todaySeconds += (int) seconds;
                    }
                }
                AppPreferences appPreferences = settingsManager;
                if (appPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsManager");
                    throw null;
                }
                List<Pair<Long, Long>> savedList = mSessionPairList;
                if (savedList != null) {
                    appPreferences.saveSessionPairs(savedList);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mSessionPairList");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mSessionPairList");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mSessionPairList");
            throw null;
        }
    }

    /**
     * Drops the sessions older than the seven-day window (recomputeTotals), then shows the
     * recomputed totals.
     */
    public final void cleanupSessions() {
        recomputeTotals();
        updateDisplays();
    }

    /**
     * Seconds of the sessions that start within the last range days (today is day one), counted
     * like recomputeTotals counts today and the week.
     */
    public final long computeTotalTime(int range) {
        // Example: range 1 starts the window at the start of today, and range 7 starts it six days
        // earlier. Range 0 starts it at tomorrow, so past intervals are not counted.
        // mSessionPairList must be set, or the loop throws NullPointerException.
        long windowStart = AppUtils.startOfToday() - TimeUnit.DAYS.toMillis(range - 1);
        long seconds = 0;
        for (Pair<Long, Long> session : mSessionPairList) {
            if (session.first.longValue() >= windowStart) {
                seconds += (session.second.longValue() - session.first.longValue()) / 1000;
            }
        }
        return seconds;
    }

    /** Number of the sessions that start within the last range days (today is day one). */
    public final int computeSessionCount(int range) {
        // Uses the same window as computeTotalTime, so an interval split at midnight counts as two
        // sessions.
        long windowStart = AppUtils.startOfToday() - TimeUnit.DAYS.toMillis(range - 1);
        int count = 0;
        for (Pair<Long, Long> session : mSessionPairList) {
            if (session.first.longValue() >= windowStart) {
                count++;
            }
        }
        return count;
    }

    /**
     * Shows the saved totals at once. Without a running session no updater ticks, so the displays
     * would keep their initial zero values.
     */
    public final void start() {
        updateDisplays();
    }

    public final void updateDisplays() {
        // Example: 3000 stored seconds today plus a running session of 125 seconds give 3125,
        // shown as "00 : 52 : 05" at minute 52.
        long todayTotal = (long) todaySeconds;
        long currentSessionSeconds = currentSessionSeconds() + todayTotal;
        // postValue is used because the updater calls this from its background thread; LiveData
        // delivers the value on the main thread.
        todayTimeHms.postValue(formatHms(currentSessionSeconds));
        long minutes = currentSessionSeconds / 60;
        // The minute-based labels only change when a new minute starts.
        if (minutes != lastMinute || minutes == 0) {
            todayTimeHm.postValue(formatHm(currentSessionSeconds));
            lastMinute = minutes;
            // The week label adds the running session to weekSeconds, the same way the today label
            // adds it to todaySeconds.
            weekTimeHm.postValue(formatHm(currentSessionSeconds() + ((long) weekSeconds)));
        }
    }
}
