/*
 * Holds the display state of one dashboard card and, once in the constructor, works out which of
 * its parts are shown and how its button looks. The constructor takes resource ids for strings,
 * drawables and colours and turns them into View visibility values (0 visible, 8 gone) and button
 * resources. DashboardAdapter binds the instance to a card layout and passes it to
 * DashboardViewModel when the card is tapped. equals, hashCode and toString cover only the
 * constructor's inputs, not the derived fields.
 */
package app.dashboard;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavia.yonly.R;

import kotlin.jvm.internal.Intrinsics;

public final class CardItem {
    /**
     * DashboardAdapter picks the card's view type from this colour, so every card past position 0
     * must use one of the colours its getItemViewType accepts.
     */
    public final int cardBackground;
    public String count;
    public int description;
    public int descriptionVisibility;
    public boolean haveData;
    public RecyclerView.ViewHolder holder;
    public int iconDrawable;
    public int iconRes;
    public int label;
    public int labelVisibility;
    /**
     * Integer.MIN_VALUE means the card has no progress value; any other number shows the progress
     * bar in place of the plain value.
     */
    public int progress;
    public int progressVisibility;
    public final int title;
    public int valueVisibility;
    public int buttonTextColor;
    public int buttonText;
    public int buttonIcon;
    public int buttonBackground;

    // Set bits of defaultsMask mark the arguments that take their default value
    public CardItem(int title, int label, String count, int description, int iconRes, int cardBackground, int progress, boolean haveData, RecyclerView.ViewHolder holder, int defaultsMask) {
        // Bit 64 sets progress to the Integer.MIN_VALUE sentinel and bit 128 sets haveData to
        // false. The network card in DashboardAdapter passes 448 (64 + 128 + 256), so its progress
        // is MIN_VALUE even though 0 is passed.
        int resolvedProgress = (defaultsMask & 64) != 0 ? Integer.MIN_VALUE : progress;
        boolean resolvedHaveData = (defaultsMask & 128) != 0 ? false : haveData;
        int holderDefault = defaultsMask & 256;
        this.title = title;
        this.label = label;
        this.count = count;
        this.description = description;
        this.iconRes = iconRes;
        this.cardBackground = cardBackground;
        this.progress = resolvedProgress;
        this.haveData = resolvedHaveData;
        this.holder = null;
        // For any card other than the network card, the label shows only when count is non-null.
        // The network card shows it only with one of its two network descriptions. Example: the
        // network card built in DashboardAdapter has description_card_network, so labelVisibility
        // is 0 whatever count holds.
        this.labelVisibility = (title != R.string.title_card_network ? count == null : description != R.string.description_card_network && description != R.string.description_card_network_one) ? 8 : 0;
        // The progress bar and the plain value never show together: MIN_VALUE gives progress 8 and
        // value 0, while a real progress such as 40 gives progress 0 and value 8.
        this.progressVisibility = resolvedProgress == Integer.MIN_VALUE ? 8 : 0;
        this.valueVisibility = resolvedProgress == Integer.MIN_VALUE ? 0 : 8;
        this.descriptionVisibility = (description == R.string.description_card_network || description == R.string.description_card_network_one) ? 0 : 8;
        // Only two network descriptions map to an emoji; every other description leaves
        // iconDrawable at 0, meaning no drawable.
        int emoji = 0;
        if (description == R.string.description_card_network_no_internet) {
            emoji = R.drawable.emoji_high_voltage_small;
        } else if (description == R.string.description_card_network_yonly_off) {
            emoji = R.drawable.emoji_victory_hand;
        }
        this.iconDrawable = emoji;
        // The profiler-off description switches all four button fields together to the switch-on
        // call to action. Every other card gets the view-details text, colour, icon and outline.
        this.buttonTextColor = description == R.string.dashboard_profiler_off_description ? R.color.text_card_gradient : R.color.text_card_view_details;
        this.buttonText = description == R.string.dashboard_profiler_off_description ? R.string.dashboard_switch_on_profiler_button : R.string.view_details;
        this.buttonIcon = description == R.string.dashboard_profiler_off_description ? R.drawable.ic_forward_white : R.drawable.ic_back;
        this.buttonBackground = description == R.string.dashboard_profiler_off_description ? R.drawable.blue_gradient : R.drawable.outline_button;
    }

    // The names MainFragment and MainActivity (Kotlin) read and write.

    /** The title string: title. */
    public final int getTitleRes() {
        return this.title;
    }

    /** The description string: description. */
    public final int getDescriptionRes() {
        return this.description;
    }

    /**
     * Replaces only description. labelVisibility, descriptionVisibility, iconDrawable and the
     * button fields keep the values computed from the constructor's description, while the equals
     * and hashCode results change.
     */
    public final void setDescriptionRes(int descriptionRes) {
        this.description = descriptionRes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CardItem) {
            CardItem cardItem = (CardItem) obj;
            // Compares the nine constructor inputs, with count and holder compared null-safely;
            // visibility and button fields are ignored. count, description, progress, haveData and
            // holder are mutable, so an item's equality can change after it is stored in a set or
            // used as a map key.
            if (this.title == cardItem.title && this.label == cardItem.label && Intrinsics.areEqual(this.count, cardItem.count) && this.description == cardItem.description && this.iconRes == cardItem.iconRes && this.cardBackground == cardItem.cardBackground && this.progress == cardItem.progress && this.haveData == cardItem.haveData && Intrinsics.areEqual(this.holder, cardItem.holder)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals, combined with the usual multiply-by-31
        // scheme. A null count or holder adds 0, and haveData adds 1 or 0.
        int result = (this.title * 31 + this.label) * 31;
        String count = this.count;
        result = (((((result + (count != null ? count.hashCode() : 0)) * 31 + this.description) * 31 + this.iconRes) * 31 + this.cardBackground) * 31 + this.progress) * 31;
        result = (result + (this.haveData ? 1 : 0)) * 31;
        RecyclerView.ViewHolder holder = this.holder;
        return result + (holder != null ? holder.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ActivityGridItem(title=");
        sb.append(this.title);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", count=");
        sb.append(this.count);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", iconRes=");
        sb.append(this.iconRes);
        sb.append(", cardBackground=");
        sb.append(this.cardBackground);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", haveData=");
        sb.append(this.haveData);
        sb.append(", holder=");
        sb.append(this.holder);
        sb.append(")");
        return sb.toString();
    }
}
