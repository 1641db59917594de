/*
 * Loads every row of a totals query into a list of Totals each time Room's LiveData recomputes.
 * All five columns are resolved by name before any row is read, so the query must select all of
 * them. The prepared query is reused on every run and released to Room's pool only when this
 * callable is finalized.
 */
package app.stats.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TotalsListQuery implements Callable<List<Totals>> {
    public final RoomSQLiteQuery statement;

    public final TotalsStore store;

    public TotalsListQuery(TotalsStore totalsStore, RoomSQLiteQuery statement) {
        this.store = totalsStore;
        this.statement = statement;
    }

    @Override
    public List<Totals> call() throws Exception {
        Cursor query = DBUtil.query(this.store.database, this.statement, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "dnssec_signed");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "today");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "total");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "pastWeek");
            // The list is sized from getCount so it does not have to grow. An empty result gives
            // an empty list, not null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.getString(columnIndexOrThrow);
                int signed = query.getInt(columnIndexOrThrow2);
                Totals.Counts counts = null;
                // Counts stays null only when today, total and pastWeek are all NULL, which
                // mirrors how TotalsStore binds a null Counts. When only some of them are NULL, a
                // Counts is still built from all three columns.
                if (!query.isNull(columnIndexOrThrow3) || !query.isNull(columnIndexOrThrow4) || !query.isNull(columnIndexOrThrow5)) {
                    counts = new Totals.Counts(query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5));
                }
                arrayList.add(new Totals(string, counts, signed));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    @Override
    public void finalize() {
        this.statement.release();
    }
}
