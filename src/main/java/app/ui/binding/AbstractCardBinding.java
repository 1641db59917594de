/*
 * Base for card bindings: it keeps six card views from the subclass constructor in final fields,
 * alongside a public CardItem slot, and passes the view root, lookup component and observed-slot
 * count straight to ViewDataBinding. Subclasses implement the two setters, one for a
 * DashboardViewModel and one for a CardItem, and decide how each model reaches the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.dashboard.CardItem;
import app.dashboard.DashboardViewModel;

public abstract class AbstractCardBinding extends ViewDataBinding {
    public CardItem mViewModel;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView descriptionText;
    public final ImageView iconView;
    public final TextView buttonText;
    public final CardView cardView;

    public AbstractCardBinding(Object object, View view, int i, TextView titleText, TextView valueText, TextView descriptionText, ImageView iconView, TextView buttonText, CardView cardView, TextView extraText) {
        super(object, view, i);
        this.titleText = titleText;
        this.valueText = valueText;
        this.descriptionText = descriptionText;
        this.iconView = iconView;
        this.buttonText = buttonText;
        this.cardView = cardView;
    }

    public abstract void setItem(DashboardViewModel dashboardViewModel);

    public abstract void setViewModel(CardItem cardItem);
}
