/*
 * Holds one event: a required name, a time, optional extra text, and a mutable eventId that
 * EventDao binds on insert; equals, hashCode and toString use only name, time and extra.
 */
package app.events.storage;

import kotlin.jvm.internal.Intrinsics;

public final class EventRecord {
   /**
    * The constructor does not set it, so it starts at 0, which EventDao's insert stores as NULL.
    * Records that differ only in eventId are equal.
    */
   public int eventId;
   public final String eventName;
   public final long eventTime;
   public final String extraData;

    public EventRecord(String name, long time, String extra) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.eventName = name;
        this.eventTime = time;
        this.extraData = extra;
    }

    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof EventRecord && Intrinsics.areEqual(this.eventName, ((EventRecord)other).eventName) && this.eventTime == ((EventRecord)other).eventTime && Intrinsics.areEqual(this.extraData, ((EventRecord)other).extraData);
        } else {
            return true;
        }
    }

    public int hashCode() {
        int nameHash;
        if (this.eventName != null) {
            nameHash = this.eventName.hashCode();
        } else {
            nameHash = 0;
        }

        int timeHash = Long.hashCode(this.eventTime);
        String extra = this.extraData;
        int extraHash;
        if (extra != null) {
            extraHash = extra.hashCode();
        } else {
            extraHash = 0;
        }

        // Example: with extraHash 0 the result is (nameHash * 31 + timeHash) * 31; int overflow
        // simply wraps.
        return (nameHash * 31 + timeHash) * 31 + extraHash;
    }

    public String toString() {
        return new StringBuilder("Event(name=").append(this.eventName).append(", time=").append(this.eventTime).append(", extra=").append(this.extraData).append(")").toString();
    }
}
