package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.detection.DetectionCategoryDaoImpl;
import app.events.storage.EventDao;
import app.events.storage.EventRecord;

import com.lantavia.karma.cache.EventsDB;
import com.lantavia.yonly.data.database.YonlyDatabase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Builds both Room databases from their _Impl classes, checks the tables their create step makes,
 * and writes one row through an existing DAO insert that a plain query reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoomDatabasesTest {

    private static Set<String> tables(SupportSQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'table'")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void yonlyDatabaseCreatesItsTablesAndStoresADetection() {
        Context context = RuntimeEnvironment.getApplication();
        YonlyDatabase database = Room.inMemoryDatabaseBuilder(context, YonlyDatabase.class)
                .allowMainThreadQueries().build();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();

        assertTrue(tables(db).containsAll(Arrays.asList("activity_graph", "statistics", "detection_category",
                "anomalies", "anomaly_category", "totals", "country_traffic", "top", "room_master_table")));
        try (Cursor c = db.query("PRAGMA foreign_key_list(`anomaly_category`)")) {
            assertTrue(c.moveToFirst());
            assertEquals("anomalies", c.getString(c.getColumnIndexOrThrow("table")));
            assertEquals("category", c.getString(c.getColumnIndexOrThrow("from")));
            assertEquals("name", c.getString(c.getColumnIndexOrThrow("to")));
            assertEquals("CASCADE", c.getString(c.getColumnIndexOrThrow("on_delete")));
        }

        ((DetectionCategoryDaoImpl) database.detectionCategoryDao()).insert("ads.example", 1234L, "blocked", "ads");
        try (Cursor c = db.query("SELECT id, host, created, status, category FROM detection_category")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(1L, c.getLong(0));
            assertEquals("ads.example", c.getString(1));
            assertEquals(1234L, c.getLong(2));
            assertEquals("blocked", c.getString(3));
            assertEquals("ads", c.getString(4));
        }

        database.clearAllTables();
        try (Cursor c = db.query("SELECT COUNT(*) FROM detection_category")) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
        database.close();
    }

    @Test
    public void eventsDbCreatesItsTableAndStoresAnEvent() {
        Context context = RuntimeEnvironment.getApplication();
        EventsDB database = Room.inMemoryDatabaseBuilder(context, EventsDB.class)
                .allowMainThreadQueries().build();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();

        assertTrue(tables(db).containsAll(Arrays.asList("Events", "room_master_table")));

        ((EventDao) database.eventsDao()).insertEvent(new EventRecord("app_open", 42L, null));
        try (Cursor c = db.query("SELECT id, event_name, event_time, extra_data FROM Events")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(1L, c.getLong(0));
            assertEquals("app_open", c.getString(1));
            assertEquals(42L, c.getLong(2));
            assertTrue(c.isNull(3));
        }
        database.close();
    }
}
