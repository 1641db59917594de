package app.cache.usage;

import android.os.Handler;

import app.vpn.AppUtilsKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Periodically drops minute buckets older than five minutes and reschedules itself on the given
 * handler.
 */
public final class ExpiryCleaner implements Runnable {
    public final Handler handler;

    @Override
    public void run() {
        final LinkedHashMap<Long, Integer> snapshot;
        synchronized (UsageCache.lock) {

            final long currentMinute = AppUtilsKt.truncateToMinuteOrNow(0, 1);
            // remove all entries in usageCounts older than five minutes
            Iterator<Map.Entry<Long, Integer>> iterator = UsageCache.usageCounts.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<Long, Integer> entry = iterator.next();
                // The comparison is strict, so a bucket exactly 300000 ms older than the current
                // minute is kept for one more pass.
                if (currentMinute - entry.getKey() > TimeUnit.MINUTES.toMillis(5)) {
                    iterator.remove();
                }
            }
            snapshot = new LinkedHashMap<>(UsageCache.usageCounts);
        }
        // Subscribers get a copy of the map, taken under the lock, even when nothing was removed.
        UsageCache.countsSubject.postValue(snapshot);
        // When disabled, rescheduling continues only until the map is empty, so leftover buckets
        // still expire.
        if (UsageCache.enabled) {
            // keep cleaning every minute while enabled
            handler.postDelayed(this, TimeUnit.MINUTES.toMillis(1));
        } else if (!UsageCache.usageCounts.isEmpty()) {
            // there is at least one entry... we have to empty it anyway
            handler.postDelayed(this, TimeUnit.MINUTES.toMillis(1));
        }
    }

    public ExpiryCleaner(Handler handler) {
        this.handler = handler;
    }
}
