/*
 * Runs a prepared query with a total column against the store's database each time Room's LiveData
 * recomputes. It returns a SumTotal, or null when the cursor has no row. The same query serves
 * every run and goes back to Room's pool only when this callable is finalized.
 */
package app.stats.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class SumTotalFetch implements Callable<SumTotal> {
    public final RoomSQLiteQuery statement;

    public final TotalsStore store;

    public SumTotalFetch(TotalsStore totalsStore, RoomSQLiteQuery statement) {
        this.store = totalsStore;
        this.statement = statement;
    }

    @Override
    public SumTotal call() throws Exception {
        Cursor query = DBUtil.query(this.store.database, this.statement, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "total");
            SumTotal sumTotal = null;
            // A SUM without GROUP BY still yields one row, so a null result needs a query that
            // produces no rows at all.
            if (query.moveToFirst()) {
                sumTotal = new SumTotal(query.getInt(columnIndexOrThrow));
            }
            return sumTotal;
        } finally {
            query.close();
        }
    }

    @Override
    public void finalize() {
        this.statement.release();
    }
}
