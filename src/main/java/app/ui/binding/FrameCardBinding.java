/*
 * Abstract binding for a card layout bound to a DashboardViewModel. It keeps two frames, the
 * card's ConstraintLayout, an icon and four text views, and leaves setModel to a concrete
 * subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.dashboard.DashboardViewModel;

public abstract class FrameCardBinding extends ViewDataBinding {
    public static final int defaultValue = 0;
    public final FrameLayout cardFrame;
    public final ConstraintLayout cardLayout;
    public final FrameLayout contentFrame;
    public final TextView firstText;
    public final ImageView iconView;
    public DashboardViewModel model;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView titleText;

    /**
     * Arguments are matched by position. The first FrameLayout becomes cardFrame and the second
     * becomes contentFrame. The first TextView becomes titleText and the next three become
     * firstText, secondText and thirdText. constraintLayout2, view2 and view3 are accepted but not
     * stored, so callers must keep this exact argument order.
     */
    public FrameCardBinding(Object obj, View view, int i, FrameLayout frameLayout, TextView textView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, FrameLayout frameLayout2, View view2, View view3, TextView textView2, TextView textView3, TextView textView4, ImageView imageView) {
        super(obj, view, i);
        this.cardFrame = frameLayout;
        this.titleText = textView;
        this.cardLayout = constraintLayout;
        this.contentFrame = frameLayout2;
        this.firstText = textView2;
        this.secondText = textView3;
        this.thirdText = textView4;
        this.iconView = imageView;
    }

    /**
     * Abstract so that code holding a FrameCardBinding can bind a DashboardViewModel without
     * knowing the concrete subclass.
     */
    public abstract void setModel(DashboardViewModel dashboardViewModel);
}
