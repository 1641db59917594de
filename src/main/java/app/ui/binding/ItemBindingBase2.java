package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dashboard.DashboardViewModel;

/**
 * Base for dashboard item bindings that hold a single text view and a DashboardViewModel item.
 */
public abstract class ItemBindingBase2
    extends ViewDataBinding {
    public final TextView textView;
    public DashboardViewModel mItem;
    
    public ItemBindingBase2(Object paramObject, View paramView, int paramInt, TextView paramTextView) {
        super(paramObject, paramView, paramInt);
        textView = paramTextView;
    }

    public abstract void setItem(DashboardViewModel paramDashboardViewModel);

    /**
     * Click handler of the subclass, under its name there; onItemClick below is the
     * ClickListener.ClickCallback method that hands on to it.
     */
    public abstract void _internalCallbackOnClick(int sourceId, View view);

    public void onItemClick(int sourceId, View view) {
        _internalCallbackOnClick(sourceId, view);
    }
}
