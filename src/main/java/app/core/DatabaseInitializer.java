package app.core;

import android.content.Context;

import com.lantavia.yonly.JumperApp;
import com.lantavia.yonly.data.database.YonlyDatabase;

import app.detection.DetectionCategoryDaoImpl;

/**
 * Builds the database singleton if needed, then deletes stored "spam" detection categories.
 */
public final class DatabaseInitializer implements Runnable {
    public final JumperApp app;

    public DatabaseInitializer(JumperApp jumperApp) {
        this.app = jumperApp;
    }

    @Override
    public final void run() {
        Context context = this.app;
        // Double-checked locking: the second check stops two threads that both saw null from each
        // building a database.
        if (YonlyDatabase.instance == null) {
            synchronized (p.p.b.o_2.a(YonlyDatabase.class)) {
                if (YonlyDatabase.instance == null) {
                    // The application context is used so the database does not hold the app
                    // object's lifetime through a narrower context.
                    n.w.g.a builder = n.v.a.e(context.getApplicationContext(), YonlyDatabase.class, "YonlyActivity.db");
                    builder.i = false;
                    builder.j = true;
                    n.w.g database = builder.b();
                    YonlyDatabase.instance = (YonlyDatabase) database;
                }
            }
        }
        YonlyDatabase yonlyDatabase = YonlyDatabase.instance;
        ((DetectionCategoryDaoImpl) yonlyDatabase.anomalyCategoryDao()).deleteByCategory("spam");
    }
}
