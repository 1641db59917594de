/*
 * Turns a count into short English text. Counts below 100000 get grouped digits. Larger counts are
 * divided by the largest power-of-thousand suffix that is not above them, keeping the tenths
 * truncated and dropping a trailing .0.
 */
package app.network;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CompactNumberFormatter {
    public static final TreeMap<Long, String> SUFFIXES;

    static {
        // The TreeMap keeps the keys sorted so that floorEntry can find the largest key that is
        // not above a count. Every count that reaches the lookup is at least 100000, so the entry
        // found is never null.
        Map map = MapsKt.mapOf(new Pair(1000L, "k"), new Pair(1000000L, "M"), new Pair(1000000000L, "G"), new Pair(1000000000000L, "T"), new Pair(1000000000000000L, "P"), new Pair(1000000000000000000L, "E"));
        SUFFIXES = new TreeMap<>(map);
    }

    public static final String format2(long count) {
        String str;
        if (count < 100000) {
            String format = NumberFormat.getInstance(Locale.ENGLISH).format(count);
            return format;
        }
        Map.Entry<Long, String> floorEntry = SUFFIXES.floorEntry(Long.valueOf(count));
        Long key = floorEntry.getKey();
        String value = floorEntry.getValue();
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        BigDecimal valueOf = BigDecimal.valueOf(count);
        // Dividing by a tenth of the key with FLOOR at the dividend's scale keeps the tenths. For
        // 123456 the key is 1000, 123456 / 100 = 1234, which becomes 123.4 and prints as 123.4k.
        // For 2000000 the key is 1000000, 2000000 / 100000 = 20, which becomes 2.0, a whole
        // number, and prints as 2M.
        BigDecimal valueOf2 = BigDecimal.valueOf(key.longValue() / 10);
        double doubleValue = valueOf.divide(valueOf2, RoundingMode.FLOOR).doubleValue() / 10.0d;
        if (doubleValue != ((double) Math.round(doubleValue))) {
            str = String.format(Locale.ENGLISH, "%s%s", Arrays.copyOf(new Object[]{decimalFormat.format(doubleValue), value}, 2));
        } else {
            str = String.format(Locale.ENGLISH, "%s%s", Arrays.copyOf(new Object[]{Long.valueOf((long) doubleValue), value}, 2));
        }
        return str;
    }
}
