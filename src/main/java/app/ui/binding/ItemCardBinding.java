/*
 * Binds a dashboard CardView to a CardItem, turning the item's resource ids and values into a card
 * colour, an icon, texts, visibilities, and a badge with its own background, end icon and text
 * colour. setViewModel marks one dirty bit and requests a rebind. executeBindings then reads every
 * field of the item and rewrites all the views in one pass, since no view is updated on its own.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.dashboard.CardItem;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;
import com.lantavia.yonly.ui.SingleLineTextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * BINDING CLASS
 */
public class ItemCardBinding extends ItemBaseBinding {

    public final CardView cardView;
    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidation; both fall in the single 0x3 mask used
     * by executeBindings.
     */
    public long dirtyFlags = -1L;

    public ItemCardBinding(DataBindingComponent bindingComponent, View root) {
        // With no id map, the seven slots are read by index in the private constructor: 0 is the
        // card, 1 the detail view, 2 the percent view, 3 the title, 4 the subtitle, 5 the icon and
        // 6 the badge.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private ItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SingleLineTextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[6]);
        titleView.setTag(null);
        subtitleView.setTag(null);
        iconView.setTag(null);
        detailView.setTag(null);
        percentView.setTag(null);
        badgeView.setTag(null);
        cardView = (CardView) bindings[0];
        cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(CardItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CardItem viewModel = this.viewModel;
        int backgroundColorValue = 0;
        int viewModelValueVisibility = 0;
        Drawable iconValue = null;
        int viewModelTitleRes = 0;
        int viewModelSubtitleRes = 0;
        int viewModelLabelVisibility = 0;
        Drawable buttonBackgroundValue = null;
        Drawable buttonIconValue = null;
        int viewModelButtonText = 0;
        String percentageText = null;
        int buttonTextColorValue = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            int iconRes = 0;
            int backgroundColorRes = 0;
            int buttonIconRes = 0;
            int buttonBackgroundRes = 0;
            String label = null;
            int buttonTextColorRes = 0;
            // With a null item, every resource id stays 0 and label stays null, and those defaults
            // are still passed to the resource lookups below.
            if (viewModel != null) {
                iconRes = viewModel.iconRes;
                viewModelButtonText = viewModel.buttonText;
                viewModelValueVisibility = viewModel.valueVisibility;
                viewModelTitleRes = viewModel.title;
                backgroundColorRes = viewModel.cardBackground;
                buttonIconRes = viewModel.buttonIcon;
                buttonBackgroundRes = viewModel.buttonBackground;
                viewModelSubtitleRes = viewModel.description;
                label = viewModel.count;
                viewModelLabelVisibility = viewModel.labelVisibility;
                buttonTextColorRes = viewModel.buttonTextColor;
            }
            iconValue = getRoot().getContext().getDrawable(iconRes);
            backgroundColorValue = ContextCompat.getColor(getRoot().getContext(), backgroundColorRes);
            buttonIconValue = getRoot().getContext().getDrawable(buttonIconRes);
            buttonBackgroundValue = getRoot().getContext().getDrawable(buttonBackgroundRes);
            // The item's count string is the only argument formatted into R.string.percentage, and
            // the result goes to titleView.
            percentageText = String.format(this.titleView.getResources().getString(R.string.percentage), label);
            buttonTextColorValue = ContextCompat.getColor(getRoot().getContext(), buttonTextColorRes);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cardView.setCardBackgroundColor(backgroundColorValue);
            // valueVisibility controls the icon's visibility, while iconRes supplies its drawable.
            this.iconView.setVisibility(viewModelValueVisibility);
            this.iconView.setImageDrawable(iconValue);
            // The item's title resource is shown in detailView and its description in
            // subtitleView, while labelVisibility controls both percentView and titleView.
            this.detailView.setText(viewModelTitleRes);
            this.subtitleView.setText(viewModelSubtitleRes);
            this.percentView.setVisibility(viewModelLabelVisibility);
            this.badgeView.setBackground(buttonBackgroundValue);
            // Put the button icon at the end of the badge, keeping its other compound drawables
            TextView badge = this.badgeView;
            if (buttonIconValue != null) {
                // setCompoundDrawablesRelative draws with a drawable's current bounds, so the icon
                // gets its intrinsic size first; otherwise it would keep empty bounds and not
                // show.
                buttonIconValue.setBounds(0, 0, buttonIconValue.getIntrinsicWidth(), buttonIconValue.getIntrinsicHeight());
            }
            // Index 0 is start, 1 top, 2 end and 3 bottom, so only the end slot is replaced, and a
            // null buttonIconValue clears it.
            Drawable[] compoundDrawablesRelative = badge.getCompoundDrawablesRelative();
            badge.setCompoundDrawablesRelative(compoundDrawablesRelative[0], compoundDrawablesRelative[1], buttonIconValue,
                    compoundDrawablesRelative[3]);
            this.badgeView.setText(viewModelButtonText);
            TextViewBindingAdapter.setText(this.titleView, percentageText);
            this.titleView.setVisibility(viewModelLabelVisibility);
            this.badgeView.setTextColor(buttonTextColorValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; any other id is refused with false and changes
        // nothing.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((CardItem) variable);
                return true;
            default:
                return false;
        }
    }
}
