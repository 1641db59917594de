/*
 * An immutable holder for one summed total from the totals table, with equality and hashing based
 * only on that number.
 */
package app.stats.db;

public final class SumTotal {
    public final int total;

    public SumTotal(int total) {
        this.total = total;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof SumTotal) && this.total == ((SumTotal) obj).total) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is the total itself, which is consistent with equals comparing only total.
        return this.total;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SummarySumTotal(total=");
        sb.append(this.total);
        sb.append(')');
        return sb.toString();
    }
}
