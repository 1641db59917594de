/*
 * A runnable that makes sure the shared Room database exists and then deletes the detection
 * category rows for the category spam.
 */
package app.core;

import android.content.Context;

import com.lantavia.yonly.JumperApp;
import com.lantavia.yonly.data.database.YonlyDatabase;

import app.detection.DetectionCategoryDaoImpl;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import kotlin.jvm.internal.Reflection;

public final class DatabaseInitializer implements Runnable {
    public final JumperApp app;

    public DatabaseInitializer(JumperApp jumperApp) {
        this.app = jumperApp;
    }

    @Override
    public final void run() {
        Context context = this.app;
        // Double-checked creation: the unlocked test skips locking once the instance exists, and
        // the second test inside the lock keeps two threads from each building a database.
        if (YonlyDatabase.INSTANCE == null) {
            synchronized (Reflection.getOrCreateKotlinClass(YonlyDatabase.class)) {
                if (YonlyDatabase.INSTANCE == null) {
                    RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), YonlyDatabase.class, "YonlyActivity.db");
                    // When the schema version changes and no migration is defined, Room drops and
                    // recreates the tables, losing stored rows instead of throwing.
                    builder.fallbackToDestructiveMigration();
                    RoomDatabase database = builder.build();
                    YonlyDatabase.INSTANCE = (YonlyDatabase) database;
                }
            }
        }
        YonlyDatabase yonlyDatabase = YonlyDatabase.INSTANCE;
        ((DetectionCategoryDaoImpl) yonlyDatabase.anomalyCategoryDao()).deleteByCategory("spam");
    }
}
