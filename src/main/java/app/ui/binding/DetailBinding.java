/*
 * Binds twelve nullable values (text, visibility codes, resource ids and a highlight flag) onto
 * the views of a detection row. Each setter stores its value, sets its own bit in dirtyFlags under
 * the object lock, notifies observers of that property and asks for a rebind. executeBindings
 * later takes and clears all bits in one step. It then works out only the values whose bits, or
 * the full-refresh bit 0x1000, are set, and writes those values to the views. No observable fields
 * are registered, so changes arrive only through the setters or setVariable.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.core.AppHelper;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import com.lantavia.yonly.BR;

public class DetailBinding extends ItemDetectionBinding {

    /**
     * Pending-change bits: one per variable from 0x1 to 0x800, plus 0x1000 for a full refresh.
     * Setters and the bind pass touch it inside synchronized (this), so they always see one
     * consistent value.
     */
    public long dirtyFlags;

    public final ConstraintLayout rootLayout;

    public DetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings gathers the layout's ten bound views into an array by slot, and the private
        // constructor hands each slot to its typed field.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, null));
    }

    private DetailBinding(DataBindingComponent bindingComponent, View view, Object[] listViews) {
        // 0 is the count of observable registrations, because this binding watches no observable
        // fields.
        super(bindingComponent, view, 0, (View) listViews[4], (Space) listViews[3], (View) listViews[9],
                (TextView) listViews[6],(TextView) listViews[1],(TextView) listViews[8],
                (ImageView) listViews[7], (View) listViews[2], (TextView) listViews[5]);

        // -1 marks every bit dirty until invalidateAll at the end of the constructor narrows it to
        // the single full-refresh bit.
        this.dirtyFlags = -1L;

        // Clearing each view's tag removes the layout marker that mapBindings used to find it.
        this.rootView.setTag(null);
        this.spacer.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        this.percentTextView.setTag(null);
        this.iconView.setTag(null);
        this.rowView.setTag(null);
        this.rootLayout = (ConstraintLayout) listViews[0];
        this.rootLayout.setTag(null);
        this.footerView.setTag(null);

        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        view.setTag(R.id.dataBinding, this);

        // Queues the first pass with only 0x1000 set, which is enough to run every branch in
        // executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, that is, while a setter or invalidateAll has run since
            // the last executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x1000 is part of every mask tested in executeBindings. It
            // is also the only bit that applies the icon tint.
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field is ever registered with this binding.
        return false;
    }


    @Override
    public void setSpacerVisibility(@Nullable Integer spacerVisibility) {
        this.spacerVisibility = spacerVisibility;
        synchronized (this) {
            // 0x8 is the spacer bit, tested in executeBindings through mask 0x1008.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setPercentText(@Nullable String percentText) {
        this.percentText = percentText;
        synchronized (this) {
            // 0x400 is tested only in mask 0x1400, which refreshes percentTextView and nothing
            // else.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public void setPercent(@Nullable Integer percent) {
        this.percent = percent;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            // title is used only as the format argument of the value text, so its bit 0x80 shares
            // mask 0x10a0 with percent's 0x20.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.title);
        requestRebind();
    }

    @Override
    public void setSubtitleVisibility(@Nullable Integer subtitleVisibility) {
        this.subtitleVisibility = subtitleVisibility;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public void setBlockedHost(@Nullable String subtitle) {
        // Stores into subtitle. Its bit 0x1 and blockedReasonRes's 0x800 together make up mask
        // 0x1801, which rebuilds the blocked subtitle text.
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }
    @Override
    public void setHighlighted(@Nullable Boolean highlighted) {
        this.highlighted = highlighted;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.highlighted);
        requestRebind();
    }

    @Override
    public void setRowVisibility(@Nullable Integer rowVisibility) {
        this.rowVisibility = rowVisibility;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }
    @Override
    public void setIconRes(@Nullable Integer iconRes) {
        this.iconRes = iconRes;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    public void setBackgroundRes(@Nullable Integer backgroundRes) {
        this.backgroundRes = backgroundRes;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(38);
        requestRebind();
    }

    @Override
    public void setFooterVisibility(@Nullable Integer footerVisibility) {
        this.footerVisibility = footerVisibility;
        synchronized (this) {
            // The footer visibility is later applied to both rootView and footerView.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(39);
        requestRebind();
    }
    @Override
    public void setBlockedReasonRes(@Nullable Integer blockedReasonRes) {
        this.blockedReasonRes = blockedReasonRes;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(43);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear happen in one locked step. A setter that runs during the pass sets
            // its bit on the cleared field, so the next pass picks it up instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Defaults for groups that are not dirty. Each view write below uses the same mask that
        // computed its value, so these defaults are never written to a view.
        String blockedSubtitle = null;
        int subtitleViewVisibility = 0;
        boolean highlightedVisibility = false;
        int spacerVisibility = 0;
        int rowVisibility = 0;
        String percentNrString = null;

        Drawable back = null,
                icon = null;
        int footerVisibility = 0;

        // Example: after setTitle and setPercent the snapshot is 0x80 | 0x20 = 0xa0. 0xa0 & 0x10a0
        // is nonzero, so the value text is rebuilt, while 0xa0 & 0x1801 is zero, so the subtitle
        // is left alone.
        boolean subtitleVisibility = (dirtyFlags & 0x1002L) != 0;
        boolean shouldBlockTitle = (dirtyFlags & 0x1801L) != 0;
        boolean shouldSetSpacerVisibility = (dirtyFlags & 0x1008L) != 0;
        boolean shouldSetRowVisibility = (dirtyFlags & 0x1010L) != 0;
        boolean shouldSetPercentText = (dirtyFlags & 0x10a0L) != 0;
        boolean shouldSetIcon = (dirtyFlags & 0x1040L) != 0;
        boolean shouldSetBackground = (dirtyFlags & 0x1200L) != 0;
        boolean shouldSetFooterVisibility = (dirtyFlags & 0x1100L) != 0;

        if (shouldBlockTitle) {
            // safeUnbox turns null into 0, so blockedReasonRes needs a real string resource id
            // before any pass that hits mask 0x1801, including the first full refresh.
            int blockedReasonResInt = ViewDataBinding.safeUnbox(blockedReasonRes);
            String blockingReason = getRoot().getContext().getString(blockedReasonResInt);
            // The detection_blocked format receives the reason text and the subtitle stored by
            // setBlockedHost as its two arguments.
            blockedSubtitle = subtitleView.getResources().getString(R.string.detection_blocked, blockingReason, subtitle);
        }
        if (subtitleVisibility) {
            subtitleViewVisibility = ViewDataBinding.safeUnbox(this.subtitleVisibility);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            boolean isHighltighted = ViewDataBinding.safeUnbox(highlighted);

            if ((dirtyFlags & 0x1004L) != 0) {
                dirtyFlags |= isHighltighted ? 0x4000L : 0x2000L;
            }
            highlightedVisibility = isHighltighted ? true : false;
        }
        if (shouldSetSpacerVisibility) {
            spacerVisibility = ViewDataBinding.safeUnbox(this.spacerVisibility);
        }
        if (shouldSetRowVisibility) {
            rowVisibility = ViewDataBinding.safeUnbox(this.rowVisibility);
        }

        if (shouldSetPercentText) {
            // percent is treated as a string resource id, and title is passed as its format
            // argument.
            int percentNumberRes = ViewDataBinding.safeUnbox(this.percent);

            Context context = getRoot().getContext();
            percentNrString = context.getString(percentNumberRes, this.title);
        }

        if (shouldSetIcon) {
            int iconResInt = ViewDataBinding.safeUnbox(iconRes);
            Context context = getRoot().getContext();
            // loads ContextResources before resolving the drawable
            icon = context.getDrawable(iconResInt);
        }

        if (shouldSetFooterVisibility) {
            footerVisibility = ViewDataBinding.safeUnbox(this.footerVisibility);
        }
        if (shouldSetBackground) {
            int backRegnR = ViewDataBinding.safeUnbox(backgroundRes);

            Context context = getRoot().getContext();
            back = context.getDrawable(backRegnR);
        }

        // All values are computed before any view is touched. The writes then follow in their own
        // order, each guarded by its group's mask.
        if (shouldSetBackground) {
            rootView.setBackground(back);
        }
        if (shouldSetFooterVisibility) {
            // One value drives two views, so a GONE footer also hides rootView.
            rootView.setVisibility(footerVisibility);
            footerView.setVisibility(footerVisibility);
        }
        if (shouldSetSpacerVisibility) {
            spacer.setVisibility(spacerVisibility);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            // 0 and 8 are View.VISIBLE and View.GONE: titleView shows only when highlighted is
            // true, and a null flag unboxes to false.
            titleView.setVisibility(highlightedVisibility ? 0 : 8);
        }
        if (shouldBlockTitle) {
            // The blocked text is drawn in the infected color through AppHelper.setColoredText.
            AppHelper.setColoredText(subtitleView,
                    ViewDataBinding.getColorFromResource(subtitleView, R.color.text_gif_bottom_word_infected), blockedSubtitle);
        }
        if (shouldSetPercentText) {
            TextViewBindingAdapter.setText(valueView, percentNrString);
        }
        if (subtitleVisibility) {
            // subtitleVisibility is applied to valueView, not to subtitleView.
            valueView.setVisibility(subtitleViewVisibility);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            TextViewBindingAdapter.setText(percentTextView, percentText);
        }
        if (shouldSetIcon) {
            iconView.setImageDrawable(icon);
        }
        // Only the full-refresh bit reaches this branch, so the tint is set after construction or
        // invalidateAll, not on each setIconRes.
        if ((dirtyFlags & 0x1000L) != 0) {
            AppHelper.setImageTint(iconView, ViewDataBinding.getColorFromResource(iconView, R.color.tint_gif_area_icons));
        }
        if (shouldSetRowVisibility) {
            rowView.setVisibility(rowVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a BR id to its setter and returns false for ids this layout does not declare. A
        // value of the wrong type fails at the cast with ClassCastException.
        switch (variableId) {
            case BR.spacerVisibility:
                setSpacerVisibility((Integer) variable);
                return true;
            case BR.percentText:
                setPercentText((String) variable);
                return true;
            case BR.percent:
                setPercent((Integer) variable);
                return true;
            case BR.title:
                setTitle((String) variable);
                return true;
            case BR.subtitleVisibility:
                setSubtitleVisibility((Integer) variable);
                return true;
            case BR.subtitle:
                setSubtitle((String) variable);
                return true;
            case BR.highlighted:
                setHighlighted((Boolean) variable);
                return true;
            case BR.rowVisibility:
                setRowVisibility((Integer) variable);
                return true;
            case BR.iconRes:
                setIconRes((Integer) variable);
                return true;
            case BR.backgroundRes:
                setBackgroundRes((Integer) variable);
                return true;
            case BR.footerVisibility:
                setFooterVisibility((Integer) variable);
                return true;
            case BR.blockedReasonRes:
                setBlockedReasonRes((Integer) variable);
                return true;
            default:
                return false;
        }
    }
}
