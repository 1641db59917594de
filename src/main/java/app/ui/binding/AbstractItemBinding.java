/*
 * Base binding with no views beyond its root, holding an OnboardingViewModelBase slot that
 * subclasses fill through setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.animation.OnboardingViewModelBase;

public abstract class AbstractItemBinding extends ViewDataBinding {
    public OnboardingViewModelBase mViewModel;

    public AbstractItemBinding(Object object, View view, int i) {
        super(object, view, i);
    }

    public abstract void setViewModel(OnboardingViewModelBase onboardingViewModel);
}
