/*
 * Extends ConcurrentHashMap so that entries enter only through putWithExpiry. That method stores
 * the value, schedules its removal after the given number of seconds on a single background
 * thread, and records the key in futures and in the insertion-ordered expiryQueue. put and putAll
 * store nothing, so every entry has a timer. remove and clear keep the map, futures and
 * expiryQueue in step.
 */
package app.vpn;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Map cleared of expired values based on their expiry date.
 */
public final class ExpiringCache<K, V> extends ConcurrentHashMap<K, V> {
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public final ConcurrentHashMap<K, ScheduledFuture<K>> futures = new ConcurrentHashMap<>();
    /**
     * Holds the oldest key first; used to pick which key to evict when the size limit is hit.
     */
    public final ConcurrentLinkedQueue<K> expiryQueue = new ConcurrentLinkedQueue<>();

    @Override
    public V put(K key, V value) {
        return null;
    }

    @Override
    public void clear() {
        futures.clear();
        super.clear();
        expiryQueue.clear();
    }

    @Override
    public V remove(Object key) {
        futures.remove(key);
        expiryQueue.remove(key);

        return super.remove(key);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> from) {
      // entries are only added through putWithExpiry
    }

    /**
     * Put bypassing put method since that one is empty
     */
    public final V putWithExpiry(final K key, V value, long expiryInSeconds) {
        //makes sure we don't exceed our limit
        if (super.size() > 1024) {
            // The check runs before inserting, so at 1025 entries the oldest key is dropped and
            // the put brings the count back to 1025.
            K expired = expiryQueue.poll();
            if (expired != null) {
                ScheduledFuture<K> expiredFuture = futures.remove(expired);
                if (expiredFuture != null) {
                    expiredFuture.cancel(false);
                }

                futures.remove(expired);
                super.remove(expired);
            }
        }

        // When the delay elapses, the task drops the key from the map, futures and expiryQueue.
        ScheduledFuture<K> future = scheduler.schedule(new Callable<K>() {
            @Override
            public K call() {
                futures.remove(key);
                ExpiringCache.super.remove(key);
                expiryQueue.remove(key);

                return key;
            }
        }, expiryInSeconds, TimeUnit.SECONDS);

        futures.put(key, future);
        expiryQueue.add(key);

        return super.put(key, value);
    }
}
