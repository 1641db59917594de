/*
 * Binds a WelcomeViewModel to an onboarding layout with a ViewPager and a TabLayout, where the
 * only bound behaviour is one click listener on titleText. No model fields are observed, so bit
 * 0x2 for a full rebind attaches the listener and bit 0x1 for a new view model changes no view.
 * Taps go to onItemClick(), which reads the view model's page position and posts an Event to its
 * events: 3 before the last page, and otherwise 2 or 1 depending on two repository checks.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.core.Event;
import app.onboarding.welcome.OnboardingPagerAdapter;
import app.onboarding.welcome.WelcomeViewModel;
import app.ui.listeners.ClickListener;

import com.lantavia.yonly.R;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import com.lantavia.yonly.BR;

public class WelcomeBinding2 extends TabbedPagerBinding implements ClickListener.ClickCallback {
    /**
     * Slots 2 to 4 are found by view id, while slots 0 and 1 come from binding tags.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    static {
        viewIdIndexes.put(R.id.welcomeContent, 2);
        viewIdIndexes.put(R.id.welcomeViewPager, 3);
        viewIdIndexes.put(R.id.welcomeTabLayout, 4);
    }

    public long dirtyFlags = -1;
    public final View.OnClickListener clickListener;
    public final LinearLayout rootLayout;

    public WelcomeBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdIndexes));
    }

    private WelcomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields is why onFieldChange() always returns false.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (TextView) bindings[1], (TabLayout) bindings[4], (ViewPager) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The listener's id is 1; onItemClick() never reads the position, so the id has no effect
        // on the outcome.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only bit executeBindings() acts on.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are ever registered, so there is no change to handle.
        return false;
    }

    @Override
    public void setViewModel(WelcomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 only marks the view model as changed; executeBindings() reads nothing for it, so setting a
            // model never updates any view here.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is attached only on a full rebind; a new view model alone (bit 1) skips
        // this.
        if ((dirtyFlags & 2) != 0) {
            this.titleText.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        boolean z = true;
        WelcomeViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            z = false;
        }
        // Nothing is posted without a view model.
        if (z) {
            int currentPosition = viewModel.position;
            OnboardingPagerAdapter companion = OnboardingPagerAdapter.companion;
            // With three pages, for example, positions 0 and 1 post 3, and position 2 falls
            // through to the repository checks.
            if (currentPosition < OnboardingPagerAdapter.pages.size() - 1) {
                viewModel.events.setValue(new Event<>(3));
            } else if (viewModel.repository.isReady() && viewModel.onboardingRepository.isEnabled()) {
                viewModel.events.setValue(new Event<>(2));
            } else {
                // Only this branch calls markDone(), and it does so after posting 1.
                viewModel.events.setValue(new Event<>(1));
                viewModel.onboardingRepository.markDone();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted, cast to WelcomeViewModel; other ids return false.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((WelcomeViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
