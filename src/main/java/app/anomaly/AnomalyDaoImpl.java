/*
 * Holds two reusable Room delete statements over one RoomDatabase: one empties anomalies and one
 * empties anomaly_category. No method in this class executes them, so callers acquire, execute and
 * release the fields themselves. The db and deleteAllStatement fields alias the same database and
 * the anomalies statement, so either name reaches one shared statement.
 */
package app.anomaly;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AnomalyDaoImpl implements AnomalyDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteAnomaliesStatement;
    public final SharedSQLiteStatement deleteAnomalyCategoryStatement;
    /** DatabaseClearTask's names: the same database and the same "DELETE FROM anomalies" statement. */
    public final RoomDatabase db;
    public final SharedSQLiteStatement deleteAllStatement;

    public AnomalyDaoImpl(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // SharedSQLiteStatement compiles the createQuery SQL lazily and hands the same compiled
        // statement back through acquire while it is free.
        this.deleteAnomaliesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM anomalies";
            }
        };
        this.deleteAnomalyCategoryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM anomaly_category";
            }
        };
        new AtomicBoolean(false);
        this.db = this.database;
        this.deleteAllStatement = this.deleteAnomaliesStatement;
    }
}
