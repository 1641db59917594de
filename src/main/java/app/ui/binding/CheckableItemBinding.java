package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.client.core.onboarding.terms.TermsViewModel;

public abstract class CheckableItemBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView summaryText;
    public final TextView titleText;
    public TermsViewModel viewModel;

    public CheckableItemBinding(Object obj, View view, int i, CheckBox checkBox2, ConstraintLayout constraintLayout, TextView textView, TextView textView2, ImageView imageView, NestedScrollView nestedScrollView, TextView textView3) {
        super(obj, view, i);
        this.checkBox = checkBox2;
        this.titleText = textView;
        this.summaryText = textView3;
    }

    public abstract void setViewModel(TermsViewModel termsViewModel);
}
