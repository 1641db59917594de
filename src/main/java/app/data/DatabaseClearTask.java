/*
 * Runs on whatever thread executes it and clears stored data in one of two ways chosen by
 * taskType. Mode 0 empties every DAO's tables and then the settings; mode 1 empties only the
 * totals, statistics, detection-category and LorviNex tables and then posts an event. Some DAOs
 * are cleared through their own deleteAll or clearAll methods. Others are cleared here with Room's
 * shared-statement steps: assert there is no suspending transaction, acquire, begin, execute, mark
 * successful, end, release.
 */
package app.data;

import app.core.Event;
import app.activity.db.ActivityDao_Impl;
import app.anomaly.AnomalyDaoImpl;
import app.lorvinex.LorviNexDaoImpl;
import app.detection.DetectionCategoryDaoImpl;
import app.statistics.StatisticsDaoImpl;
import app.top.TopDaoImpl;
import app.stats.db.TotalsStore;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lantavia.yonly.data.database.YonlyDatabase;

public final class DatabaseClearTask implements Runnable {
    /**
     * Checked only when run() executes, not in the constructor. Any value other than 0 or 1 makes
     * run() throw IllegalArgumentException.
     */
    public final int taskType;

    public DatabaseClearTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                // Clears every table and the stored settings
                YonlyRepository repository = YonlyRepository.INSTANCE;
                YonlyDatabase database = YonlyRepository.getYonlyDb(repository);
                ((LorviNexDaoImpl) database.lorviNexDao()).deleteAll();
                ((TotalsStore) database.totalsDao()).clearAll();

                // Each delete below runs the DAO's prepared statement inside a transaction
                AnomalyDaoImpl anomalyDao = (AnomalyDaoImpl) database.anomalyDao();
                // Each shared-statement block follows the same order. Room's assertion comes
                // first, then the statement is acquired before the transaction begins. It is
                // released only after endTransaction, so the single shared statement is free for
                // reuse whether the delete committed or not.
                anomalyDao.db.assertNotSuspendingTransaction();
                SupportSQLiteStatement anomalyStatement = anomalyDao.deleteAllStatement.acquire();
                anomalyDao.db.beginTransaction();
                try {
                    anomalyStatement.executeUpdateDelete();
                    anomalyDao.db.setTransactionSuccessful();
                } catch (Throwable error) {
                    // On failure the transaction ends without setTransactionSuccessful, so SQLite
                    // rolls the delete back. The statement is still released before the error is
                    // rethrown, so it is not left acquired.
                    anomalyDao.db.endTransaction();
                    anomalyDao.deleteAllStatement.release(anomalyStatement);
                    throw error;
                }
                anomalyDao.db.endTransaction();
                SharedSQLiteStatement anomalyShared = anomalyDao.deleteAllStatement;
                anomalyShared.release(anomalyStatement);

                ActivityDao_Impl activityDao = (ActivityDao_Impl) database.activityDao();
                activityDao.db.assertNotSuspendingTransaction();
                SupportSQLiteStatement activityStatement = activityDao.deleteAllStatement.acquire();
                activityDao.db.beginTransaction();
                try {
                    activityStatement.executeUpdateDelete();
                    activityDao.db.setTransactionSuccessful();
                } catch (Throwable error) {
                    activityDao.db.endTransaction();
                    activityDao.deleteAllStatement.release(activityStatement);
                    throw error;
                }
                activityDao.db.endTransaction();
                SharedSQLiteStatement activityShared = activityDao.deleteAllStatement;
                activityShared.release(activityStatement);

                ((StatisticsDaoImpl) database.statisticsDao()).deleteAll();
                ((DetectionCategoryDaoImpl) database.detectionCategoryDao()).deleteAll();

                // Both of TopDaoImpl's statements run, clearStatement first and deleteAllStatement
                // second, each in its own transaction. If the second one throws, the first delete
                // has already committed.
                TopDaoImpl topDao = (TopDaoImpl) database.topDao();
                topDao.db.assertNotSuspendingTransaction();
                SupportSQLiteStatement clearTopStatement = topDao.clearStatement.acquire();
                topDao.db.beginTransaction();
                try {
                    clearTopStatement.executeUpdateDelete();
                    topDao.db.setTransactionSuccessful();
                } catch (Throwable error) {
                    topDao.db.endTransaction();
                    topDao.clearStatement.release(clearTopStatement);
                    throw error;
                }
                topDao.db.endTransaction();
                SharedSQLiteStatement clearShared = topDao.clearStatement;
                clearShared.release(clearTopStatement);

                TopDaoImpl topDao2 = (TopDaoImpl) database.topDao();
                topDao2.db.assertNotSuspendingTransaction();
                SupportSQLiteStatement deleteTopStatement = topDao2.deleteAllStatement.acquire();
                topDao2.db.beginTransaction();
                try {
                    deleteTopStatement.executeUpdateDelete();
                    topDao2.db.setTransactionSuccessful();
                } catch (Throwable error) {
                    topDao2.db.endTransaction();
                    topDao2.deleteAllStatement.release(deleteTopStatement);
                    throw error;
                }
                topDao2.db.endTransaction();
                SharedSQLiteStatement deleteShared = topDao2.deleteAllStatement;
                deleteShared.release(deleteTopStatement);

                // The settings are cleared last. If any delete above throws, the settings are left
                // as they were.
                YonlyRepository.getSettingsManager(repository).clear();
                break;
            }
            case 1: {
                // Clears the statistics tables and notifies the listeners
                YonlyDatabase database = YonlyRepository.getYonlyDb(YonlyRepository.INSTANCE);
                ((TotalsStore) database.totalsDao()).clearAll();
                ((StatisticsDaoImpl) database.statisticsDao()).deleteAll();
                ((DetectionCategoryDaoImpl) database.detectionCategoryDao()).deleteAll();
                // the profiler's country shares too, so its lists empty at once
                ((LorviNexDaoImpl) database.lorviNexDao()).deleteAll();
                // postValue lets this background task publish the event. LiveData then delivers it
                // to observers on the main thread.
                YonlyRepository.profilingEvents.postValue(new Event<>(104));
                break;
            }
            default:
                // Reached for any taskType other than 0 or 1.
                throw new IllegalArgumentException("Wrong type!");
        }
    }
}
