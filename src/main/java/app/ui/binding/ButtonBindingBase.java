/*
 * Declares the abstract binding for a button layout driven by a DestroyViewModel. Subclasses
 * supply the views through the constructor and implement setViewModel to store the model and
 * schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.destroy.viewmodels.DestroyViewModel;

public abstract class ButtonBindingBase extends ViewDataBinding {
    public static final int defaultItemId = 0;
    public DestroyViewModel viewModel;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout container;

    /**
     * Of the views passed in, only the icon, title and container are kept as fields.
     * localFieldCount goes to ViewDataBinding as the number of observable slots.
     */
    public ButtonBindingBase(Object bindingComponent, View root_, int localFieldCount
        , ImageView iconView
        , TextView titleView
        , TextView firstLabel
        , TextView secondLabel
        , TextView thirdLabel
        , LinearLayout container
        , TextView fourthLabel
        , TextView fifthLabel
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.container = container;
    }

    public abstract void setViewModel(@Nullable DestroyViewModel viewModel);
}
