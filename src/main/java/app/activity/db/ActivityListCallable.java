package app.activity.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import n.w.i;

public class ActivityListCallable implements Callable {
    public final ActivityDao_Impl database;
    public final i statement;

    public ActivityListCallable(ActivityDao_Impl database, i statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        // The cursor is closed in finally, so a failed column lookup or read still releases it.
        Cursor cursor = n.w.o.b.b(this.database.database, this.statement, false, null);
        List<DayActivity> out;
        try {
            int dayIndex = n.v.a.g(cursor, "day");
            int connectionsIndex = n.v.a.g(cursor, "connections");
            int domainsIndex = n.v.a.g(cursor, "domains");
            int dnsSecSignedIndex = n.v.a.g(cursor, "dnsSecSigned");
            // Presizes the list to the row count; an empty result returns an empty list, never
            // null.
            out = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Three counts are read as int even though the insert binds them as long; larger
                // stored values would not fit.
                out.add(new DayActivity(cursor.getLong(dayIndex), cursor.getInt(connectionsIndex), cursor.getInt(domainsIndex), cursor.getInt(dnsSecSignedIndex)));
            }
        } finally {
            cursor.close();
        }

        return out;
    }

    @Override
    public void finalize() {
        // The query statement is released only when this object is finalized, not after call
        // returns.
        this.statement.g();
    }
}
