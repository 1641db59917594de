package app.top;

import n.w.g;
import n.w.l_2;

/**
 * Holds insert and delete statements for the top table.
 */
public final class TopDaoImpl implements TopDao {
    public final l_2 deleteAllStatement;
    public final l_2 deleteByTypeStatement;
    public final g database;
    public final l_2 insertStatement;

    public TopDaoImpl(g database) {
        this.database = database;
        this.insertStatement = new l_2(database) {
            @Override // n.w.l_2
            public String b() {
                return "INSERT INTO top(domain, type, count, country_code) VALUES(?, ?, ?, ?)";
            }
        };
        this.deleteByTypeStatement = new l_2(database) {
            @Override // n.w.l_2
            public String b() {
                // LIKE means the type argument is matched as a pattern.
                return "DELETE FROM top WHERE type LIKE ?";
            }
        };
        this.deleteAllStatement = new l_2(database) {
            @Override // n.w.l_2
            public String b() {
                return "DELETE FROM top";
            }
        };
    }
}
