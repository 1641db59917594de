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

public class WelcomeBinding extends ScrollContentBinding {
    public static final ViewDataBinding.f includes = new ViewDataBinding.f(10);
    public static final SparseIntArray viewIdIndexes;
    public long mDirtyFlags;
    public final LinearLayout contentLayout2;
    public final ScrollHintBinding scrollHintBinding;

    static {
        includes.a(0, new String[]{"view_scroll_hint"}, new int[]{4}, new int[]{R.layout.view_scroll_hint});
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.welcomeScrollView, 5);
        viewIdIndexes.put(R.id.welcomeContent, 6);
        viewIdIndexes.put(R.id.welcomeText, 7);
        viewIdIndexes.put(R.id.title, 8);
        viewIdIndexes.put(R.id.checkMark, 9);
    }

    public WelcomeBinding(n.l.e_2 bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.v(bindingComponent, view, 10, includes, viewIdIndexes));
    }

    private WelcomeBinding(n.l.e_2 bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[9], (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[8], (ConstraintLayout) bindings[6], (NestedScrollView) bindings[5], (TextView) bindings[7]);
        this.mDirtyFlags = -1;
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.valueText.setTag(null);
        this.contentLayout2 = (LinearLayout) bindings[0];
        this.contentLayout2.setTag(null);
        this.scrollHintBinding = (ScrollHintBinding) bindings[4];
        if (this.scrollHintBinding != null) {
            this.scrollHintBinding.p_3 = this;
        }
        view.setTag(R.id.dataBinding, this);
        r();
    }

    @Override
    public void C(n.q.k owner) {
        super.C(owner);
        this.scrollHintBinding.C(owner);
    }

    @Override
    public void setStartValue(Integer num) {
        this.stepValue = num;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        f(14);
        z();
    }

    @Override
    public void setEndValue(Integer num) {
        this.startValue = num;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        f(24);
        z();
    }

    @Override
    public void setStepValue(Integer num) {
        this.endValue = num;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        f(28);
        z();
    }

    @Override
    public void setScrollModel(OnboardingViewModelBase onboardingViewModelBase) {
        this.scrollModel = onboardingViewModelBase;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        f(32);
        z();
    }

    @Override
    public void h() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnboardingViewModelBase onboardingViewModelBase = this.scrollModel;
        Integer titleValue = this.stepValue;
        Integer iconValue = this.startValue;
        Integer textValue = this.endValue;
        int valueRes = 0;
        long titleDirty = j & 18;
        int titleRes;
        if (titleDirty != 0) {
            titleRes = ViewDataBinding.A(titleValue);
        } else {
            titleRes = 0;
        }
        Drawable drawable = null;
        if ((20 & j) != 0) {
            int iconRes = ViewDataBinding.A(iconValue);
            Context context = f_3.getContext();
            Object contextLock = n.i.c.a.a;
            drawable = context.getDrawable(iconRes);
        }
        if ((j & 24) != 0) {
            valueRes = ViewDataBinding.A(textValue);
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
        if ((17 & j) != 0) {
            this.scrollHintBinding.setViewModel(onboardingViewModelBase);
        }
        this.scrollHintBinding.i();
    }

    @Override
    public boolean n() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.scrollHintBinding.n()) {
            return true;
        }
        return false;
    }

    @Override
    public void r() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        this.scrollHintBinding.r();
        z();
    }

    @Override
    public boolean w(int i, Object obj, int i2) {
        return false;
    }
}
