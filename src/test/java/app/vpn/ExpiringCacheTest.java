/*
 * Checks ExpiringCache's two rules: an entry stored with putWithExpiry lives until its TTL lapses
 * and then disappears along with its scheduled removal, and a cache filled past its size loses its
 * oldest key.
 */
package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExpiringCacheTest {

    @Test
    public void answersAreKeptUntilTheirTtlEnds() throws Exception {
        ExpiringCache<String, String> cache = new ExpiringCache<>();
        cache.putWithExpiry("example.com.:1", "answer", 1);
        // A plain put is not kept: only putWithExpiry stores an entry that get returns.
        cache.put("other.com.:1", "ignored");

        assertEquals("answer", cache.get("example.com.:1"));
        assertNull(cache.get("other.com.:1"));

        long deadline = System.currentTimeMillis() + 5000;
        // Polls every 50 ms for at most 5 seconds until the entry leaves.
        while (cache.containsKey("example.com.:1") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertNull(cache.get("example.com.:1"));
        // The removal future for the expired key must be dropped along with the entry.
        assertTrue(cache.futures.isEmpty());
        cache.scheduler.shutdownNow();
    }

    @Test
    public void aFullCacheEvictsTheOldestKey() {
        ExpiringCache<Integer, Integer> cache = new ExpiringCache<>();
        // 1026 keys with a TTL of 600, so none expires during the test; the first key, 0, must be
        // the one evicted.
        for (int i = 0; i <= 1025; i++) {
            cache.putWithExpiry(i, i, 600);
        }
        assertNull(cache.get(0));
        assertEquals(Integer.valueOf(1025), cache.get(1025));
        cache.scheduler.shutdownNow();
    }
}
