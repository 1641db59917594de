/*
 * Abstract base for a forgot-PIN layout binding that keeps the icon view and a ForgotPinViewModel
 * field, leaving setViewModel to a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.pin.ForgotPinViewModel;

public abstract class ForgotPinLayoutBase extends ViewDataBinding {

    public ForgotPinViewModel mViewModel;
    public final ImageView icon;

    public ForgotPinLayoutBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView title, TextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }

    public abstract void setViewModel(ForgotPinViewModel ViewModel);

    public static final int NONE = 0;
}
