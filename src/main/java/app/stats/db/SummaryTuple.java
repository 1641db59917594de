/*
 * An immutable pair of summed counts, today and total, compared by value.
 */
package app.stats.db;

public final class SummaryTuple {
    public final int today;
    public final int total;

    public SummaryTuple(int today, int total) {
        this.today = today;
        this.total = total;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof SummaryTuple) && this.today == ((SummaryTuple) obj).today && this.total == ((SummaryTuple) obj).total) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For today 3 and total 10 the hash is 3 * 31 + 10 = 103.
        return (this.today * 31) + this.total;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SummaryTuple(today=");
        sb.append(this.today);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(')');
        return sb.toString();
    }
}
