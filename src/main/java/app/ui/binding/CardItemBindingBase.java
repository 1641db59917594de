/*
 * Declares the abstract binding for a card that shows a title text and holds a DashboardViewModel
 * item, which subclasses set through setItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dashboard.DashboardViewModel;

public abstract class CardItemBindingBase extends ViewDataBinding {
    /**
     * Filled only by subclasses in setItem; it stays null until an item is bound.
     */
    public DashboardViewModel item;
    @NonNull
    public final TextView titleText;

    public CardItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setItem(@Nullable DashboardViewModel item);
}
