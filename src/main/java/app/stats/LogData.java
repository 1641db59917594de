/*
 * Holds the query statistics of one half-hour slot as mutable counters. StatsRecorder updates them
 * under its lock, posts them on the EventBus and zeroes them at each boundary, and Gson writes
 * them to and reads them from the JSON backup. Each field's @SerializedName value is its JSON key,
 * so changing a key stops existing backups from restoring that field, while renaming the Java
 * field does not. Equality, hashing and toString cover all fifteen fields, day included, and must
 * be extended together when a field is added.
 */
package app.stats;

import com.google.gson.annotations.SerializedName;

public final class LogData {

    /**
     * Counts type-2 NotificationType events seen by StatsRecorder.onBlockNotificationShown. This
     * count alone does not make saveLogData publish.
     */
    @SerializedName("block_notification_shown")
    private int blockNotificationShownCount;


    /**
     * Incremented once for each recorded event whose blocked flag is set.
     */
    @SerializedName("blocked")
    private int blockedCount;

    /**
     * Incremented once for each recorded event with isCacheHit set.
     */
    @SerializedName("cache_hit")
    private int cacheHitCount;

    /**
     * Epoch seconds of the slot's start, from getNextHalfHourSeconds. A value of 0 means the
     * counters never had a slot, and onServiceStart replaces it.
     */
    @SerializedName("timeSlot")
    private long currentTimeSlot;

    /**
     * noErrorCount, nxDomainCount, servFailCount and timeoutCount each count events whose status
     * equals one of the four exact strings recordEvent checks. One event bumps at most one of
     * them, and any other status bumps none.
     */
    @SerializedName("noerror")
    private int noErrorCount;

    @SerializedName("nxdomain")
    private int nxDomainCount;


    /**
     * The four buckets split resolveTime into below 500 (negatives included), 500 to 999, 1000 to
     * 1999, and 2000 or more. recordEvent adds one to exactly one bucket for each event it counts
     * in totalRequests.
     */
    @SerializedName("resposeTimeBucket0")
    private int responseTimeBucket0;


    @SerializedName("resposeTimeBucket1")
    private int responseTimeBucket1;

    @SerializedName("resposeTimeBucket2")
    private int responseTimeBucket2;


    @SerializedName("resposeTimeBucket3")
    private int responseTimeBucket3;

    @SerializedName("servfail")
    private int servFailCount;


    @SerializedName("timeout")
    private int timeoutCount;


    /**
     * Every recorded event adds one. saveLogData posts the counters only when this is nonzero.
     */
    @SerializedName("totalRequests")
    private int totalRequests;


    /**
     * Sum of resolveTime over the slot's events, held as a long. For example, events of 100, 200
     * and 900 give 1200, which divided by totalRequests gives a mean of 400.
     */
    @SerializedName("totalTime")
    private long totalTime;

    /**
     * The local calendar day (StatsRecorder.getCurrentDay) the counters belong to; 0 until the
     * service first starts. Kept in the backup, so a start on a later day sends the old counters
     * first.
     */
    @SerializedName("day")
    private long day;

    /**
     * Neither constructor takes day, so it starts at 0 and changes only through setDay or a
     * restored backup.
     */
    public final long getDay() {
        return this.day;
    }

    public final void setDay(long day) {
        this.day = day;
    }

