/*
 * An immutable anomalies row with value equality over both columns, so two instances with the same
 * name and count are equal and hash alike.
 */
package com.lantavia.yonly.data.database.anomaly;

/**
 * One row of the anomalies table: {@code name TEXT NOT NULL} (primary key) and
 * {@code count INTEGER NOT NULL}. anomaly_category rows refer to it by name, and deleting or
 * renaming it cascades to them.
 */
public final class Anomaly {
    private final String name;
    private final int count;

    public Anomaly(String name, int count) {
        // A null name fails here, so equals and hashCode can use the name without checking it.
        if (name == null) {
            throw new NullPointerException("name");
        }
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Anomaly)) {
            return false;
        }
        Anomaly anomaly = (Anomaly) other;
        return this.name.equals(anomaly.name) && this.count == anomaly.count;
    }

    @Override
    public int hashCode() {
        // For example, name "a" (hash 97) with count 3 gives 97 × 31 + 3 = 3010. Overflow simply
        // wraps.
        return this.name.hashCode() * 31 + this.count;
    }

    @Override
    public String toString() {
        return "Anomaly(name=" + this.name + ", count=" + this.count + ")";
    }
}
