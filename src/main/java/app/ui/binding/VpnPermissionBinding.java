/*
 * Binds a ScreenViewModel to the VPN permission screen and to an included scroll hint binding.
 * setViewModel() sets bit 1 and invalidateAll() sets bit 2. executeBindings() passes the view
 * model to the scroll hint when either bit is set, attaches the title click listener on bit 2, and
 * then runs the scroll hint's pending bindings. A click on the title reaches onItemClick(), which
 * asks the VPN repository whether permission is granted and posts a different event for each
 * answer.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.core.Event;
import app.onboarding.vpn.ScreenViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import com.lantavia.yonly.BR;

public class VpnPermissionBinding extends PermissionScreenBinding implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    public final ScrollHintBinding scrollHintBinding;

    public final LinearLayout contentLayout;

    public final View.OnClickListener clickListener;

    public VpnPermissionBinding(DataBindingComponent bindingComponent, View view) {
        // The eight-entry array holds the root layout at 0, the title at 1, the scroll hint
        // binding at 2, and the ids from sViewsWithIds at 3 to 7.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped once by ViewDataBinding.mapBindings
    private VpnPermissionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[1], (ImageView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (ConstraintLayout) bindings[4], (NestedScrollView) bindings[3]);
        this.dirtyFlags = -1;
        this.scrollHintBinding = (ScrollHintBinding) bindings[2];
        if (this.scrollHintBinding != null) {
            // Registering the scroll hint as a contained binding routes its rebind requests
            // through this binding.
            setContainedBinding(this.scrollHintBinding);
        }
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so its observers follow this
        // screen's lifecycle.
        this.scrollHintBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(ScreenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        ScreenViewModel screenViewModel = this.viewModel;
        boolean state = screenViewModel != null;
        if (state) {
            // Example: when isPermissionGranted() is true, Event 3 is posted and onboarding is
            // then marked completed; when it is false, Event 1 is posted and nothing is saved.
            // With no view model, the click does nothing.
            boolean z = screenViewModel.vpnRepository.isPermissionGranted();
            if (z) {
                screenViewModel.events.setValue(new Event<>(3));
                screenViewModel.onboardingRepository.markCompleted();
                return;
            } else if (!z) {
                screenViewModel.events.setValue(new Event<>(1));
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScreenViewModel viewModel = this.viewModel;

        // Mask 3 covers both bits. setViewModel() leaves flags 1, so the view model reaches the
        // scroll hint, while 1 & 2 is 0 and the listener is not attached again.
        if ((dirtyFlags & 3) != 0) {
            this.scrollHintBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 2) != 0) {
            this.titleText.setOnClickListener(this.clickListener);
        }
        // Runs the scroll hint's pending bindings in this pass, after it has received the view
        // model.
        executeBindingsOn(this.scrollHintBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.scrollHintBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 lies in both masks, so the next pass applies the view model and attaches the
            // listener; the scroll hint is invalidated too.
            this.dirtyFlags = 2;
        }
        this.scrollHintBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The scroll hint layout is included inside the root view at index 0 and mapped to binding
        // index 2.
        sIncludes.setIncludes(0, new String[]{"view_scroll_hint"}, new int[]{2}, new int[]{R.layout.view_scroll_hint});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vpnPermissionScrollView, 3);
        sViewsWithIds.put(R.id.vpnPermissionContent, 4);
        sViewsWithIds.put(R.id.permissionImage, 5);
        sViewsWithIds.put(R.id.permissionText1, 6);
        sViewsWithIds.put(R.id.permissionText2, 7);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((ScreenViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
