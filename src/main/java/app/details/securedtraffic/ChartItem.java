/*
 * One day's bar in the secured-traffic chart: a timestamp that identifies the day, a one-letter
 * day label, a bar height on the same scale as ChartViewModel's maxBarHeight, and the day's domain
 * and DNSSEC-signed counts. Instances are mutable: height and both counts are rewritten after
 * construction. Equality and hashing cover only the five fields the constructor sets.
 */
package app.details.securedtraffic;

import kotlin.jvm.internal.Intrinsics;

public final class ChartItem {

    public long dayTimestamp;
    public final String day;
    public int height;
    public int domains;
    public int dnsSecSigned;
    /**
     * What a tap on the bar shows (DayBarBinding): the formatted date, and the DNSSEC-signed and
     * domain counts again. ChartViewModel fills them in with the counts.
     */
    public String date;
    public int amount;
    public int total;

    /**
     * defaultsMask acts like a default-argument mask. ChartViewModel passes 28 (4+8+16), so
     * height, domains and dnsSecSigned all start at 0 whatever values are passed. No bit is
     * checked for dayTimestamp or day, so both always come from the arguments.
     */
    public ChartItem(long dayTimestamp, String day, int height, int domains, int dnsSecSigned, int defaultsMask) {
        Intrinsics.checkNotNullParameter(day, "day");
        // mask bits 4, 8 and 16 fall back to 0 for height, domains and dnsSecSigned
        int heightValue = (defaultsMask & 4) != 0 ? 0 : height;
        int domainsValue = (defaultsMask & 8) != 0 ? 0 : domains;
        int signedValue = (defaultsMask & 16) != 0 ? 0 : dnsSecSigned;
        this.dayTimestamp = dayTimestamp;
        this.day = day;
        this.height = heightValue;
        this.domains = domainsValue;
        this.dnsSecSigned = signedValue;
    }

    @Override
    public boolean equals(Object o) {
        // Only the five constructor fields are compared; date, amount and total are left out, so
        // two items that differ only in their display text are equal.
        if (this != o) {
            if (o instanceof ChartItem) {
                ChartItem other = (ChartItem) o;
                if (dayTimestamp == other.dayTimestamp && Intrinsics.areEqual(day, other.day) && height == other.height
                        && domains == other.domains && dnsSecSigned == other.dnsSecSigned) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // height, domains and dnsSecSigned take part in the hash and can be changed later, so an
        // item must not be changed while it is a key in a hash-based set or map.
        int result = Long.hashCode(dayTimestamp) * 31;
        String day = this.day;
        return (((result + (day != null ? day.hashCode() : 0)) * 31 + height) * 31 + domains) * 31 + dnsSecSigned;
    }

    @Override
    public String toString() {
        // Like equals, this leaves out the display fields date, amount and total.
        return new StringBuilder("ChartItem(dayTimestamp=").append(dayTimestamp).append(", day=").append(day)
                .append(", height=").append(height).append(", domains=").append(domains).append(", dnsSecSigned=").append(dnsSecSigned).append(")").toString();
    }
}
