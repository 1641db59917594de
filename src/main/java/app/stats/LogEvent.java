/*
 * Immutable record of one query's outcome, which StatsRecorder.recordEvent folds into the shared
 * LogData. The blocked and isCacheHit flags each bump a counter, resolveTime picks one of four
 * buckets and is added to totalTime, and status selects at most one status counter.
 */
package app.stats;

import kotlin.jvm.internal.Intrinsics;

public final class LogEvent {

    public final boolean blocked;

    public final boolean isCacheHit;
    public final int resolveTime;

    /**
     * Matched exactly against SERVFAIL, NXDOMAIN, NOERROR and TIMEOUT. A different case, another
     * string or null matches none of them.
     */
    public final String status;

    /**
     * Covers all four fields. Intrinsics.areEqual compares the statuses null-safely, so two null
     * statuses count as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LogEvent) {
                LogEvent logEvent = (LogEvent) obj;
                if (this.resolveTime == logEvent.resolveTime) {
                    if (this.blocked == logEvent.blocked) {
                        if (Intrinsics.areEqual(this.status, logEvent.status)) {
                            if (this.isCacheHit == logEvent.isCacheHit) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }


    /**
     * Computes ((resolveTime * 31 + blocked) * 31 + status hash) * 31 + cacheHit, taking true as
     * 1, false as 0 and a null status as 0.
     */
    public int hashCode() {
        int resolveTimeHash = this.resolveTime * 31;
        int blockedHash = this.blocked ? 1 : 0;
        int statusHash = (resolveTimeHash + blockedHash) * 31;
        String status = this.status;
        int hashCode = (statusHash + (status != null ? status.hashCode() : 0)) * 31;
        int cacheHitHash = this.isCacheHit ? 1 : 0;
        return hashCode + cacheHitHash;
    }


    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LogEvent(resolveTime=");
        sb.append(this.resolveTime);
        sb.append(", blocked=");
        sb.append(this.blocked);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", isCacheHit=");
        sb.append(this.isCacheHit);
        sb.append(")");
        return sb.toString();
    }

    public LogEvent(int resolveTime, boolean blocked, String status, boolean isCacheHit) {
        this.resolveTime = resolveTime;
        this.blocked = blocked;
        this.status = status;
        this.isCacheHit = isCacheHit;
    }

}
