/*
 * Abstract binding for a permission screen that exposes one title text view and holds a
 * ScreenViewModel, whose setter a subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.onboarding.vpn.ScreenViewModel;

public abstract class PermissionScreenBinding extends ViewDataBinding {

    public final TextView titleText;

    public ScreenViewModel viewModel;


    /**
     * Only the first TextView is stored; the image, the other two text views, the layout and the
     * scroll view are not kept.
     */
    public PermissionScreenBinding(Object object, View view, int i, TextView textView, ImageView imageView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout, NestedScrollView nestedScrollView) {
        super(object, view, i);
        this.titleText = textView;
    }

    public abstract void setViewModel(ScreenViewModel viewModel);
}
