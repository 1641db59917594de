/*
 * Callable behind StatisticsDaoImpl.getAll. Room's LiveData runs call() on each refresh, and
 * call() reads the category and percentage columns into Statistics objects. finalize returns the
 * pooled query to Room when the loader is garbage-collected.
 */
package app.statistics;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public class StatisticsLoader implements Callable {
    public final StatisticsDaoImpl dao;
    public final RoomSQLiteQuery query;

    public StatisticsLoader(StatisticsDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        String _tmpCategory;
        String _tmpPercentage;
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _tmpPercentage = _cursor.getString(_cursorIndexOfPercentage);
                // A NULL category or percentage reaches the constructor's not-null check and
                // throws. The exception then leaves call() after the cursor is closed.
                arrayList.add(new Statistics(_tmpCategory, _tmpPercentage));
            }
            return arrayList;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}
