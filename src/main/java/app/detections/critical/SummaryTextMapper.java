/*
 * One class serves two LiveData mappings, chosen by mode. countMapper (mode 0) formats a
 * SummaryTuple's total, and typeMapper (mode 1) formats its today count. Both use
 * CompactNumberFormatter.format2 and return null when no tuple arrives.
 */
package app.detections.critical;

import app.network.CompactNumberFormatter;
import app.stats.db.SummaryTuple;

public final class SummaryTextMapper<I, O> implements androidx.arch.core.util.Function {
    public static final SummaryTextMapper countMapper = new SummaryTextMapper<>(0);
    public static final SummaryTextMapper typeMapper = new SummaryTextMapper<>(1);
    public final int mode;

    @Override
    public final String apply(Object summaryTuple) {
        int n2 = this.mode;
        // Any mode other than 0 or 1 reaches `throw null`, which raises NullPointerException.
        if (n2 != 0) {
            if (n2 != 1) {
                throw null;
            }
            SummaryTuple summary = (SummaryTuple) summaryTuple;
            if (summary != null) {
                int today = summary.today;
                // today 0 gives null rather than "0"; today 5 gives format2(5).
                return (0 == today) ? null : CompactNumberFormatter.format2(today);
            }
            return null;
        }
        SummaryTuple summary = (SummaryTuple) summaryTuple;
        if (summary != null) {
            int total = summary.total;
            // A zero total gives the literal "0" without calling the formatter.
            return (0 == total) ? "0" : CompactNumberFormatter.format2(total);
        }
        return null;
    }

    public SummaryTextMapper(int n2) {
        this.mode = n2;
    }
}
