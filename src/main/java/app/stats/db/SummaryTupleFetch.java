/*
 * Runs a prepared query whose result has today and total columns each time Room's LiveData
 * recomputes. It builds a SummaryTuple from the first row, or returns null when no row comes back.
 * The query is shared by every run and released to Room's pool only when this callable is
 * finalized.
 */
package app.stats.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class SummaryTupleFetch implements Callable<SummaryTuple> {
    public final RoomSQLiteQuery statement;

    public final TotalsStore store;

    public SummaryTupleFetch(TotalsStore totalsStore, RoomSQLiteQuery statement) {
        this.store = totalsStore;
        this.statement = statement;
    }

    @Override
    public SummaryTuple call() throws Exception {
        Cursor query = DBUtil.query(this.store.database, this.statement, false, null);
        try {
            // Both columns are resolved before the cursor moves, so a result missing either alias
            // throws even when there are no rows.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "today");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "total");
            SummaryTuple summaryTuple = null;
            if (query.moveToFirst()) {
                summaryTuple = new SummaryTuple(query.getInt(columnIndexOrThrow), query.getInt(columnIndexOrThrow2));
            }
            return summaryTuple;
        } finally {
            query.close();
        }
    }

    @Override
    public void finalize() {
        this.statement.release();
    }
}
