package app.anomaly;

import java.util.concurrent.atomic.AtomicBoolean;

import n.w.g;
import n.w.l_2;

/**
 * Holds the delete statements for the anomalies and anomaly_category tables, each prepared against
 * the given database.
 */
public final class AnomalyDaoImpl implements AnomalyDao {
    public final g database;
    public final l_2 deleteAnomaliesStatement;
    public final l_2 deleteAnomalyCategoryStatement;

    public AnomalyDaoImpl(g database) {
        this.database = database;
        // These flags are created and discarded, so constructing them has no lasting effect.
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteAnomaliesStatement = new l_2(database) {
            @Override // n.w.l_2
            public String b() {
                return "DELETE FROM anomalies";
            }
        };
        this.deleteAnomalyCategoryStatement = new l_2(database) {
            @Override // n.w.l_2
            public String b() {
                return "DELETE FROM anomaly_category";
            }
        };
        new AtomicBoolean(false);
    }
}
