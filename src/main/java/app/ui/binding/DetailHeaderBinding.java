/*
 * Abstract header binding that exposes a title and a subtitle text view and holds a
 * ConnectionViewModel, whose setter a subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.network.dashboard.ConnectionViewModel;

public abstract class DetailHeaderBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleText;

    public ConnectionViewModel viewModel;

    /**
     * Of the six views passed in, only textView3 and textView4 are stored.
     */
    public DetailHeaderBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, View view2, TextView textView4, TextView textView5) {
        super(obj, view, i);
        this.titleText = textView3;
        this.subtitleText = textView4;
    }

    public abstract void setViewModel(ConnectionViewModel connectionViewModel);
}
