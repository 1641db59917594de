/*
 * Declares the abstract binding for the query results screen. It holds a QueriesViewModel and two
 * nullable Integer values that subclasses set through the abstract setters. Its five query bars
 * are nested bindings typed as DualViewBinding, the base that ReportItemBinding extends, so each
 * bar accepts a primary and a secondary model through its own setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.network.dashboard.QueriesViewModel;

public abstract class ScanResultBindingBase extends ViewDataBinding {
    public QueriesViewModel viewModel;
    /**
     * firstValue and secondValue start null, and the setters' annotations allow null.
     */
    public Integer firstValue;
    public Integer secondValue;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final DualViewBinding firstQueryBar;
    @NonNull
    public final DualViewBinding secondQueryBar;
    @NonNull
    public final DualViewBinding thirdQueryBar;
    @NonNull
    public final DualViewBinding fourthQueryBar;
    @NonNull
    public final DualViewBinding fifthQueryBar;

    /**
     * Of the 21 views passed in, the title, root, description, subtitle, content group, footer and
     * five bars are kept as fields. localFieldCount goes to ViewDataBinding.
     */
    public ScanResultBindingBase(Object bindingComponent, View root_, int localFieldCount
        , View topView
        , TextView firstLabel
        , TextView secondLabel
        , TextView thirdLabel
        , TextView titleText
        , TextView fourthLabel
        , View middleView
        , ConstraintLayout rootLayout
        , TextView descriptionText
        , TextView subtitleText
        , Group contentGroup
        , View lowerView
        , TextView footerText
        , DualViewBinding firstQueryBar
        , DualViewBinding secondQueryBar
        , DualViewBinding thirdQueryBar
        , DualViewBinding fourthQueryBar
        , DualViewBinding fifthQueryBar
        , Space space
        , TextView lastLabel
        , View bottomView
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.descriptionText = descriptionText;
        this.subtitleText = subtitleText;
        this.contentGroup = contentGroup;
        this.footerText = footerText;
        this.firstQueryBar = firstQueryBar;
        this.secondQueryBar = secondQueryBar;
        this.thirdQueryBar = thirdQueryBar;
        this.fourthQueryBar = fourthQueryBar;
        this.fifthQueryBar = fifthQueryBar;
    }

    public abstract void setViewModel(@Nullable QueriesViewModel viewModel);

    public abstract void setFirstValue(@Nullable Integer firstValue);

    public abstract void setSecondValue(@Nullable Integer secondValue);
}
