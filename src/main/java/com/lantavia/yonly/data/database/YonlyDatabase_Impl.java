package com.lantavia.yonly.data.database;

import android.content.Context;

import app.activity.db.ActivityDao;
import app.activity.db.ActivityDao_Impl;
import app.anomaly.AnomalyDao;
import app.anomaly.AnomalyDaoImpl;
import app.lorvinex.LorviNexDao;
import app.lorvinex.LorviNexDaoImpl;
import app.detection.DetectionCategoryDao;
import app.detection.DetectionCategoryDaoImpl;
import app.statistics.StatisticsDao;
import app.statistics.StatisticsDaoImpl;
import app.top.TopDao;
import app.top.TopDaoImpl;
import app.stats.db.TotalsDao;
import app.stats.db.TotalsStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import n.w.f;
import n.w.g;
import n.w.h;

public final class YonlyDatabase_Impl extends YonlyDatabase {
    public volatile ActivityDao _activityDao;
    public volatile StatisticsDao _statisticsDao;
    public volatile DetectionCategoryDao _detectionCategoryDao;
    public volatile AnomalyDao _anomalyDao;
    public volatile TotalsDao _totalsDao;
    public volatile LorviNexDao _lorviNexDao;
    public volatile TopDao _topDao;

    @Override
    public n.y.a.c f(n.w.a configuration) {
        // The open callback is built with version 3. The schema created and checked below has to
        // match that version.
        final h _openCallback = new h(configuration, new h.a(3) {
            @Override
            public void a(n.y.a.b _db) {
                final n.y.a.f.a _database = (n.y.a.f.a) _db;
                _database.a.execSQL("CREATE TABLE IF NOT EXISTS `activity_graph` (`day` INTEGER NOT NULL, `connections` INTEGER NOT NULL, `domains` INTEGER NOT NULL, `dnsSecSigned` INTEGER NOT NULL, PRIMARY KEY(`day`))");
                _database.a.execSQL("CREATE TABLE IF NOT EXISTS `statistics` (`category` TEXT NOT NULL, `percentage` TEXT NOT NULL, PRIMARY KEY(`category`))");
                _database.a.execSQL("CREATE TABLE IF NOT EXISTS `detection_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `host` TEXT NOT NULL, `created` INTEGER NOT NULL, `status` TEXT NOT NULL, `category` TEXT NOT NULL)");
                _database.a.execSQL("CREATE TABLE IF NOT EXISTS `anomalies` (`name` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                // Deleting or renaming an anomalies row cascades to the anomaly_category rows that
                // refer to it. This works only while foreign keys are on, as set when the database
                // is opened.
                _database.a.execSQL("CREATE TABLE IF NOT EXISTS `anomaly_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `host` TEXT NOT NULL, `created` INTEGER NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, FOREIGN KEY(`category`) REFERENCES `anomalies`(`name`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _database.a.execSQL("CREATE TABLE IF NOT EXISTS `totals` (`name` TEXT NOT NULL, `dnssec_signed` INTEGER NOT NULL, `today` INTEGER NOT NULL, `total` INTEGER NOT NULL, `pastWeek` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                _database.a.execSQL("CREATE TABLE IF NOT EXISTS `country_traffic` (`country` TEXT NOT NULL, `percentage` TEXT NOT NULL, PRIMARY KEY(`country`))");
                _database.a.execSQL("CREATE TABLE IF NOT EXISTS `top` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `country_code` TEXT)");
                // room_master_table stores the identity hash. It must be the same string passed
                // below, or opening the database fails with a schema mismatch.
                _database.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _database.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '33d34363c532fa1411f5e4ab3cdef887')");
            }

            // Drops every entity table. If a table is added to the create step, it must also be
            // dropped here, or destructive migration leaves it behind.
            @Override
            public void b(n.y.a.b _db) {
                final n.y.a.f.a _database = (n.y.a.f.a) _db;
                _database.a.execSQL("DROP TABLE IF EXISTS `activity_graph`");
                _database.a.execSQL("DROP TABLE IF EXISTS `statistics`");
                _database.a.execSQL("DROP TABLE IF EXISTS `detection_category`");
                _database.a.execSQL("DROP TABLE IF EXISTS `anomalies`");
                _database.a.execSQL("DROP TABLE IF EXISTS `anomaly_category`");
                _database.a.execSQL("DROP TABLE IF EXISTS `totals`");
                _database.a.execSQL("DROP TABLE IF EXISTS `country_traffic`");
                _database.a.execSQL("DROP TABLE IF EXISTS `top`");
                final List<g.b> _callbacks = YonlyDatabase_Impl.this.h;
                if (_callbacks != null) {
                    // the registered callbacks have nothing to do here beyond being null-checked
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(YonlyDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void c(n.y.a.b _db) {
                final List<g.b> _callbacks = YonlyDatabase_Impl.this.h;
                if (_callbacks != null) {
                    // the registered callbacks have nothing to do here beyond being null-checked
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(YonlyDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            // The order matters here. The database is stored first, foreign keys are enabled next,
            // and only then does the base class and the user callbacks get to see the open
            // database.
            @Override
            public void d(n.y.a.b _db) {
                YonlyDatabase_Impl.this.a_5 = _db;
                ((n.y.a.f.a) _db).a.execSQL("PRAGMA foreign_keys = ON");
                YonlyDatabase_Impl.this.i(_db);
                final List<g.b> _callbacks = YonlyDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        YonlyDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void f(n.y.a.b _db) {
                // Runs before migration, through the Room helper imported as n.w.o.b, applied to
                // the database.
                n.w.o.b.a(_db);
            }

            @Override
            public void e(n.y.a.b _db) {
            }

            // Checks every table against the expected columns, foreign keys and indices. It stops
            // at the first table that does not match and returns a message listing both the
            // expected and the found layout.
            @Override
            public h.b g(n.y.a.b _db) {
                final HashMap<String, n.w.o.d.a> _columnsActivityGraph = new HashMap<String, n.w.o.d.a>(4);
                // In each column entry, true means NOT NULL and the following number is the
                // column's position in the primary key, where 0 means it is not part of the key.
                _columnsActivityGraph.put("day", new n.w.o.d.a("day", "INTEGER", true, 1, null, 1));
                _columnsActivityGraph.put("connections", new n.w.o.d.a("connections", "INTEGER", true, 0, null, 1));
                _columnsActivityGraph.put("domains", new n.w.o.d.a("domains", "INTEGER", true, 0, null, 1));
                _columnsActivityGraph.put("dnsSecSigned", new n.w.o.d.a("dnsSecSigned", "INTEGER", true, 0, null, 1));
                final HashSet<n.w.o.d.b> _foreignKeysActivityGraph = new HashSet<n.w.o.d.b>(0);
                final HashSet<n.w.o.d.d_2> _indicesActivityGraph = new HashSet<n.w.o.d.d_2>(0);
                final n.w.o.d _infoActivityGraph = new n.w.o.d("activity_graph", _columnsActivityGraph, _foreignKeysActivityGraph, _indicesActivityGraph);
                final n.w.o.d _existingActivityGraph = n.w.o.d.a(_db, "activity_graph");
                if (!_infoActivityGraph.equals(_existingActivityGraph)) {
                    return new h.b(false, "activity_graph(com.lantavia.yonly.data.database.activity.DayActivity).\n"
                            + " Expected:\n" + _infoActivityGraph + "\n"
                            + " Found:\n" + _existingActivityGraph);
                }
                final HashMap<String, n.w.o.d.a> _columnsStatistics = new HashMap<String, n.w.o.d.a>(2);
                _columnsStatistics.put("category", new n.w.o.d.a("category", "TEXT", true, 1, null, 1));
                _columnsStatistics.put("percentage", new n.w.o.d.a("percentage", "TEXT", true, 0, null, 1));
                final HashSet<n.w.o.d.b> _foreignKeysStatistics = new HashSet<n.w.o.d.b>(0);
                final HashSet<n.w.o.d.d_2> _indicesStatistics = new HashSet<n.w.o.d.d_2>(0);
                final n.w.o.d _infoStatistics = new n.w.o.d("statistics", _columnsStatistics, _foreignKeysStatistics, _indicesStatistics);
                final n.w.o.d _existingStatistics = n.w.o.d.a(_db, "statistics");
                if (!_infoStatistics.equals(_existingStatistics)) {
                    return new h.b(false, "statistics(com.lantavia.yonly.data.database.statistics.Statistics).\n"
                            + " Expected:\n" + _infoStatistics + "\n"
                            + " Found:\n" + _existingStatistics);
                }
                final HashMap<String, n.w.o.d.a> _columnsDetectionCategory = new HashMap<String, n.w.o.d.a>(5);
                _columnsDetectionCategory.put("id", new n.w.o.d.a("id", "INTEGER", true, 1, null, 1));
                _columnsDetectionCategory.put("host", new n.w.o.d.a("host", "TEXT", true, 0, null, 1));
                _columnsDetectionCategory.put("created", new n.w.o.d.a("created", "INTEGER", true, 0, null, 1));
                _columnsDetectionCategory.put("status", new n.w.o.d.a("status", "TEXT", true, 0, null, 1));
                _columnsDetectionCategory.put("category", new n.w.o.d.a("category", "TEXT", true, 0, null, 1));
                final HashSet<n.w.o.d.b> _foreignKeysDetectionCategory = new HashSet<n.w.o.d.b>(0);
                final HashSet<n.w.o.d.d_2> _indicesDetectionCategory = new HashSet<n.w.o.d.d_2>(0);
                final n.w.o.d _infoDetectionCategory = new n.w.o.d("detection_category", _columnsDetectionCategory, _foreignKeysDetectionCategory, _indicesDetectionCategory);
                final n.w.o.d _existingDetectionCategory = n.w.o.d.a(_db, "detection_category");
                if (!_infoDetectionCategory.equals(_existingDetectionCategory)) {
                    return new h.b(false, "detection_category(com.lantavia.yonly.data.database.detection.DetectionCategory).\n"
                            + " Expected:\n" + _infoDetectionCategory + "\n"
                            + " Found:\n" + _existingDetectionCategory);
                }
                final HashMap<String, n.w.o.d.a> _columnsAnomalies = new HashMap<String, n.w.o.d.a>(2);
                _columnsAnomalies.put("name", new n.w.o.d.a("name", "TEXT", true, 1, null, 1));
                _columnsAnomalies.put("count", new n.w.o.d.a("count", "INTEGER", true, 0, null, 1));
                final HashSet<n.w.o.d.b> _foreignKeysAnomalies = new HashSet<n.w.o.d.b>(0);
                final HashSet<n.w.o.d.d_2> _indicesAnomalies = new HashSet<n.w.o.d.d_2>(0);
                final n.w.o.d _infoAnomalies = new n.w.o.d("anomalies", _columnsAnomalies, _foreignKeysAnomalies, _indicesAnomalies);
                final n.w.o.d _existingAnomalies = n.w.o.d.a(_db, "anomalies");
                if (!_infoAnomalies.equals(_existingAnomalies)) {
                    return new h.b(false, "anomalies(com.lantavia.yonly.data.database.anomaly.Anomaly).\n"
                            + " Expected:\n" + _infoAnomalies + "\n"
                            + " Found:\n" + _existingAnomalies);
                }
                final HashMap<String, n.w.o.d.a> _columnsAnomalyCategory = new HashMap<String, n.w.o.d.a>(5);
                _columnsAnomalyCategory.put("id", new n.w.o.d.a("id", "INTEGER", true, 1, null, 1));
                _columnsAnomalyCategory.put("host", new n.w.o.d.a("host", "TEXT", true, 0, null, 1));
                _columnsAnomalyCategory.put("created", new n.w.o.d.a("created", "INTEGER", true, 0, null, 1));
                _columnsAnomalyCategory.put("type", new n.w.o.d.a("type", "TEXT", true, 0, null, 1));
                _columnsAnomalyCategory.put("category", new n.w.o.d.a("category", "TEXT", true, 0, null, 1));
                final HashSet<n.w.o.d.b> _foreignKeysAnomalyCategory = new HashSet<n.w.o.d.b>(1);
                // Must match the FOREIGN KEY clause in the create step, including both CASCADE
                // actions, or the check fails after migration.
                _foreignKeysAnomalyCategory.add(new n.w.o.d.b("anomalies", "CASCADE", "CASCADE", Arrays.asList("category"), Arrays.asList("name")));
                final HashSet<n.w.o.d.d_2> _indicesAnomalyCategory = new HashSet<n.w.o.d.d_2>(0);
                final n.w.o.d _infoAnomalyCategory = new n.w.o.d("anomaly_category", _columnsAnomalyCategory, _foreignKeysAnomalyCategory, _indicesAnomalyCategory);
                final n.w.o.d _existingAnomalyCategory = n.w.o.d.a(_db, "anomaly_category");
                if (!_infoAnomalyCategory.equals(_existingAnomalyCategory)) {
                    return new h.b(false, "anomaly_category(com.lantavia.yonly.data.database.anomaly.AnomalyCategory).\n"
                            + " Expected:\n" + _infoAnomalyCategory + "\n"
                            + " Found:\n" + _existingAnomalyCategory);
                }
                final HashMap<String, n.w.o.d.a> _columnsTotals = new HashMap<String, n.w.o.d.a>(5);
                _columnsTotals.put("name", new n.w.o.d.a("name", "TEXT", true, 1, null, 1));
                _columnsTotals.put("dnssec_signed", new n.w.o.d.a("dnssec_signed", "INTEGER", true, 0, null, 1));
                _columnsTotals.put("today", new n.w.o.d.a("today", "INTEGER", true, 0, null, 1));
                _columnsTotals.put("total", new n.w.o.d.a("total", "INTEGER", true, 0, null, 1));
                _columnsTotals.put("pastWeek", new n.w.o.d.a("pastWeek", "INTEGER", true, 0, null, 1));
                final HashSet<n.w.o.d.b> _foreignKeysTotals = new HashSet<n.w.o.d.b>(0);
                final HashSet<n.w.o.d.d_2> _indicesTotals = new HashSet<n.w.o.d.d_2>(0);
                final n.w.o.d _infoTotals = new n.w.o.d("totals", _columnsTotals, _foreignKeysTotals, _indicesTotals);
                final n.w.o.d _existingTotals = n.w.o.d.a(_db, "totals");
                if (!_infoTotals.equals(_existingTotals)) {
                    return new h.b(false, "totals(com.lantavia.yonly.data.database.totals.Totals).\n"
                            + " Expected:\n" + _infoTotals + "\n"
                            + " Found:\n" + _existingTotals);
                }
                final HashMap<String, n.w.o.d.a> _columnsLorviNex = new HashMap<String, n.w.o.d.a>(2);
                _columnsLorviNex.put("country", new n.w.o.d.a("country", "TEXT", true, 1, null, 1));
                _columnsLorviNex.put("percentage", new n.w.o.d.a("percentage", "TEXT", true, 0, null, 1));
                final HashSet<n.w.o.d.b> _foreignKeysLorviNex = new HashSet<n.w.o.d.b>(0);
                final HashSet<n.w.o.d.d_2> _indicesLorviNex = new HashSet<n.w.o.d.d_2>(0);
                final n.w.o.d _infoLorviNex = new n.w.o.d("country_traffic", _columnsLorviNex, _foreignKeysLorviNex, _indicesLorviNex);
                final n.w.o.d _existingLorviNex = n.w.o.d.a(_db, "country_traffic");
                if (!_infoLorviNex.equals(_existingLorviNex)) {
                    return new h.b(false, "country_traffic(com.lantavia.yonly.data.database.country.LorviNex).\n"
                            + " Expected:\n" + _infoLorviNex + "\n"
                            + " Found:\n" + _existingLorviNex);
                }
                final HashMap<String, n.w.o.d.a> _columnsTop = new HashMap<String, n.w.o.d.a>(5);
                _columnsTop.put("id", new n.w.o.d.a("id", "INTEGER", true, 1, null, 1));
                _columnsTop.put("domain", new n.w.o.d.a("domain", "TEXT", true, 0, null, 1));
                _columnsTop.put("type", new n.w.o.d.a("type", "INTEGER", true, 0, null, 1));
                _columnsTop.put("count", new n.w.o.d.a("count", "INTEGER", true, 0, null, 1));
                // country_code is the only column that allows null, which matches its create
                // statement having no NOT NULL.
                _columnsTop.put("country_code", new n.w.o.d.a("country_code", "TEXT", false, 0, null, 1));
                final HashSet<n.w.o.d.b> _foreignKeysTop = new HashSet<n.w.o.d.b>(0);
                final HashSet<n.w.o.d.d_2> _indicesTop = new HashSet<n.w.o.d.d_2>(0);
                final n.w.o.d _infoTop = new n.w.o.d("top", _columnsTop, _foreignKeysTop, _indicesTop);
                final n.w.o.d _existingTop = n.w.o.d.a(_db, "top");
                if (!_infoTop.equals(_existingTop)) {
                    return new h.b(false, "top(com.lantavia.yonly.data.database.top.domains.Top).\n"
                            + " Expected:\n" + _infoTop + "\n"
                            + " Found:\n" + _existingTop);
                }
                return new h.b(true, null);
            }
        }, "33d34363c532fa1411f5e4ab3cdef887", "8a9c5128dc7e91bf4f2a2ffc119bc612");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // A null context is rejected before the helper is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final n.y.a.c.b _sqliteConfig = new n.y.a.c.b(_context, _name, _openCallback, false);
        final n.y.a.c _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    /**
     * Invalidation tracker for the eight tables. The list has to stay in step with the create and
     * drop steps.
     */
    @Override
    public f e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new f(this, _shadowTablesMap, _viewTables, "activity_graph","statistics","detection_category","anomalies","anomaly_category","totals","country_traffic","top");
    }

    /**
     * Double-checked lazy creation. The volatile field allows a lock-free read once it is set, and
     * the lock makes sure only one instance is ever built. The other DAO getters follow the same
     * pattern.
     */
    @Override
    public AnomalyDao anomalyDao() {
        if (_anomalyDao != null) {
            return _anomalyDao;
        } else {
            synchronized(this) {
                if(_anomalyDao == null) {
                    _anomalyDao = new AnomalyDaoImpl(this);
                }
                return _anomalyDao;
            }
        }
    }

    @Override
    public LorviNexDao lorviNexDao() {
        if (_lorviNexDao != null) {
            return _lorviNexDao;
        } else {
            synchronized(this) {
                if(_lorviNexDao == null) {
                    _lorviNexDao = new LorviNexDaoImpl(this);
                }
                return _lorviNexDao;
            }
        }
    }

    @Override
    public ActivityDao activityDao() {
        if (_activityDao != null) {
            return _activityDao;
        } else {
            synchronized(this) {
                if(_activityDao == null) {
                    _activityDao = new ActivityDao_Impl(this);
                }
                return _activityDao;
            }
        }
    }

    @Override
    public DetectionCategoryDao detectionCategoryDao() {
        if (_detectionCategoryDao != null) {
            return _detectionCategoryDao;
        } else {
            synchronized(this) {
                if(_detectionCategoryDao == null) {
                    _detectionCategoryDao = new DetectionCategoryDaoImpl(this);
                }
                return _detectionCategoryDao;
            }
        }
    }

    @Override
    public StatisticsDao statisticsDao() {
        if (_statisticsDao != null) {
            return _statisticsDao;
        } else {
            synchronized(this) {
                if(_statisticsDao == null) {
                    _statisticsDao = new StatisticsDaoImpl(this);
                }
                return _statisticsDao;
            }
        }
    }

    @Override
    public TopDao topDao() {
        if (_topDao != null) {
            return _topDao;
        } else {
            synchronized(this) {
                if(_topDao == null) {
                    _topDao = new TopDaoImpl(this);
                }
                return _topDao;
            }
        }
    }

    @Override
    public TotalsDao totalsDao() {
        if (_totalsDao != null) {
            return _totalsDao;
        } else {
            synchronized(this) {
                if(_totalsDao == null) {
                    // The totals DAO is backed by TotalsStore, unlike the other DAOs, which use
                    // their own matching Impl classes.
                    _totalsDao = new TotalsStore(this);
                }
                return _totalsDao;
            }
        }
    }

}
