/*
 * Value object wrapping an int type: two instances are equal exactly when their type matches, and
 * the hash is the type itself.
 */
package app.notification;

public final class NotificationType {

    /**
     * StatsRecorder.onBlockNotificationShown receives this over the EventBus and counts only
     * instances whose type is 2.
     */
    public final int type;


    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NotificationType) {
                NotificationType notificationType = (NotificationType) obj;
                if (this.type == notificationType.type) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    public int hashCode() {
        return this.type;
    }


    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NotificationType(type=");
        sb.append(this.type);
        sb.append(")");
        return sb.toString();
    }

    public NotificationType(int type) {
        this.type = type;
    }


}
