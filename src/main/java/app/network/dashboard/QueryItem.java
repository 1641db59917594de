/*
 * One bar of the queries chart, holding its drawn height, its query count and the timestamp it
 * stands for, with equality and hashing using all three fields.
 */
package app.network.dashboard;

public final class QueryItem {
    /**
     * The fields are public and mutable. The chart mapping sets height and queries after
     * construction, which changes the results of equals and hashCode.
     */
    public int height;
    public int queries;
    public long timestamp;

    // bits 1, 2 and 4 of defaults replace height, queries and timestamp with zero
    public QueryItem(int height, int queries, long timestamp, int defaults) {
        this.height = (defaults & 1) != 0 ? 0 : height;
        this.queries = (defaults & 2) != 0 ? 0 : queries;
        this.timestamp = (defaults & 4) != 0 ? 0L : timestamp;
    }

    public QueryItem() {
        // 7 sets all three bits, so every field is zero.
        this(0, 0, 0L, 7);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QueryItem)) {
            return false;
        }
        QueryItem queryItem = (QueryItem) o;
        return this.height == queryItem.height && this.queries == queryItem.queries && this.timestamp == queryItem.timestamp;
    }

    @Override
    public int hashCode() {
        return (((this.height * 31) + this.queries) * 31) + Long.hashCode(this.timestamp);
    }

    @Override
    public String toString() {
        return "QueryItem(height=" + this.height + ", queries=" + this.queries + ", timestamp=" + this.timestamp + ")";
    }
}
