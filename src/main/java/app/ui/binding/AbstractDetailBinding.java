/*
 * Base for a detail layout bound to a ShareViewModel: eight of the views passed to the constructor
 * are kept in final fields, and setItem is left to subclasses. Clicks enter through onItemClick,
 * which forwards the source id and view unchanged to the subclass's onCallbackClick, so the
 * meaning of each id is decided only there. The view root, lookup component and observed-slot
 * count go straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dashboard.share.ShareViewModel;

public abstract class AbstractDetailBinding extends ViewDataBinding {
    public ShareViewModel mItem;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView detailText;
    public final TextView valueText;
    public final TextView statusText;
    public final TextView actionText;

    public AbstractDetailBinding(Object object, View view, int i, View firstView, View secondView, ImageView iconView, TextView titleText, TextView secondText, TextView firstLabel, TextView secondLabel, TextView thirdText, TextView detailText, TextView valueText, ImageView secondIcon, TextView fourthText, TextView statusText, TextView actionText) {
        super(object, view, i);
        this.iconView = iconView;
        this.titleText = titleText;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.detailText = detailText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.actionText = actionText;
    }

    public abstract void setItem(ShareViewModel shareViewModel);

    /**
     * Click handler of the subclass, under its name there; onItemClick below is the
     * ClickListener.ClickCallback method that hands on to it.
     */
    public abstract void onCallbackClick(int sourceId, View view);

    public void onItemClick(int sourceId, View view) {
        onCallbackClick(sourceId, view);
    }
}
