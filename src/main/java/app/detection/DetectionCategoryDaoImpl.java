package app.detection;

import n.w.g;
import n.w.l_2;
import n.y.a.f.f;

/**
 * Inserts and deletes detection_category rows, one transaction per call.
 */
public final class DetectionCategoryDaoImpl implements DetectionCategoryDao {
    public final l_2 deleteAllStatement;
    public final l_2 deleteByCategoryStatement;
    public final g database;
    public final l_2 insertStatement;

    public DetectionCategoryDaoImpl(g database) {
        this.database = database;
        this.insertStatement = new l_2(database) {
            @Override // n.w.l_2
            public String b() {
                return "INSERT INTO detection_category(host, created, status, category) VALUES(?, ?, ?, ?)";
            }
        };
        this.deleteByCategoryStatement = new l_2(database) {
            @Override // n.w.l_2
            public String b() {
                // LIKE means wildcard characters in the argument match several categories.
                return "DELETE FROM detection_category WHERE category LIKE ?";
            }
        };
        this.deleteAllStatement = new l_2(database) {
            @Override // n.w.l_2
            public String b() {
                return "DELETE FROM detection_category";
            }
        };
    }

    /**
     * Inserts one row; host and status may be null, category may not.
     */
    public void insert(String host, long created, String status, String category) {
        this.database.b();
        f statement = this.insertStatement.a();
        if (host == null) {
            statement.a.bindNull(1);
        } else {
            statement.a.bindString(1, host);
        }
        statement.a.bindLong(2, created);
        if (status == null) {
            statement.a.bindNull(3);
        } else {
            statement.a.bindString(3, status);
        }
        // Bound without a null check, so a null category fails here before the transaction starts.
        statement.a.bindString(4, category);
        this.database.c();
        try {
            // Executes the insert; the finally block ends the transaction and releases the
            // statement whether or not it succeeded.
            statement.a();
            this.database.l();
        } finally {
            this.database.g();
            // release the shared statement
            if (statement == this.insertStatement.c) {
                this.insertStatement.a_5.set(false);
            }
        }
    }

    /**
     * Deletes rows whose category matches the pattern; a null pattern fails at binding.
     */
    public void deleteByCategory(String category) {
        this.database.b();
        f statement = this.deleteByCategoryStatement.a();
        statement.a.bindString(1, category);
        this.database.c();
        try {
            statement.b();
            this.database.l();
        } catch (Throwable t) {
            this.database.g();
            // The statement is released on the failure path before the exception propagates.
            this.deleteByCategoryStatement.c(statement);
            throw t;
        }
        this.database.g();
        // release the shared statement
        if (statement == this.deleteByCategoryStatement.c) {
            this.deleteByCategoryStatement.a_5.set(false);
        }
    }
}
