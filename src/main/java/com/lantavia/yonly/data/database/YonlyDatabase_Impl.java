/*
 * Implements YonlyDatabase for Room. createOpenHelper builds the SQLite open helper whose
 * callbacks create, drop, open and validate eight tables, and createInvalidationTracker watches
 * those same eight tables for change notifications. clearAllTables empties them all in one
 * transaction, ordered around the only foreign key, which links anomaly_category.category to
 * anomalies.name. Each DAO accessor builds its implementation once, on first call, under a lock on
 * this database, and returns that same object afterwards. The delegate callbacks write and read
 * state inherited from RoomDatabase (mDatabase, mCallbacks), so Room must call them in its own
 * order: create or migrate, then validate, then open.
 */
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

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class YonlyDatabase_Impl extends YonlyDatabase {
    /**
     * Each DAO field is volatile because the accessors read it outside the lock; without that, a
     * thread could see a reference to a DAO whose construction is not yet visible.
     */
    public volatile ActivityDao _activityDao;
    public volatile StatisticsDao _statisticsDao;
    public volatile DetectionCategoryDao _detectionCategoryDao;
    public volatile AnomalyDao _anomalyDao;
    public volatile TotalsDao _totalsDao;
    public volatile LorviNexDao _lorviNexDao;
    public volatile TopDao _topDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with schema version 3. The two hash strings after it are the
        // identity and legacy hashes Room compares against the stored one, and the first must
        // equal the value createAllTables writes into room_master_table, or an existing file is
        // treated as a different schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                final SupportSQLiteDatabase _database = _db;
                // Runs on a fresh database file. Every statement uses IF NOT EXISTS, and the
                // column definitions must match the TableInfo expectations in onValidateSchema
                // exactly, or validation fails on the next open.
                _database.execSQL("CREATE TABLE IF NOT EXISTS `activity_graph` (`day` INTEGER NOT NULL, `connections` INTEGER NOT NULL, `domains` INTEGER NOT NULL, `dnsSecSigned` INTEGER NOT NULL, PRIMARY KEY(`day`))");
                _database.execSQL("CREATE TABLE IF NOT EXISTS `statistics` (`category` TEXT NOT NULL, `percentage` TEXT NOT NULL, PRIMARY KEY(`category`))");
                _database.execSQL("CREATE TABLE IF NOT EXISTS `detection_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `host` TEXT NOT NULL, `created` INTEGER NOT NULL, `status` TEXT NOT NULL, `category` TEXT NOT NULL)");
                _database.execSQL("CREATE TABLE IF NOT EXISTS `anomalies` (`name` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                // Because of ON UPDATE CASCADE and ON DELETE CASCADE, renaming or deleting an
                // anomalies row changes or removes its anomaly_category rows. This only takes
                // effect while foreign keys are enabled, which onOpen does.
                _database.execSQL("CREATE TABLE IF NOT EXISTS `anomaly_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `host` TEXT NOT NULL, `created` INTEGER NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, FOREIGN KEY(`category`) REFERENCES `anomalies`(`name`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _database.execSQL("CREATE TABLE IF NOT EXISTS `totals` (`name` TEXT NOT NULL, `dnssec_signed` INTEGER NOT NULL, `today` INTEGER NOT NULL, `total` INTEGER NOT NULL, `pastWeek` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                _database.execSQL("CREATE TABLE IF NOT EXISTS `country_traffic` (`country` TEXT NOT NULL, `percentage` TEXT NOT NULL, PRIMARY KEY(`country`))");
                _database.execSQL("CREATE TABLE IF NOT EXISTS `top` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `country_code` TEXT)");
                // Stores the schema identity hash in a single row, and INSERT OR REPLACE keeps it
                // to that one row if it is written again.
                _database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '33d34363c532fa1411f5e4ab3cdef887')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                final SupportSQLiteDatabase _database = _db;
                _database.execSQL("DROP TABLE IF EXISTS `activity_graph`");
                _database.execSQL("DROP TABLE IF EXISTS `statistics`");
                _database.execSQL("DROP TABLE IF EXISTS `detection_category`");
                _database.execSQL("DROP TABLE IF EXISTS `anomalies`");
                _database.execSQL("DROP TABLE IF EXISTS `anomaly_category`");
                _database.execSQL("DROP TABLE IF EXISTS `totals`");
                _database.execSQL("DROP TABLE IF EXISTS `country_traffic`");
                _database.execSQL("DROP TABLE IF EXISTS `top`");
                final List<RoomDatabase.Callback> _callbacks = YonlyDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    // the registered callbacks have nothing to do here beyond being null-checked
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(YonlyDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                final List<RoomDatabase.Callback> _callbacks = YonlyDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    // the registered callbacks have nothing to do here beyond being null-checked
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(YonlyDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open connection for RoomDatabase first, since the tracker setup and
                // the user callbacks that follow may use it.
                YonlyDatabase_Impl.this.mDatabase = _db;
                // SQLite starts every connection with foreign-key enforcement off, so it is
                // switched on each time the database opens. Without it the cascades on
                // anomaly_category would not run.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the change-tracking machinery on this connection before user callbacks
                // run, so writes made in their onOpen are noticed.
                YonlyDatabase_Impl.this.internalInitInvalidationTracker(_db);
                final List<RoomDatabase.Callback> _callbacks = YonlyDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        YonlyDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before migration, through the Room helper imported as DBUtil, applied to
                // the database.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // For each table an expected TableInfo is built and compared with what
                // TableInfo.read finds in the file. The first mismatch returns a failed result
                // naming the table and entity class with both descriptions, and later tables are
                // not checked.
                final HashMap<String, TableInfo.Column> _columnsActivityGraph = new HashMap<String, TableInfo.Column>(4);
                // Column arguments are name, affinity, not-null flag and position in the primary
                // key, where 0 means not part of it. Here day is the whole primary key.
                _columnsActivityGraph.put("day", new TableInfo.Column("day", "INTEGER", true, 1, null, 1));
                _columnsActivityGraph.put("connections", new TableInfo.Column("connections", "INTEGER", true, 0, null, 1));
                _columnsActivityGraph.put("domains", new TableInfo.Column("domains", "INTEGER", true, 0, null, 1));
                _columnsActivityGraph.put("dnsSecSigned", new TableInfo.Column("dnsSecSigned", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActivityGraph = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesActivityGraph = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoActivityGraph = new TableInfo("activity_graph", _columnsActivityGraph, _foreignKeysActivityGraph, _indicesActivityGraph);
                final TableInfo _existingActivityGraph = TableInfo.read(_db, "activity_graph");
                if (!_infoActivityGraph.equals(_existingActivityGraph)) {
                    return new RoomOpenHelper.ValidationResult(false, "activity_graph(com.lantavia.yonly.data.database.activity.DayActivity).\n"
                            + " Expected:\n" + _infoActivityGraph + "\n"
                            + " Found:\n" + _existingActivityGraph);
                }
                final HashMap<String, TableInfo.Column> _columnsStatistics = new HashMap<String, TableInfo.Column>(2);
                _columnsStatistics.put("category", new TableInfo.Column("category", "TEXT", true, 1, null, 1));
                _columnsStatistics.put("percentage", new TableInfo.Column("percentage", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStatistics = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStatistics = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStatistics = new TableInfo("statistics", _columnsStatistics, _foreignKeysStatistics, _indicesStatistics);
                final TableInfo _existingStatistics = TableInfo.read(_db, "statistics");
                if (!_infoStatistics.equals(_existingStatistics)) {
                    return new RoomOpenHelper.ValidationResult(false, "statistics(com.lantavia.yonly.data.database.statistics.Statistics).\n"
                            + " Expected:\n" + _infoStatistics + "\n"
                            + " Found:\n" + _existingStatistics);
                }
                final HashMap<String, TableInfo.Column> _columnsDetectionCategory = new HashMap<String, TableInfo.Column>(5);
                // An AUTOINCREMENT id is still declared INTEGER, not null and primary-key position
                // 1, matching the CREATE statement.
                _columnsDetectionCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDetectionCategory.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, 1));
                _columnsDetectionCategory.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                _columnsDetectionCategory.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsDetectionCategory.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDetectionCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDetectionCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDetectionCategory = new TableInfo("detection_category", _columnsDetectionCategory, _foreignKeysDetectionCategory, _indicesDetectionCategory);
                final TableInfo _existingDetectionCategory = TableInfo.read(_db, "detection_category");
                if (!_infoDetectionCategory.equals(_existingDetectionCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "detection_category(com.lantavia.yonly.data.database.detection.DetectionCategory).\n"
                            + " Expected:\n" + _infoDetectionCategory + "\n"
                            + " Found:\n" + _existingDetectionCategory);
                }
                final HashMap<String, TableInfo.Column> _columnsAnomalies = new HashMap<String, TableInfo.Column>(2);
                _columnsAnomalies.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                _columnsAnomalies.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAnomalies = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAnomalies = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAnomalies = new TableInfo("anomalies", _columnsAnomalies, _foreignKeysAnomalies, _indicesAnomalies);
                final TableInfo _existingAnomalies = TableInfo.read(_db, "anomalies");
                if (!_infoAnomalies.equals(_existingAnomalies)) {
                    return new RoomOpenHelper.ValidationResult(false, "anomalies(com.lantavia.yonly.data.database.anomaly.Anomaly).\n"
                            + " Expected:\n" + _infoAnomalies + "\n"
                            + " Found:\n" + _existingAnomalies);
                }
                final HashMap<String, TableInfo.Column> _columnsAnomalyCategory = new HashMap<String, TableInfo.Column>(5);
                _columnsAnomalyCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAnomalyCategory.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, 1));
                _columnsAnomalyCategory.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                _columnsAnomalyCategory.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsAnomalyCategory.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAnomalyCategory = new HashSet<TableInfo.ForeignKey>(1);
                // The expected foreign key names the parent table, the ON DELETE and ON UPDATE
                // actions, and the child and parent column lists. It has to match the FOREIGN KEY
                // clause in createAllTables exactly.
                _foreignKeysAnomalyCategory.add(new TableInfo.ForeignKey("anomalies", "CASCADE", "CASCADE", Arrays.asList("category"), Arrays.asList("name")));
                final HashSet<TableInfo.Index> _indicesAnomalyCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAnomalyCategory = new TableInfo("anomaly_category", _columnsAnomalyCategory, _foreignKeysAnomalyCategory, _indicesAnomalyCategory);
                final TableInfo _existingAnomalyCategory = TableInfo.read(_db, "anomaly_category");
                if (!_infoAnomalyCategory.equals(_existingAnomalyCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "anomaly_category(com.lantavia.yonly.data.database.anomaly.AnomalyCategory).\n"
                            + " Expected:\n" + _infoAnomalyCategory + "\n"
                            + " Found:\n" + _existingAnomalyCategory);
                }
                final HashMap<String, TableInfo.Column> _columnsTotals = new HashMap<String, TableInfo.Column>(5);
                _columnsTotals.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                _columnsTotals.put("dnssec_signed", new TableInfo.Column("dnssec_signed", "INTEGER", true, 0, null, 1));
                _columnsTotals.put("today", new TableInfo.Column("today", "INTEGER", true, 0, null, 1));
                _columnsTotals.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, 1));
                _columnsTotals.put("pastWeek", new TableInfo.Column("pastWeek", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTotals = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTotals = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTotals = new TableInfo("totals", _columnsTotals, _foreignKeysTotals, _indicesTotals);
                final TableInfo _existingTotals = TableInfo.read(_db, "totals");
                if (!_infoTotals.equals(_existingTotals)) {
                    return new RoomOpenHelper.ValidationResult(false, "totals(com.lantavia.yonly.data.database.totals.Totals).\n"
                            + " Expected:\n" + _infoTotals + "\n"
                            + " Found:\n" + _existingTotals);
                }
                final HashMap<String, TableInfo.Column> _columnsLorviNex = new HashMap<String, TableInfo.Column>(2);
                _columnsLorviNex.put("country", new TableInfo.Column("country", "TEXT", true, 1, null, 1));
                _columnsLorviNex.put("percentage", new TableInfo.Column("percentage", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLorviNex = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLorviNex = new HashSet<TableInfo.Index>(0);
                // The country_traffic table is checked here under LorviNex names and reported
                // against the LorviNex entity class.
                final TableInfo _infoLorviNex = new TableInfo("country_traffic", _columnsLorviNex, _foreignKeysLorviNex, _indicesLorviNex);
                final TableInfo _existingLorviNex = TableInfo.read(_db, "country_traffic");
                if (!_infoLorviNex.equals(_existingLorviNex)) {
                    return new RoomOpenHelper.ValidationResult(false, "country_traffic(com.lantavia.yonly.data.database.country.LorviNex).\n"
                            + " Expected:\n" + _infoLorviNex + "\n"
                            + " Found:\n" + _existingLorviNex);
                }
                final HashMap<String, TableInfo.Column> _columnsTop = new HashMap<String, TableInfo.Column>(5);
                _columnsTop.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTop.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, 1));
                _columnsTop.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsTop.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                // country_code is the only column expected to allow nulls, matching the missing
                // NOT NULL in its CREATE statement.
                _columnsTop.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTop = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTop = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTop = new TableInfo("top", _columnsTop, _foreignKeysTop, _indicesTop);
                final TableInfo _existingTop = TableInfo.read(_db, "top");
                if (!_infoTop.equals(_existingTop)) {
                    return new RoomOpenHelper.ValidationResult(false, "top(com.lantavia.yonly.data.database.top.domains.Top).\n"
                            + " Expected:\n" + _infoTop + "\n"
                            + " Found:\n" + _existingTop);
                }
                // Reached only when all eight tables match. A null message means no error.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "33d34363c532fa1411f5e4ab3cdef887", "8a9c5128dc7e91bf4f2a2ffc119bc612");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // The context is checked before the SQLite configuration is built, and the name is passed
        // on unchanged.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        // The configuration's factory creates the actual helper. Room calls the delegate above
        // through _openCallback when that helper creates, upgrades or opens the file.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views. The table
        // names must match those created above, or changes to a missing table will not reach
        // observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "activity_graph","statistics","detection_category","anomalies","anomaly_category","totals","country_traffic","top");
    }

    /**
     * Empties every table in one transaction. anomaly_category refers to anomalies, so foreign-key
     * checks are deferred to the commit (or switched off where deferring is not supported) and the
     * child table is emptied before its parent. Afterwards the WAL is checkpointed and, outside a
     * transaction, the file is vacuumed.
     */
    @Override
    public void clearAllTables() {
        // Room throws if this is called on the main thread, because the deletes, checkpoint and
        // vacuum block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Deferred foreign-key checks are used from LOLLIPOP (API 21) up. Older versions turn
        // enforcement off instead.
        boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // SQLite resets defer_foreign_keys at the end of each transaction, so it is set
                // after beginTransaction, inside the transaction it applies to.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            _db.execSQL("DELETE FROM `activity_graph`");
            _db.execSQL("DELETE FROM `statistics`");
            _db.execSQL("DELETE FROM `detection_category`");
            _db.execSQL("DELETE FROM `anomaly_category`");
            _db.execSQL("DELETE FROM `anomalies`");
            _db.execSQL("DELETE FROM `totals`");
            _db.execSQL("DELETE FROM `country_traffic`");
            _db.execSQL("DELETE FROM `top`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a DELETE throws. Without setTransactionSuccessful the transaction is
            // rolled back, and the older-version path still turns foreign keys back on.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // Only the checkpoint's side effect is needed, so the cursor is closed at once. It
            // pushes the now-empty pages from the WAL into the main file before VACUUM shrinks it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped when the caller had opened an
            // outer transaction that is still active after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AnomalyDao anomalyDao() {
        // A fast unlocked read returns the existing DAO. The second null check inside the lock
        // stops two threads that both saw null from each building one, so every caller gets the
        // same AnomalyDaoImpl. The accessors below follow the same pattern.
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
                    // The totals DAO is backed by a TotalsStore, built once in the same way as the
                    // other DAOs.
                    _totalsDao = new TotalsStore(this);
                }
                return _totalsDao;
            }
        }
    }

}
