/*
 * Uses the same row mapping as ActivityListCallable, here paired with the newest-first query. Each
 * change to activity_graph makes Room's LiveData call it again. A missing column throws before
 * rows are read, and the cursor is closed on every path. The query is returned to Room's pool only
 * when this callable is finalized, so the same query object serves every rerun.
 */
package app.activity.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public class ActivityListSnapshotCallable implements Callable {

    public final ActivityDao_Impl database;
    public final RoomSQLiteQuery statement;

    public ActivityListSnapshotCallable(ActivityDao_Impl database, RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.database.database, this.statement, false, null);
        List<DayActivity> out;
        try {
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int connectionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connections");
            int domainsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "domains");
            int dnsSecSignedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dnsSecSigned");
            // The list is sized from the row count; no rows gives an empty list.
            out = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                out.add(new DayActivity(cursor.getLong(dayIndex), cursor.getInt(connectionsIndex), cursor.getInt(domainsIndex), cursor.getInt(dnsSecSignedIndex)));
            }
        } finally {
            cursor.close();
        }

        return out;
    }

    @Override
    public void finalize() {
        this.statement.release();
    }
}
