/*
 * Supplies the callable behind LorviNexDaoImpl.getAll. Room's LiveData runs call() on each
 * refresh, and call() reads the country and percentage columns into LorviNex objects. finalize
 * hands the pooled query back once the loader is garbage-collected.
 */
package app.lorvinex;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Runs the given query and maps each row to LorviNex; each call reads a fresh cursor.
 */
public class LorviNexLoader implements Callable {
    public final LorviNexDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LorviNexLoader(LorviNexDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        String _tmpCountryCode;
        String _tmpPercentage;
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // The table column is named country, while LorviNex calls the value countryCode. A
            // result missing either column makes getColumnIndexOrThrow throw before any row is
            // read.
            int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                _tmpPercentage = _cursor.getString(_cursorIndexOfPercentage);
                arrayList.add(new LorviNex(_tmpCountryCode, _tmpPercentage));
            }
            return arrayList;
        } finally {
            // Closed whether the mapping succeeds or throws.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}
