/*
 * Abstract data binding for a text panel bound to a LatencyViewModel through a setter that
 * subclasses implement. Of the text views and the spacer passed to the constructor, only the
 * title, subtitle and footer views are kept as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.network.dashboard.LatencyViewModel;

public abstract class TextPanelBinding extends ViewDataBinding {
    public final TextView footerView;
    public final TextView subtitleView;

    public final TextView titleView;
    public LatencyViewModel viewModel;
    public TextPanelBinding(Object obj, View view, int i, TextView textView, TextView titleView, TextView subtitleView, TextView textView3, TextView footerView, Space space, TextView textView5) {
        super(obj, view, i);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    public abstract void setViewModel(LatencyViewModel latencyViewModel);
}