    // Each set bit of defaultsMask (bit 0 = first argument) replaces that argument with zero.
    public LogData(int servFailCount, int nxDomainCount, int timeoutCount, int noErrorCount, int totalRequests, int blockedCount, int responseTimeBucket0, int responseTimeBucket1, int responseTimeBucket2, int responseTimeBucket3, long currentTimeSlot, long totalTime, int blockNotificationShownCount, int cacheHitCount, int defaultsMask) {
        // Bits follow argument order up to 0x2000 for cacheHitCount. For example, mask 0x5 zeroes
        // servFailCount and timeoutCount and keeps every other argument.
        this.servFailCount = (defaultsMask & 1) != 0 ? 0 : servFailCount;
        this.nxDomainCount = (defaultsMask & 2) != 0 ? 0 : nxDomainCount;
        this.timeoutCount = (defaultsMask & 4) != 0 ? 0 : timeoutCount;
        this.noErrorCount = (defaultsMask & 8) != 0 ? 0 : noErrorCount;
        this.totalRequests = (defaultsMask & 0x10) != 0 ? 0 : totalRequests;
        this.blockedCount = (defaultsMask & 0x20) != 0 ? 0 : blockedCount;
        this.responseTimeBucket0 = (defaultsMask & 0x40) != 0 ? 0 : responseTimeBucket0;
        this.responseTimeBucket1 = (defaultsMask & 0x80) != 0 ? 0 : responseTimeBucket1;
        this.responseTimeBucket2 = (defaultsMask & 0x100) != 0 ? 0 : responseTimeBucket2;
        this.responseTimeBucket3 = (defaultsMask & 0x200) != 0 ? 0 : responseTimeBucket3;
        this.currentTimeSlot = (defaultsMask & 0x400) != 0 ? 0L : currentTimeSlot;
        this.totalTime = (defaultsMask & 0x800) != 0 ? 0L : totalTime;
        this.blockNotificationShownCount = (defaultsMask & 0x1000) != 0 ? 0 : blockNotificationShownCount;
        this.cacheHitCount = (defaultsMask & 0x2000) != 0 ? 0 : cacheHitCount;
    }

    /**
     * Setters are plain writes with no bounds. recordEvent increments each counter by a get
     * followed by a set, which is atomic only because the caller holds StatsRecorder.lock.
     */
    public final void setTotalRequests(int totalRequests) {
        this.totalRequests = totalRequests;
    }

    public final void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Gson reads and writes the fields directly by reflection, not through these getters.
     */
    public final int getBlockNotificationShownCount() {
        return blockNotificationShownCount;
    }

    public final int getBlockedCount() {
        return blockedCount;
    }

    public final int getCacheHitCount() {
        return cacheHitCount;
    }

    /**
     * onServiceStart reads this to decide whether the counters still need a slot.
     */
    public final long getCurrentTimeSlot() {
        return currentTimeSlot;
    }

    public final int getNoErrorCount() {
        return noErrorCount;
    }

    public final int getNxDomainCount() {
        return nxDomainCount;
    }

    public final int getResponseTimeBucket0() {
        return responseTimeBucket0;
    }

    public final int getResponseTimeBucket1() {
        return responseTimeBucket1;
    }

    public final int getResponseTimeBucket2() {
        return responseTimeBucket2;
    }

    public final int getResponseTimeBucket3() {
        return responseTimeBucket3;
    }

    public final int getServFailCount() {
        return servFailCount;
    }

    public final int getTimeoutCount() {
        return timeoutCount;
    }

    /**
     * saveLogData reads this to decide whether to post the counters.
     */
    public final int getTotalRequests() {
        return totalRequests;
    }

    public final long getTotalTime() {
        return totalTime;
    }

    public final void setBlockNotificationShownCount(int blockNotificationShownCount) {
        this.blockNotificationShownCount = blockNotificationShownCount;
    }

    public final void setBlockedCount(int blockedCount) {
        this.blockedCount = blockedCount;
    }

    public final void setCacheHitCount(int cacheHitCount) {
        this.cacheHitCount = cacheHitCount;
    }

    /**
     * Set by onServiceStart, sendDayStats and KarmaUpdateTask. resetCounters leaves the slot as it
     * is, so callers set the new slot after zeroing.
     */
    public final void setCurrentTimeSlot(long currentTimeSlot) {
        this.currentTimeSlot = currentTimeSlot;
    }

    public final void setNoErrorCount(int noErrorCount) {
        this.noErrorCount = noErrorCount;
    }

    public final void setNxDomainCount(int nxDomainCount) {
        this.nxDomainCount = nxDomainCount;
    }

    public final void setResponseTimeBucket0(int responseTimeBucket0) {
        this.responseTimeBucket0 = responseTimeBucket0;
    }

    public final void setResponseTimeBucket1(int responseTimeBucket1) {
        this.responseTimeBucket1 = responseTimeBucket1;
    }

    public final void setResponseTimeBucket2(int responseTimeBucket2) {
        this.responseTimeBucket2 = responseTimeBucket2;
    }

    public final void setResponseTimeBucket3(int responseTimeBucket3) {
        this.responseTimeBucket3 = responseTimeBucket3;
    }

