/*
 * Binds a welcome layout. Three Integer values select the title text, the icon drawable and the
 * value text by resource id, and an OnboardingViewModelBase is handed on to an included
 * scroll-hint layout. Each setter sets one dirty bit and requests a rebind. executeBindings writes
 * only the views whose bit is set, then runs the included binding's pending work in the same pass.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all forward to the included binding,
 * keeping the two in step.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.animation.OnboardingViewModelBase;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import app.databinding.FragmentWelcomeBinding;
import com.lantavia.yonly.BR;

public class WelcomeBinding extends FragmentWelcomeBinding {
    /**
     * Sized to the 10 binding slots. The static block records that the root at slot 0 includes the
     * view_scroll_hint layout, whose binding lands at slot 4.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(10);
    public static final SparseIntArray viewIdIndexes;
    /**
     * Bits: 1 is scrollModel, 2 the value from setStartValue, 4 from setEndValue, 8 from
     * setStepValue, and 16 a full invalidation. Every mask in executeBindings is one of these plus
     * 16.
     */
    public long mDirtyFlags;
    public final LinearLayout contentLayout2;
    public final ScrollHintBinding scrollHintBinding;
    /** The bound values as this binding holds them (set by setStartValue, setEndValue, setStepValue). */
    public Integer stepValue;
    public Integer startValue;
    public Integer endValue;
    public OnboardingViewModelBase scrollModel;

    static {
        includes.setIncludes(0, new String[]{"view_scroll_hint"}, new int[]{4}, new int[]{R.layout.view_scroll_hint});
        viewIdIndexes = new SparseIntArray();
        // Views without a binding tag are found by id at slots 5 to 9.
        viewIdIndexes.put(R.id.welcomeScrollView, 5);
        viewIdIndexes.put(R.id.welcomeContent, 6);
        viewIdIndexes.put(R.id.welcomeText, 7);
        viewIdIndexes.put(R.id.title, 8);
        viewIdIndexes.put(R.id.checkMark, 9);
    }

    public WelcomeBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includes, viewIdIndexes));
    }

    private WelcomeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observable slots. The base takes the views at slots 9, 3, 1, 2, 8, 6, 5 and 7, in
        // that order.
        super(bindingComponent, view, 0, (ImageView) bindings[9], (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[8], (ConstraintLayout) bindings[6], (NestedScrollView) bindings[5], (TextView) bindings[7]);
        this.mDirtyFlags = -1;
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.valueText.setTag(null);
        this.contentLayout2 = (LinearLayout) bindings[0];
        this.contentLayout2.setTag(null);
        this.scrollHintBinding = (ScrollHintBinding) bindings[4];
        // setContainedBinding registers the included binding as a child of this one.
        if (this.scrollHintBinding != null) {
            setContainedBinding(this.scrollHintBinding);
        }
        // Lets DataBindingUtil find this binding from its root view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Forwarded so the included layout observes with the same lifecycle owner.
        super.setLifecycleOwner(owner);
        this.scrollHintBinding.setLifecycleOwner(owner);
    }

    @Override
    public void setStartValue(Integer num) {
        // The value goes into stepValue under bit 2, which executeBindings reads as the title
        // resource. setEndValue fills startValue under bit 4 (the icon), and setStepValue fills
        // endValue under bit 8 (the value text). Each setter therefore writes a field with a
        // different name than its own.
        this.stepValue = num;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setEndValue(Integer num) {
        this.startValue = num;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void setStepValue(Integer num) {
        this.endValue = num;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public void setScrollModel(OnboardingViewModelBase onboardingViewModelBase) {
        this.scrollModel = onboardingViewModelBase;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.scrollModel);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            // Clearing under the lock lets a setter that runs during the pass set a fresh bit for
            // the next one.
            this.mDirtyFlags = 0;
        }
        OnboardingViewModelBase onboardingViewModelBase = this.scrollModel;
        Integer titleValue = this.stepValue;
        Integer iconValue = this.startValue;
        Integer textValue = this.endValue;
        int valueRes = 0;
        // Mask 18 = 16 | 2, so the title is rewritten after setStartValue or invalidateAll.
        // Example: setStartValue(x) gives j = 2, and only titleText.setText(x) runs. Mask 20 = 16
        // | 4 covers the icon, and 24 = 16 | 8 covers the value text.
        long titleDirty = j & 18;
        int titleRes;
        if (titleDirty != 0) {
            // safeUnbox turns a null value into 0.
            titleRes = ViewDataBinding.safeUnbox(titleValue);
        } else {
            titleRes = 0;
        }
        Drawable drawable = null;
        if ((20 & j) != 0) {
            int iconRes = ViewDataBinding.safeUnbox(iconValue);
            Context context = getRoot().getContext();
            // The drawable is resolved through the root view's context.
            drawable = context.getDrawable(iconRes);
        }
        if ((j & 24) != 0) {
            valueRes = ViewDataBinding.safeUnbox(textValue);
        }
        if (titleDirty != 0) {
            this.titleText.setText(titleRes);
        }
        if ((j & 20) != 0) {
            this.iconView.setImageDrawable(drawable);
        }
        if ((j & 24) != 0) {
            this.valueText.setText(valueRes);
        }
        // Mask 17 = 16 | 1: the model is handed on after setScrollModel or invalidateAll.
        if ((17 & j) != 0) {
            this.scrollHintBinding.setViewModel(onboardingViewModelBase);
        }
        // Runs after setViewModel, so the included layout's work in this pass sees the new model.
        executeBindingsOn(this.scrollHintBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so a caller that flushes bindings
        // flushes both layouts.
        if (this.scrollHintBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is part of every mask, so every view and the included layout's model are
            // rewritten on the next pass.
            this.mDirtyFlags = 16;
        }
        this.scrollHintBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, so the caller knows the variable does not belong to this
        // layout.
        switch (variableId) {
            case BR.startValue:
                setStartValue((Integer) variable);
                return true;
            case BR.endValue:
                setEndValue((Integer) variable);
                return true;
            case BR.stepValue:
                setStepValue((Integer) variable);
                return true;
            case BR.scrollModel:
                setScrollModel((OnboardingViewModelBase) variable);
                return true;
            default:
                return false;
        }
    }
}
