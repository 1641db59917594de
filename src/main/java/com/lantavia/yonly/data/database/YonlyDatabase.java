package com.lantavia.yonly.data.database;

import app.activity.db.ActivityDao;
import app.anomaly.AnomalyDao;
import app.lorvinex.LorviNexDao;
import app.detection.DetectionCategoryDao;
import app.statistics.StatisticsDao;
import app.top.TopDao;
import app.stats.db.TotalsDao;

import androidx.room.RoomDatabase;

/**
 * Room database that exposes one DAO per table group. INSTANCE is volatile so that a value written
 * on one thread is seen on every other thread.
 */
public abstract class YonlyDatabase extends RoomDatabase {

    public static volatile YonlyDatabase INSTANCE;

    public abstract AnomalyDao anomalyDao();

    public abstract LorviNexDao lorviNexDao();

    public abstract ActivityDao activityDao();

    public abstract DetectionCategoryDao detectionCategoryDao();

    public abstract StatisticsDao statisticsDao();

    public abstract TopDao topDao();

    public abstract TotalsDao totalsDao();

    // Names the callers use for the DAOs above. Kotlin reads them as properties
    // (yonlyDb.totalsDao, yonlyDb.activityGraphDao, ...), so each is a getter that hands on to the
    // declared method and returns the same lazily built object.

    public LorviNexDao getLorviNexDao() {
        return lorviNexDao();
    }

    public ActivityDao getActivityGraphDao() {
        return activityDao();
    }

    public DetectionCategoryDao getDetectionCategoryDao() {
        return detectionCategoryDao();
    }

    public StatisticsDao getStatisticsDao() {
        return statisticsDao();
    }

    public TopDao getTopDao() {
        return topDao();
    }

    public TotalsDao getTotalsDao() {
        return totalsDao();
    }

    /**
     * DatabaseInitializer's name for the detection_category DAO: it casts the result to
     * DetectionCategoryDaoImpl and deletes rows by category, so this is detectionCategoryDao().
     */
    public DetectionCategoryDao anomalyCategoryDao() {
        return detectionCategoryDao();
    }
}
