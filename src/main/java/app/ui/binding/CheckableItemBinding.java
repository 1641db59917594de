/*
 * Holds the views of a layout with a checkbox and two text views, together with the TermsViewModel
 * that the layout is bound to. A concrete subclass supplies the views through the constructor and
 * implements setViewModel. Each of the two text views is reachable under two field names, so code
 * written against either naming reaches the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.onboarding.terms.TermsViewModel;

public abstract class CheckableItemBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView summaryText;
    public final TextView titleText;
    public TermsViewModel viewModel;
    /** The continue button (the titleText view) under the name EulaBinding uses. */
    public final TextView acceptButton;
    /** The accept text with the privacy and terms links (summaryText) under EulaActivity's name. */
    public final TextView acceptTextView;

    /**
     * Only the checkbox and two of the text views are kept. textView fills both titleText and
     * acceptButton, and textView3 fills both summaryText and acceptTextView. The ConstraintLayout,
     * textView2, ImageView and NestedScrollView arguments are dropped once the call returns.
     */
    public CheckableItemBinding(Object obj, View view, int i, CheckBox checkBox2, ConstraintLayout constraintLayout, TextView textView, TextView textView2, ImageView imageView, NestedScrollView nestedScrollView, TextView textView3) {
        super(obj, view, i);
        this.checkBox = checkBox2;
        this.titleText = textView;
        this.summaryText = textView3;
        this.acceptButton = textView;
        this.acceptTextView = textView3;
    }

    /**
     * Abstract so that code holding this base type can bind a TermsViewModel without knowing which
     * subclass inflated the layout.
     */
    public abstract void setViewModel(TermsViewModel termsViewModel);
}
