/*
 * Describes one row of the app whitelist. A row is either a header, carrying title and description
 * resource ids, or an installed app, carrying a label, package name, check states and install
 * date. The first constructor argument list is paired with a bitmask that resets chosen arguments
 * to defaults. equals and hashCode use all eight fields, and the natural order is by label, then
 * package name.
 */
package app.whitelist;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppInfo implements Comparable {
    public final int descriptionResId;
    public final long installationDate;
    /**
     * isChecked, isAutoWhitelisted and isHeader are mutable and take part in equals and hashCode,
     * so toggling one changes the hash.
     */
    public boolean isAutoWhitelisted;
    public boolean isChecked;
    public boolean isHeader;
    public final String label;
    public final String packageName;
    public final int titleResId;

    public AppInfo() {
        // Mask 255 sets all eight bits, so this builds a row with a null label, an empty package
        // name, false flags and zero ids and date.
        this(null, null, false, false, false, 0, 0, 0L, 255);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) other;
                if (Intrinsics.areEqual(this.label, appInfo.label) && Intrinsics.areEqual(this.packageName, appInfo.packageName) && this.isChecked == appInfo.isChecked && this.isAutoWhitelisted == appInfo.isAutoWhitelisted && this.isHeader == appInfo.isHeader && this.titleResId == appInfo.titleResId && this.descriptionResId == appInfo.descriptionResId && this.installationDate == appInfo.installationDate) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.label;
        // Each step folds in the next field with multiplier 31, in the same field order that
        // equals uses, so equal objects get equal hashes.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String name = this.packageName;
        int i2 = (hashCode + (name != null ? name.hashCode() : 0)) * 31;
        int i3 = (i2 + (this.isChecked ? 1 : 0)) * 31;
        int i4 = (i3 + (this.isAutoWhitelisted ? 1 : 0)) * 31;
        // Long.hashCode folds the date's upper and lower 32 bits together with XOR.
        return (((i4 + (this.isHeader ? 1 : 0)) * 31 + this.titleResId) * 31 + this.descriptionResId) * 31 + Long.hashCode(this.installationDate);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("AppInfo(label=");
        s.append(this.label);
        s.append(", packageName=");
        s.append(this.packageName);
        s.append(", isChecked=");
        s.append(this.isChecked);
        s.append(", isAutoWhitelisted=");
        s.append(this.isAutoWhitelisted);
        s.append(", isHeader=");
        s.append(this.isHeader);
        s.append(", titleResId=");
        s.append(this.titleResId);
        s.append(", descriptionResId=");
        s.append(this.descriptionResId);
        s.append(", installationDate=");
        s.append(this.installationDate);
        s.append(")");
        return s.toString();
    }

    @Override
    public int compareTo(Object other) {
        // Result starts at 1, so a null label compared with a non-null one sorts after it.
        int result = 1;
        AppInfo other2 = (AppInfo) other;
        String str = this.label;
        if (str == null) {
            if (other2.label == null) {
                // Two null labels are ordered by package name alone.
                result = this.packageName.compareTo(other2.packageName);
            }
        } else {
            String str2 = other2.label;
            if (str2 == null) {
                result = -1;
            } else if (!StringsKt.equals(str, str2, true)) {
                // For "apple" against "Banana" the result is negative, since case is ignored.
                result = str.compareToIgnoreCase(str2);
            } else {
                result = this.packageName.compareTo(other2.packageName);
            }
        }
        return result;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value
    public AppInfo(String label, String packageName, boolean isChecked, boolean isAutoWhitelisted, boolean isHeader, int titleResId, int descriptionResId, long installationDate, int defaultsMask) {
        // Example: mask 3 resets label to null and packageName to "", while the remaining six
        // arguments are kept.
        if ((defaultsMask & 1) != 0) {
            label = null;
        }
        if ((defaultsMask & 2) != 0) {
            // The default is "" rather than null, because compareTo calls compareTo on
            // packageName.
            packageName = "";
        }
        boolean checked = (defaultsMask & 4) != 0 ? false : isChecked;
        boolean autoWhitelisted = (defaultsMask & 8) != 0 ? false : isAutoWhitelisted;
        boolean header = (defaultsMask & 16) != 0 ? false : isHeader;
        int title = (defaultsMask & 32) != 0 ? 0 : titleResId;
        int description = (defaultsMask & 64) != 0 ? 0 : descriptionResId;
        long installed = (defaultsMask & 128) != 0 ? 0L : installationDate;
        this.label = label;
        this.packageName = packageName;
        this.isChecked = checked;
        this.isAutoWhitelisted = autoWhitelisted;
        this.isHeader = header;
        this.titleResId = title;
        this.descriptionResId = description;
        this.installationDate = installed;
    }
}
