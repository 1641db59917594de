/*
 * Abstract binding that exposes an icon and three text views of a screen and holds a
 * ScreenViewModel, whose setter a subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.onboarding.vpn.ScreenViewModel;

public abstract class ScreenHeaderBinding extends ViewDataBinding {

    public static final int NO_STATE = 0;

    public final ImageView iconView;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final TextView actionText;

    public ScreenViewModel viewModel;

    /**
     * Of the six text views passed, the second, third and sixth become primaryText, secondaryText
     * and actionText; the first, fourth and fifth are not stored.
     */
    public ScreenHeaderBinding(Object object, View view, int i, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        super(object, view, i);
        this.iconView = imageView;
        this.primaryText = textView2;
        this.secondaryText = textView3;
        this.actionText = textView6;
    }

    public abstract void setViewModel(ScreenViewModel viewModel);
}
