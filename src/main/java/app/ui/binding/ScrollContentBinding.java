/*
 * Holds typed references to a scrolling content layout and four bindable values: start, end and
 * step integers plus an OnboardingViewModelBase, each with its own abstract setter. The
 * constructor keeps five of the eight views it receives, under new names. subtitle1 becomes
 * titleText, iconExp becomes iconView, title becomes valueText, view becomes contentLayout and
 * subscribeScrollView becomes scrollView. The icon, titleExp and vTextExp parameters are not
 * stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.animation.OnboardingViewModelBase;

public abstract class ScrollContentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView valueText;

    /**
     * The three Integer values are boxed, so each stays null until its setter runs.
     */
    @Bindable
    public Integer mStartValue;

    @Bindable
    public Integer mEndValue;

    @Bindable
    public Integer mStepValue;

    @Bindable
    public OnboardingViewModelBase mScrollModel;

    public ScrollContentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView subtitle1, ImageView iconExp, TextView title, TextView titleExp, ConstraintLayout view, NestedScrollView subscribeScrollView, TextView vTextExp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = subtitle1;
        this.iconView = iconExp;
        this.valueText = title;
        this.contentLayout = view;
        this.scrollView = subscribeScrollView;
    }

    public abstract void setStartValue(Integer startValue);

    public abstract void setEndValue(Integer endValue);

    public abstract void setStepValue(Integer stepValue);

    public abstract void setScrollModel(OnboardingViewModelBase scrollModel);

}
