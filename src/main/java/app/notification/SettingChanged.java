/*
 * Immutable pair of an int source and an int result, compared by value: two instances are equal
 * only when both fields match.
 */
package app.notification;

public final class SettingChanged {

    public final int source;
    public final int result;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SettingChanged) {
                SettingChanged settingChanged = (SettingChanged) obj;
                if (this.source == settingChanged.source) {
                    if (this.result == settingChanged.result) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        // Hash is source * 31 + result. For example, source 2 and result 5 give 67. Int overflow
        // wraps, which still gives equal objects equal hashes.
        return (this.source * 31) + this.result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SettingChanged(source=");
        sb.append(this.source);
        sb.append(", result=");
        sb.append(this.result);
        sb.append(")");
        return sb.toString();
    }

    public SettingChanged(int source, int result) {
        this.source = source;
        this.result = result;
    }

}
