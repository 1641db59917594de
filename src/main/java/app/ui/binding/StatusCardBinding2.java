/*
 * Declares an abstract data binding that holds final references to an icon and five text views,
 * plus a ConfirmationViewModel field, and leaves setViewModel() to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.core.ConfirmationViewModel;

public abstract class StatusCardBinding2 extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView statusText;
    public final TextView footerText;
    public ConfirmationViewModel viewModel;

    public StatusCardBinding2(final Object o, final View view, final int n, final ImageView icon, final TextView titleText, final TextView subtitleText, final TextView valueText, final TextView statusText, final TextView footerText) {
        // n is passed to ViewDataBinding as the number of observed local fields, and the views are
        // stored exactly as given.
        super(o, view, n);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(final ConfirmationViewModel viewModel);
}
