/*
 * An immutable anomaly_category row. The constructors reject null text columns, and equals and
 * hashCode compare all five fields, including the id.
 */
package com.lantavia.yonly.data.database.anomaly;

import java.util.Objects;

/**
 * One row of the anomaly_category table: {@code id INTEGER} (primary key, autoincrement; 0 lets
 * the database assign it), {@code host TEXT}, {@code created INTEGER}, {@code type TEXT} and
 * {@code category TEXT}, all NOT NULL. category is a foreign key to {@link Anomaly#getName()}
 * (anomalies.name) with ON UPDATE CASCADE and ON DELETE CASCADE.
 */
public final class AnomalyCategory {
    private final long id;
    private final String host;
    private final long created;
    private final String type;
    private final String category;

    /**
     * id and created are primitives and cannot be null, so only the three strings are checked.
     */
    public AnomalyCategory(long id, String host, long created, String type, String category) {
        if (host == null) {
            throw new NullPointerException("host");
        }
        if (type == null) {
            throw new NullPointerException("type");
        }
        if (category == null) {
            throw new NullPointerException("category");
        }
        this.id = id;
        this.host = host;
        this.created = created;
        this.type = type;
        this.category = category;
    }

    /** A row not stored yet: the database assigns the id. */
    public AnomalyCategory(String host, long created, String type, String category) {
        // Because equals includes the id, this unsaved row with id 0 is not equal to the same row
        // read back with the id the database gave it.
        this(0L, host, created, type, category);
    }

    public long getId() {
        return this.id;
    }

    public String getHost() {
        return this.host;
    }

    public long getCreated() {
        return this.created;
    }

    public String getType() {
        return this.type;
    }

    public String getCategory() {
        return this.category;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnomalyCategory)) {
            return false;
        }
        AnomalyCategory row = (AnomalyCategory) other;
        // The long comparisons come first, and the string comparisons run only when both of them
        // match.
        return this.id == row.id && this.created == row.created && this.host.equals(row.host)
                && this.type.equals(row.type) && this.category.equals(row.category);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the five values in the order listed. It agrees with equals because
        // both use the same fields.
        return Objects.hash(this.id, this.host, this.created, this.type, this.category);
    }

    @Override
    public String toString() {
        return "AnomalyCategory(id=" + this.id + ", host=" + this.host + ", created=" + this.created
                + ", type=" + this.type + ", category=" + this.category + ")";
    }
}
