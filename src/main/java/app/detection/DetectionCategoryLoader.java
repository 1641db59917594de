/*
 * Maps the rows of the query from DetectionCategoryDaoImpl.getAll to DetectionItem objects,
 * keeping the query's created-descending order. Room's LiveData calls call() on each refresh.
 * finalize hands the pooled query back to Room once the loader is garbage-collected.
 */
package app.detection;

import android.database.Cursor;

import app.api.response.DetectionItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public class DetectionCategoryLoader implements Callable {
    public final DetectionCategoryDaoImpl dao;
    public final RoomSQLiteQuery query;

    public DetectionCategoryLoader(DetectionCategoryDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        String _tmpHost;
        String _tmpStatus;
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Column positions are looked up by name once per call, and getColumnIndexOrThrow
            // throws if a column is absent, before any row is read.
            int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
            int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            // The list is sized to the row count up front; an empty table yields an empty list,
            // not null.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _tmpHost = _cursor.getString(_cursorIndexOfHost);
                long _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                arrayList.add(new DetectionItem(_tmpHost, _tmpCreated, _tmpStatus, _tmpCategory));
            }
            return arrayList;
        } finally {
            // The cursor is closed both on the normal return and when mapping throws.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}
