/*
 * Declares an abstract data binding that holds final references to the views of a layout with a
 * MotionLayout, a NestedScrollView, five FrameLayouts and several text and image views, plus a
 * CategoryViewModel field. A subclass passes the already located views to the constructor and
 * implements setViewModel(). Nothing in this class reads the model or changes any view, so all
 * binding logic lives in the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.details.CategoryViewModel;

public abstract class DashboardBinding2 extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;
    public final View bottomSpacer;
    public final ImageView avatarImage;
    public final FrameLayout frameOne;
    public final FrameLayout frameTwo;
    public final FrameLayout frameThree;
    public final NestedScrollView scrollContainer;
    public final FrameLayout frameFour;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    public final View separatorView;
    public final MotionLayout motionRoot;
    public final TextView subtitleText;
    public final Group contentGroup;
    public final TextView valueText;
    public final TextView footerText;
    public final View dividerView;
    public final FrameLayout frameFive;
    public final ImageView iconImage;
    public final View topSpacer;
    /**
     * Public and null until assigned; nothing in this class assigns it.
     */
    public CategoryViewModel viewModel;
    /**
     * The details screen's names for two of the views above: the what-does frame (frameFive) and
     * the scroll view (scrollContainer).
     */
    public final FrameLayout whatDoesContent;
    public final NestedScrollView contentScrollView;

    public DashboardBinding2(final Object o, final View view, final int n, final View topSpacer, final View bottomSpacer, final ImageView avatarImage, final FrameLayout frameOne, final FrameLayout frameTwo, final FrameLayout frameThree, final NestedScrollView scrollContainer, final FrameLayout frameFour, final TextView titleText, final ConstraintLayout rootLayout, final View separatorView, final TextView textView, final MotionLayout motionRoot, final TextView subtitleText, final Group contentGroup, final TextView valueText, final TextView footerText, final ImageView iconImage, final View dividerView, final Barrier barrier, final FrameLayout frameFive) {
        // n goes to ViewDataBinding as the number of observed local fields that the subclass will
        // track.
        super(o, view, n);
        this.topSpacer = topSpacer;
        this.bottomSpacer = bottomSpacer;
        this.avatarImage = avatarImage;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.scrollContainer = scrollContainer;
        this.frameFour = frameFour;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.separatorView = separatorView;
        this.motionRoot = motionRoot;
        this.subtitleText = subtitleText;
        this.contentGroup = contentGroup;
        this.valueText = valueText;
        this.footerText = footerText;
        this.iconImage = iconImage;
        this.dividerView = dividerView;
        this.frameFive = frameFive;
        // frameFive and scrollContainer are each stored under two names, so both fields of a pair
        // always refer to the same view object.
        this.whatDoesContent = frameFive;
        this.contentScrollView = scrollContainer;
    }

    public abstract void setViewModel(final CategoryViewModel viewModel);
}
