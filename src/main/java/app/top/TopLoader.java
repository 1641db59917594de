/*
 * Callable behind TopDaoImpl.getAllTop. Each call runs the pooled query and reads domain, count,
 * country_code and type from every row into a TopItem, keeping the query's count-descending order.
 * It then closes the cursor. finalize releases the query back to Room's pool when the loader is
 * garbage-collected.
 */
package app.top;

import android.database.Cursor;

import app.api.response.TopItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public class TopLoader implements Callable {
    public final TopDaoImpl dao;
    public final RoomSQLiteQuery query;

    public TopLoader(TopDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        String _tmpCountryCode;
        Integer _tmpType;
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            // getColumnIndexOrThrow throws when a named column is absent, before any row is
            // mapped.
            int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                // getInt returns 0 for a NULL column, so this isNull check is what keeps a missing
                // type as null instead of 0.
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = Integer.valueOf(_cursor.getInt(_cursorIndexOfType));
                }
                arrayList.add(new TopItem(_tmpDomain, _tmpCount, _tmpCountryCode, _tmpType));
            }
            return arrayList;
        } finally {
            // Closed both on the return and on any exception.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}
