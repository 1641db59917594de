/*
 * Maps a SummaryTuple to display text for Transformations.map: kind 0 (primaryMapper) formats the
 * today value and kind 1 (secondaryMapper) formats the total. Each value is widened to long and
 * passed to CompactNumberFormatter.format2.
 */
package app.details.content;

import app.network.CompactNumberFormatter;
import app.stats.db.SummaryTuple;

public final class TrackerSummaryMapper<I, O> implements androidx.arch.core.util.Function {
    public static final TrackerSummaryMapper primaryMapper = new TrackerSummaryMapper<>(0);
    public static final TrackerSummaryMapper secondaryMapper = new TrackerSummaryMapper<>(1);
    public final int kind;

    public TrackerSummaryMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        int n = this.kind;
        // Stays null when the tuple is null, so a summary that has no value yet maps to null text.
        String text = null;
        switch (n) {
            case 0:
                SummaryTuple summaryTuple = (SummaryTuple) obj;
                if (summaryTuple != null) {
                    text = CompactNumberFormatter.format2((long) summaryTuple.today);
                }
                return text;
            case 1:
                SummaryTuple totalsTuple = (SummaryTuple) obj;
                if (totalsTuple != null) {
                    text = CompactNumberFormatter.format2((long) totalsTuple.total);
                }
                return text;
        }
        // Any other kind throws a NullPointerException.
        throw null;
    }
}
