/*
 * Records one event in the per-minute usage counts. run adds one, under UsageCache.lock, to the
 * count keyed by AppUtilsKt.truncateToMinute of the timestamp. It then posts the event's slot and
 * timestamp, and a copy of all counts, to the LiveData subjects.
 */
package app.cache.usage;

import app.vpn.AppUtilsKt;

import java.util.LinkedHashMap;

import kotlin.Pair;

public final class UsageRecorder implements Runnable {
    public final long timestamp;
    public final int slot;

    @Override
    public final void run() {
        final LinkedHashMap<Long, Integer> data;
        final LinkedHashMap<Long, Integer> snapshot;

        synchronized (UsageCache.lock) {
            final Long truncated = Long.valueOf(AppUtilsKt.truncateToMinute(timestamp));
            data = UsageCache.usageCounts;
            Integer current = data.get(truncated);
            // The first event in a minute starts that count at 1.
            if (current == null) {
                current = 0;
            }
            data.put(truncated, current + 1);
            snapshot = new LinkedHashMap<>(data);
        }

        // postValue hands the value to the main thread, so observers see it later, and quick
        // successive posts may coalesce into the last one.
        UsageCache.lastEventSubject.postValue(new Pair<>(slot, timestamp));
        // A copy taken under the lock is published after the lock is released, so subscribers read
        // it without holding the lock.
        UsageCache.countsSubject.postValue(snapshot);
    }

    public UsageRecorder(long timestamp, int slot) {
        this.timestamp = timestamp;
        this.slot = slot;
    }
}
