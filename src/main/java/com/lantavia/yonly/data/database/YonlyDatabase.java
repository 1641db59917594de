package com.lantavia.yonly.data.database;

import app.activity.db.ActivityDao;
import app.anomaly.AnomalyDao;
import app.lorvinex.LorviNexDao;
import app.detection.DetectionCategoryDao;
import app.statistics.StatisticsDao;
import app.top.TopDao;
import app.stats.db.TotalsDao;

import n.w.g;

/**
 * Room database that exposes one DAO per table group. INSTANCE is volatile so that a value written
 * on one thread is seen on every other thread.
 */
public abstract class YonlyDatabase extends g {

    public static volatile YonlyDatabase INSTANCE;

    public abstract AnomalyDao anomalyDao();

    public abstract LorviNexDao lorviNexDao();

    public abstract ActivityDao activityDao();

    public abstract DetectionCategoryDao detectionCategoryDao();

    public abstract StatisticsDao statisticsDao();

    public abstract TopDao topDao();

    public abstract TotalsDao totalsDao();
}
