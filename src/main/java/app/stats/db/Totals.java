/*
 * An immutable row of the totals table: a name, an optional Counts group with today, total and
 * past-week figures, and the dnssecSigned number. TotalsStore binds it column by column for
 * inserts and TotalsListQuery rebuilds it from cursors, with a null Counts standing for three NULL
 * count columns. Equality and hashing cover all three fields and accept a null name or a null
 * Counts.
 */
package app.stats.db;

import kotlin.jvm.internal.Intrinsics;

public final class Totals {
    public final String name;
    public final Counts count;
    public final int dnssecSigned;

    // Bit 4 of the mask selects the default value 0 for dnssecSigned.
    public Totals(String name, Counts count, int dnssecSigned, int defaults) {
        // Only the bit with value 4 matters. Defaults 4 with dnssecSigned 7 stores 0, while
        // defaults 3 with dnssecSigned 7 stores 7.
        int signed = (defaults & 4) != 0 ? 0 : dnssecSigned;
        this.name = name;
        this.count = count;
        this.dnssecSigned = signed;
    }

    public static final class Counts {
        public final int today;
        public final int total;
        public final int pastWeek;

        public Counts(int today, int total, int pastWeek) {
            this.today = today;
            this.total = total;
            this.pastWeek = pastWeek;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj instanceof Counts) && this.today == ((Counts) obj).today && this.total == ((Counts) obj).total && this.pastWeek == ((Counts) obj).pastWeek) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // For Counts(1, 2, 3) the hash is ((1 * 31) + 2) * 31 + 3 = 1026.
            return (((this.today * 31) + this.total) * 31) + this.pastWeek;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Counts(today=");
            sb.append(this.today);
            sb.append(", total=");
            sb.append(this.total);
            sb.append(", pastWeek=");
            sb.append(this.pastWeek);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * Takes dnssecSigned as given. TotalsListQuery uses this constructor when it rebuilds rows.
     */
    public Totals(String name, Counts count, int dnssecSigned) {
        this.name = name;
        this.count = count;
        this.dnssecSigned = dnssecSigned;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof Totals) && Intrinsics.areEqual(this.name, ((Totals) obj).name) && Intrinsics.areEqual(this.count, ((Totals) obj).count) && this.dnssecSigned == ((Totals) obj).dnssecSigned) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str = this.name;
        // A null name or a null Counts hashes as 0, matching equals, which treats two nulls as
        // equal.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Counts counts = this.count;
        return (hashCode + (counts != null ? counts.hashCode() : 0)) * 31 + this.dnssecSigned;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Totals(name=");
        sb.append(this.name);
        sb.append(", count=");
        sb.append(this.count);
        sb.append(", dnssecSigned=");
        sb.append(this.dnssecSigned);
        sb.append(')');
        return sb.toString();
    }
}
