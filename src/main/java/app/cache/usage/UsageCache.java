package app.cache.usage;

import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

/**
 * Shared static state for usage counting; writers must hold lock before touching usageCounts.
 */
public final class UsageCache {
    public static final UsageCache INSTANCE = new UsageCache();
    public static final Object flushLock = new Object();
    /** guards usageCounts */
    public static final Object lock = new Object();
    /**
     * A single thread runs submitted tasks one at a time, in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static boolean enabled;
    /**
     * True while the minute cleanup (ExpiryCleaner) has been started for the running VPN; guarded
     * by flushLock.
     */
    public static boolean started;
    /** The handler of the minute cleanup's thread; the next start quits that thread. */
    public static Handler cleanupHandler;
    /**
     * Starts with slot 0 at time 0 so subscribers have a value before any event.
     */
    public static final MutableLiveData<Pair<Integer, Long>> lastEventSubject = new MutableLiveData<>(new Pair<>(0, 0L));
    public static final MutableLiveData<LinkedHashMap<Long, Integer>> countsSubject = new MutableLiveData<>();
    /** event counts keyed by minute timestamp */
    public static final LinkedHashMap<Long, Integer> usageCounts = new LinkedHashMap<>();

}
