/*
 * Binds one CardItem to a card. setItem stores the item and marks bit 0x1, invalidateAll marks bit
 * 0x2, and executeBindings copies the item's fields into the views under a lock-protected take of
 * the flags. Each pass reads all item fields together, so any item change redraws the whole card.
 * The arrow tint on percentLabel is applied only on a full invalidate.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.main.BindingAdapters;
import app.dashboard.CardItem;
import com.lantavia.yonly.R;
import com.lantavia.yonly.ui.SingleLineTextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lantavia.yonly.BR;

public class ProgressItemBindingImpl extends ProgressItemBinding  {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;

    public ProgressItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing null as the id map means all eight views are found through their layout tags,
        // filling slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }
    private ProgressItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (SingleLineTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.countLabel.setTag(null);
        this.iconView.setTag(null);
        this.percentLabel.setTag(null);
        this.progressBar.setTag(null);
        this.sizeLabel.setTag(null);
        this.subtitle.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones initial flags with 0x2, so the first pass sets both the item views
        // and the tint.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setItem(@Nullable CardItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks a new item; on its own it rebinds the item views but not the tint.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under one lock keeps bits set concurrently for the
            // next pass.
            mDirtyFlags = 0;
        }
        // item
        CardItem item = mItem;
        // These defaults apply when the item is null: null text and zero for resources, progress
        // and visibilities, where a visibility of 0 equals View.VISIBLE.
        java.lang.String itemLabel = null;
        int itemIconRes = 0;
        int itemProgress = 0;
        int itemCount = 0;
        int itemValueVisibility = 0;
        int itemTitleRes = 0;
        int itemCardBackground = 0;
        int itemProgressVisibility = 0;
        int itemDescriptionRes = 0;
        int itemLabelVisibility = 0;
        android.graphics.drawable.Drawable itemIconDrawable = null;
        int itemCardBackgroundColor = 0;

        // The mask 0x3 covers a new item (0x1) and invalidate all (0x2). After setItem alone the
        // flags are 0x1, and 0x1 & 0x3 is nonzero, so the card updates.
        if ((dirtyFlags & 0x3L) != 0) {


                // itemCount takes item.label and itemLabel takes item.count. As a result, the
                // title shows item.count and countLabel shows item.label.
                if (item != null) {
                    // read item.iconRes
                    itemIconRes = item.iconRes;
                    // read item.progress
                    itemProgress = item.progress;
                    // read item.count
                    itemCount = item.label;
                    // read item.valueVisibility
                    itemValueVisibility = item.valueVisibility;
                    // read item.titleRes
                    itemTitleRes = item.title;
                    // read item.cardBackground
                    itemCardBackground = item.cardBackground;
                    // read item.progressVisibility
                    itemProgressVisibility = item.progressVisibility;
                    // read item.descriptionRes
                    itemDescriptionRes = item.description;
                    // read item.label
                    itemLabel = item.count;
                    // read item.labelVisibility
                    itemLabelVisibility = item.labelVisibility;
                }
                // resolve the icon and the card color against the root view's context
                itemIconDrawable = getRoot().getContext().getDrawable(itemIconRes);
                itemCardBackgroundColor = ContextCompat.getColor(getRoot().getContext(), itemCardBackground);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The int passed to setText on subtitle, countLabel and sizeLabel is used as a string
            // resource id, while the title gets plain text. Visibility comes from three item
            // fields: labelVisibility for the title, valueVisibility for the icon and
            // progressVisibility for the progress bar.
            TextViewBindingAdapter.setText(this.title, itemLabel);
            this.title.setVisibility(itemLabelVisibility);
            this.subtitle.setText(itemDescriptionRes);
            this.iconView.setImageDrawable(itemIconDrawable);
            this.iconView.setVisibility(itemValueVisibility);
            this.countLabel.setText(itemCount);
            this.progressBar.setVisibility(itemProgressVisibility);
            this.progressBar.setProgress(itemProgress);
            this.sizeLabel.setText(itemTitleRes);
            this.mboundView0.setCardBackgroundColor(itemCardBackgroundColor);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only when bit 0x2 is set. The color resource is resolved against percentLabel
            // and applied through BindingAdapters.tintRes once per full rebind, not on each new
            // item.
            BindingAdapters.tintRes(this.percentLabel, getColorFromResource(this.percentLabel, R.color.tint_view_details_arrow));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the item variable and returns false for any other id.
        switch (variableId) {
            case BR.item:
                setItem((CardItem) variable);
                return true;
            default:
                return false;
        }
    }
}
