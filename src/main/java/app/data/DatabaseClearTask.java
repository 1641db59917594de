package app.data;

import app.core.Event;
import app.activity.db.ActivityDao_Impl;
import app.anomaly.AnomalyDaoImpl;
import app.lorvinex.LorviNexDaoImpl;
import app.detection.DetectionCategoryDaoImpl;
import app.statistics.StatisticsDaoImpl;
import app.top.TopDaoImpl;
import app.stats.db.TotalsStore;

import com.lantavia.yonly.data.database.YonlyDatabase;

/**
 * Clears stored data on a background thread. taskType 0 clears every table and the settings. Type
 * 1 clears only the statistics tables and posts an event. Any other value throws.
 */
public final class DatabaseClearTask implements Runnable {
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
                // Each statement clear below runs as one sequence: acquire the prepared statement,
                // begin a transaction, execute, and mark it successful. The transaction is ended
                // on both the success and error paths.
                anomalyDao.db.b();
                n.y.a.f.f anomalyStatement = anomalyDao.deleteAllStatement.a();
                anomalyDao.db.c();
                try {
                    anomalyStatement.b();
                    anomalyDao.db.l();
                } catch (Throwable error) {
                    anomalyDao.db.g();
                    // On failure the statement is handed back to its shared holder before
                    // rethrowing, so later calls can reuse it.
                    anomalyDao.deleteAllStatement.c(anomalyStatement);
                    throw error;
                }
                anomalyDao.db.g();
                n.w.l_2 anomalyShared = anomalyDao.deleteAllStatement;
                // Only the holder's cached statement has its in-use flag cleared. A statement
                // created because the cached one was busy is simply dropped.
                if (anomalyStatement == anomalyShared.c) {
                    anomalyShared.a_5.set(false);
                }

                ActivityDao_Impl activityDao = (ActivityDao_Impl) database.activityDao();
                activityDao.db.b();
                n.y.a.f.f activityStatement = activityDao.deleteAllStatement.a();
                activityDao.db.c();
                try {
                    activityStatement.b();
                    activityDao.db.l();
                } catch (Throwable error) {
                    activityDao.db.g();
                    activityDao.deleteAllStatement.c(activityStatement);
                    throw error;
                }
                activityDao.db.g();
                n.w.l_2 activityShared = activityDao.deleteAllStatement;
                if (activityStatement == activityShared.c) {
                    activityShared.a_5.set(false);
                }

                ((StatisticsDaoImpl) database.statisticsDao()).deleteAll();
                ((DetectionCategoryDaoImpl) database.detectionCategoryDao()).deleteAll();

                TopDaoImpl topDao = (TopDaoImpl) database.topDao();
                topDao.db.b();
                n.y.a.f.f clearTopStatement = topDao.clearStatement.a();
                topDao.db.c();
                try {
                    clearTopStatement.b();
                    topDao.db.l();
                } catch (Throwable error) {
                    topDao.db.g();
                    topDao.clearStatement.c(clearTopStatement);
                    throw error;
                }
                topDao.db.g();
                n.w.l_2 clearShared = topDao.clearStatement;
                if (clearTopStatement == clearShared.c) {
                    clearShared.a_5.set(false);
                }

                // The top table is cleared with two separate statements, each in its own
                // transaction, so a failure in the second leaves the first already committed.
                TopDaoImpl topDao2 = (TopDaoImpl) database.topDao();
                topDao2.db.b();
                n.y.a.f.f deleteTopStatement = topDao2.deleteAllStatement.a();
                topDao2.db.c();
                try {
                    deleteTopStatement.b();
                    topDao2.db.l();
                } catch (Throwable error) {
                    topDao2.db.g();
                    topDao2.deleteAllStatement.c(deleteTopStatement);
                    throw error;
                }
                topDao2.db.g();
                n.w.l_2 deleteShared = topDao2.deleteAllStatement;
                if (deleteTopStatement == deleteShared.c) {
                    deleteShared.a_5.set(false);
                }

                // Settings are cleared last, after every table delete has succeeded. An exception
                // from any delete leaves the settings in place.
                YonlyRepository.getSettingsManager(repository).clear();
                break;
            }
            case 1: {
                // Clears the statistics tables and notifies the listeners
                YonlyDatabase database = YonlyRepository.getYonlyDb(YonlyRepository.INSTANCE);
                ((TotalsStore) database.totalsDao()).clearAll();
                ((StatisticsDaoImpl) database.statisticsDao()).deleteAll();
                ((DetectionCategoryDaoImpl) database.detectionCategoryDao()).deleteAll();
                // Event 104 is posted only after the three clears have finished, so listeners see
                // the emptied tables.
                YonlyRepository.profilingEvents.postValue(new Event<>(104));
                break;
            }
            default:
                throw new IllegalArgumentException("Wrong type!");
        }
    }
}