    public final void setServFailCount(int servFailCount) {
        this.servFailCount = servFailCount;
    }

    public final void setTimeoutCount(int timeoutCount) {
        this.timeoutCount = timeoutCount;
    }

    public LogData() {
        // 16383 is 0x3FFF, all fourteen mask bits, so every argument is replaced by zero. The
        // instance starts fully zeroed, with day also 0.
        this(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0L, 0L, 0, 0, 16383);
    }


    /**
     * Compares all fifteen fields one at a time. The same object gives true, while a null, another
     * type or any differing field gives false.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LogData) {
                LogData logData = (LogData) obj;
                if (this.servFailCount == logData.servFailCount) {
                    if (this.nxDomainCount == logData.nxDomainCount) {
                        if (this.timeoutCount == logData.timeoutCount) {
                            if (this.noErrorCount == logData.noErrorCount) {
                                if (this.totalRequests == logData.totalRequests) {
                                    if (this.blockedCount == logData.blockedCount) {
                                        if (this.responseTimeBucket0 == logData.responseTimeBucket0) {
                                            if (this.responseTimeBucket1 == logData.responseTimeBucket1) {
                                                if (this.responseTimeBucket2 == logData.responseTimeBucket2) {
                                                    if (this.responseTimeBucket3 == logData.responseTimeBucket3) {
                                                        if (this.currentTimeSlot == logData.currentTimeSlot) {
                                                            if (this.totalTime == logData.totalTime) {
                                                                if (this.blockNotificationShownCount == logData.blockNotificationShownCount) {
                                                                    if (this.cacheHitCount == logData.cacheHitCount) {
                                                                        // day is compared too, so identical counts recorded
                                                                        // on different days are unequal.
                                                                        if (this.day == logData.day)
                                                                        return true;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }


    public int hashCode() {
        // Folds the fourteen constructor fields in declaration order with multiplier 31, letting
        // int overflow wrap. Each long is reduced to an int by XOR of its upper and lower halves.
        int result = ((((((((((((this.servFailCount * 31 + this.nxDomainCount) * 31 + this.timeoutCount) * 31 + this.noErrorCount) * 31 + this.totalRequests) * 31 + this.blockedCount) * 31 + this.responseTimeBucket0) * 31 + this.responseTimeBucket1) * 31 + this.responseTimeBucket2) * 31 + this.responseTimeBucket3) * 31 + (int) (this.currentTimeSlot ^ (this.currentTimeSlot >>> 32))) * 31 + (int) (this.totalTime ^ (this.totalTime >>> 32))) * 31 + this.blockNotificationShownCount) * 31 + this.cacheHitCount;
        // Mixing in day last matches equals, so equal objects get equal hashes.
        result = result * 31 + (int) (this.day ^ (this.day >>> 32));
        return result;
    }


    /**
     * Lists every field, day included, in the same order equals checks them.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LogData(servFailCount=");
        sb.append(this.servFailCount);
        sb.append(", nxDomainCount=");
        sb.append(this.nxDomainCount);
        sb.append(", timeoutCount=");
        sb.append(this.timeoutCount);
        sb.append(", noErrorCount=");
        sb.append(this.noErrorCount);
        sb.append(", totalRequests=");
        sb.append(this.totalRequests);
        sb.append(", blockedCount=");
        sb.append(this.blockedCount);
        sb.append(", responseTimeBucket0=");
        sb.append(this.responseTimeBucket0);
        sb.append(", responseTimeBucket1=");
        sb.append(this.responseTimeBucket1);
        sb.append(", responseTimeBucket2=");
        sb.append(this.responseTimeBucket2);
        sb.append(", responseTimeBucket3=");
        sb.append(this.responseTimeBucket3);
        sb.append(", currentTimeSlot=");
        sb.append(this.currentTimeSlot);
        sb.append(", totalTime=");
        sb.append(this.totalTime);
        sb.append(", blockNotificationShownCount=");
        sb.append(this.blockNotificationShownCount);
        sb.append(", cacheHitCount=");
        sb.append(this.cacheHitCount);
        sb.append(", day=");
        sb.append(this.day);
        sb.append(")");
        return sb.toString();
    }

}
