package app.top;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Holds insert and delete statements for the top table.
 */
public final class TopDaoImpl implements TopDao {
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByTypeStatement;
    public final RoomDatabase database;
    public final SharedSQLiteStatement insertStatement;
    /** DatabaseClearTask's names: the same database and the same "DELETE FROM top WHERE type LIKE ?" statement. */
    public final RoomDatabase db;
    public final SharedSQLiteStatement clearStatement;

    public TopDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertStatement = new SharedSQLiteStatement(database) {
            @Override // n.w.l_2
            public String createQuery() {
                return "INSERT INTO top(domain, type, count, country_code) VALUES(?, ?, ?, ?)";
            }
        };
        this.deleteByTypeStatement = new SharedSQLiteStatement(database) {
            @Override // n.w.l_2
            public String createQuery() {
                // LIKE means the type argument is matched as a pattern.
                return "DELETE FROM top WHERE type LIKE ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override // n.w.l_2
            public String createQuery() {
                return "DELETE FROM top";
            }
        };
        this.db = this.database;
        this.clearStatement = this.deleteByTypeStatement;
    }
}
