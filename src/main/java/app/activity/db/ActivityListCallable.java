/*
 * Runs the activity_graph query and maps each row to a DayActivity, keeping the order the SQL
 * returns. Room's LiveData calls it again after each change to the table. Columns are looked up by
 * name, so a missing column throws before any row is read, and the cursor is closed either way.
 * The RoomSQLiteQuery is released only when the callable is finalized, so it stays usable for
 * every rerun.
 */
package app.activity.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public class ActivityListCallable implements Callable {
    public final ActivityDao_Impl database;
    public final RoomSQLiteQuery statement;

    public ActivityListCallable(ActivityDao_Impl database, RoomSQLiteQuery statement) {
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
            // getCount() sizes the list up front; an empty table yields an empty list, not null.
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
