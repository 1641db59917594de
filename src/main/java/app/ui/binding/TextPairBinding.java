/*
 * Abstract binding for a title TextView and a value TextView bound to a DashboardViewModel item;
 * subclasses implement setItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dashboard.DashboardViewModel;

public abstract class TextPairBinding extends ViewDataBinding {
    public DashboardViewModel item;
    public final TextView titleText;
    public final TextView valueText;

    public TextPairBinding(Object obj, View view, int i, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.titleText = textView;
        this.valueText = textView2;
    }

    public abstract void setItem(DashboardViewModel dashboardViewModel);
}
