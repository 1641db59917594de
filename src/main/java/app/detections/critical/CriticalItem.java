/*
 * Holds one row of the detections list as display data: string and drawable resource ids, the
 * formatted texts, and View visibility values (0 shown, 8 gone) worked out by DetectionsBuilder
 * and read by DetectionsAdapter when binding. Most fields are final; the divider, accent, strip
 * and grouped values can still be changed after construction.
 */
package app.detections.critical;

import kotlin.jvm.internal.Intrinsics;

public final class CriticalItem {
    public final int titleRes;
    public final String subtitle;
    public final int headerVisibility;
    public final int labelRes;
    public final int iconRes;
    public final String host;
    public final long timestamp;
    public final String dayFormatted;
    public int dividerVisibility;
    public int accentVisibility;
    public final int background;
    public int stripVisibility;
    /**
     * DetectionsBuilder sets this to whether the row falls among the first critical rows; the
     * adapter uses it to hide the separator.
     */
    public boolean grouped;
    /**
     * True when the next row is from another day or there is no next row.
     */
    public final boolean lastInGroup;

    /**
     * The threat type's name, shown as the detection dialog's type.
     */
    public int getType() {
        return labelRes;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public CriticalItem(final int titleRes, final String subtitle, final int headerVisibility, final int labelRes, final int iconRes, final String host, final long timestamp, final String dayFormatted, final int dividerVisibility, final int accentVisibility, final int background, final int stripVisibility, final boolean grouped, final boolean lastInGroup) {
        // Only host and dayFormatted are checked; a null subtitle is allowed and is used for today
        // and yesterday rows.
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(dayFormatted, "dayFormatted");
        this.titleRes = titleRes;
        this.subtitle = subtitle;
        this.headerVisibility = headerVisibility;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.host = host;
        this.timestamp = timestamp;
        this.dayFormatted = dayFormatted;
        this.dividerVisibility = dividerVisibility;
        this.accentVisibility = accentVisibility;
        this.background = background;
        this.stripVisibility = stripVisibility;
        this.grouped = grouped;
        this.lastInGroup = lastInGroup;
    }
}
