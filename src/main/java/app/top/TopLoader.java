package app.top;

import android.database.Cursor;

import app.api.response.TopItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import n.v.a;
import n.w.i;
import n.w.o.b;

/**
 * Maps top rows to TopItem, keeping type nullable.
 */
public class TopLoader implements Callable {
    public final TopDaoImpl dao;
    public final i query;

    public TopLoader(TopDaoImpl dao, i query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        String _tmpCountryCode;
        Integer _tmpType;
        Cursor _cursor = b.b(this.dao.database, this.query, false, null);
        try {
            int _cursorIndexOfDomain = a.g(_cursor, "domain");
            // Column indexes are resolved by name, so the select order does not matter.
            int _cursorIndexOfCount = a.g(_cursor, "count");
            int _cursorIndexOfCountryCode = a.g(_cursor, "country_code");
            int _cursorIndexOfType = a.g(_cursor, "type");
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                // count is read as an int; an SQL NULL here reads as 0.
                int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                // isNull is checked first because getInt would turn a NULL type into 0, which is
                // not the same as absent.
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = Integer.valueOf(_cursor.getInt(_cursorIndexOfType));
                }
                arrayList.add(new TopItem(_tmpDomain, _tmpCount, _tmpCountryCode, _tmpType));
            }
            return arrayList;
        } finally {
            // The cursor is always closed, even on a mapping failure.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Releases the query object on collection.
        this.query.g();
    }
}
