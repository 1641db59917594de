/*
 * Reduces a Resource holding a list of DayActivity to a single total for the summary counters in
 * ChartViewModel. A null Resource, a null list and an empty list all give 0. Otherwise each day's
 * count is added in an int; for example, days with 3 and 5 domains give 8 under SUM_DOMAINS.
 */
package app.details.securedtraffic;

import app.data.Resource;
import app.activity.db.DayActivity;

import java.util.List;

public final class ChartSumMapper<I, O> implements androidx.arch.core.util.Function {
    public final int type;

    /**
     * Shared instances that hold nothing but their type; ChartViewModel maps dailyReports through
     * each of them.
     */
    public static final ChartSumMapper SUM_DNSSEC = new ChartSumMapper(0);
    public static final ChartSumMapper SUM_DOMAINS = new ChartSumMapper(1);

    public ChartSumMapper(int i) {
        this.type = i;
    }

    // type 0 sums the DNSSEC-signed domains, type 1 all domains
    @Override
    public final Object apply(Object obj) {
        Integer sum = null;
        int fallback = 0;
        int current = this.type;
        // type must be 0 or 1; any other value makes apply throw instead of returning a sum.
        if (current != 0) {
            if (current != 1) {
                throw null;
            }
            Resource resource = (Resource) obj;
            if (resource != null) {
                Iterable<DayActivity> iterable = (List) resource.data;
                if (iterable != null) {
                    int total = 0;
                    for (DayActivity dayActivity : iterable) {
                        total += dayActivity.getDomains();
                    }
                    sum = total;
                }
            }
            // sum stays null when the Resource or its list is null, and then fallback turns it
            // into 0.
            return sum != null ? sum.intValue() : fallback;
        }
        Resource resource = (Resource) obj;
        if (resource != null) {
            Iterable<DayActivity> iterable = (List) resource.data;
            if (iterable != null) {
                int total = 0;
                for (DayActivity dayActivity : iterable) {
                    total += dayActivity.getDnsSecSigned();
                }
                sum = total;
            }
        }
        return sum != null ? sum.intValue() : fallback;
    }
}
