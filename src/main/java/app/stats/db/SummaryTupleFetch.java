package app.stats.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Runs the bound statement and maps the first row's today and total columns into a SummaryTuple.
 */
public class SummaryTupleFetch implements Callable<SummaryTuple> {
    public final n.w.i statement;

    public final TotalsStore store;

    public SummaryTupleFetch(TotalsStore totalsStore, n.w.i statement) {
        this.store = totalsStore;
        this.statement = statement;
    }

    @Override
    public SummaryTuple call() throws Exception {
        // The cursor is closed in the finally block even if a column lookup throws.
        Cursor query = n.w.o.b.b(this.store.database, this.statement, false, null);
        try {
            int columnIndexOrThrow = n.v.a.g(query, "today");
            int columnIndexOrThrow2 = n.v.a.g(query, "total");
            SummaryTuple summaryTuple = null;
            if (query.moveToFirst()) {
                summaryTuple = new SummaryTuple(query.getInt(columnIndexOrThrow), query.getInt(columnIndexOrThrow2));
            }
            // Returns null when the query yields no rows; rows after the first are ignored.
            return summaryTuple;
        } finally {
            query.close();
        }
    }

    @Override
    public void finalize() {
        this.statement.g();
    }
}
