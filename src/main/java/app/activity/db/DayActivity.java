/*
 * One day's activity counts, built either from a database row or from JSON by Gson, which maps
 * fields through their SerializedName keys. dnsSecSigned is read from the key dnssec_signed.
 * equals and hashCode both cover all four fields, so instances with equal values compare equal and
 * hash alike.
 */
package app.activity.db;

import com.google.gson.annotations.SerializedName;

public final class DayActivity {
    @SerializedName("day")
    private final long day;
    @SerializedName("connections")
    private final int connections;
    @SerializedName("domains")
    private final int domains;
    @SerializedName("dnssec_signed")
    private int dnsSecSigned;

    public DayActivity(long day, int connections, int domains, int dnsSecSigned) {
        this.day = day;
        this.connections = connections;
        this.domains = domains;
        this.dnsSecSigned = dnsSecSigned;
    }

    public final long getDay() {
        return this.day;
    }

    public final int getConnections() {
        return this.connections;
    }

    public final int getDomains() {
        return this.domains;
    }

    public final int getDnsSecSigned() {
        return this.dnsSecSigned;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold: day 1 with counts 2, 3 and 4 gives ((1*31+2)*31+3)*31+4 =
        // 31810; larger values wrap around in int arithmetic.
        return (((Long.hashCode(this.day) * 31 + this.connections) * 31 + this.domains) * 31) + this.dnsSecSigned;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DayActivity) {
                DayActivity other = (DayActivity) obj;
                if (this.day == other.day && this.connections == other.connections
                        && this.domains == other.domains && this.dnsSecSigned == other.dnsSecSigned) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "DayActivity(day=" + this.day + ", connections=" + this.connections + ", domains=" + this.domains + ", dnsSecSigned=" + this.dnsSecSigned + ")";
    }
}
