/*
 * Wires the four clickable views of a VPN retry dialog to a ScreenViewModel. Each view gets its
 * own ClickListener with a distinct position, and onItemClick() turns that position into an event
 * posted on the view model's events. The details click also marks onboarding as completed. No view
 * reads data from the view model, so executeBindings() only attaches the listeners on the pass
 * that follows invalidateAll().
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.core.Event;
import app.onboarding.vpn.ScreenViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import app.client.core.databinding.DialogVpnRetryBinding;
import com.lantavia.yonly.BR;

public class VpnRetryBinding extends DialogVpnRetryBinding implements ClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds;

    public final View.OnClickListener retryClickListener;
    public final View.OnClickListener detailsClickListener;
    public final View.OnClickListener closeClickListener;
    public final View.OnClickListener refreshClickListener;

    public final ConstraintLayout rootLayout;

    public long dirtyFlags;

    public VpnRetryBinding(DataBindingComponent bindingComponent, View view) {
        // The eight-entry array holds the root layout at 0, the ids from sViewsWithIds at 5 to 7,
        // and the remaining views at 1 to 4, as cast in the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    // Receives the views mapped once by ViewDataBinding.mapBindings
    private VpnRetryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.actionText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Positions select the case in onItemClick(): 1 is close on the icon, 2 is refresh on
        // secondaryText, 3 is retry on actionText and 4 is details on primaryText.
        this.retryClickListener = new ClickListener(this, 3);
        this.detailsClickListener = new ClickListener(this, 4);
        this.closeClickListener = new ClickListener(this, 1);
        this.refreshClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void setViewModel(ScreenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 marks the view model, but executeBindings() reads only bit 2, so a new view model does not
            // rebind any view.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        boolean state = false;
        ScreenViewModel screenViewModel;
        // Each case reads this.viewModel at click time, so the latest view model is used even
        // though setting it changes no view; with none set, the click is dropped. Example:
        // position 3 posts Event 6.
        switch (position) {
            case 1:
                screenViewModel = this.viewModel;
                state = screenViewModel != null;
                if (state) {
                    screenViewModel.events.setValue(new Event<>(7));
                    return;
                }
                return;
            case 2:
                screenViewModel = this.viewModel;
                state = screenViewModel != null;
                if (state) {
                    screenViewModel.events.setValue(new Event<>(5));
                    return;
                }
                return;
            case 3:
                screenViewModel = this.viewModel;
                state = screenViewModel != null;
                if (state) {
                    screenViewModel.events.setValue(new Event<>(6));
                    return;
                }
                return;
            case 4:
                screenViewModel = this.viewModel;
                state = screenViewModel != null;
                if (state) {
                    screenViewModel.events.setValue(new Event<>(4));
                    // Only the details click marks onboarding completed, and it does so after
                    // posting Event 4.
                    screenViewModel.onboardingRepository.markCompleted();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a call to invalidateAll() during the
            // pass schedules another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 2 is set only by invalidateAll(), so the listeners are attached on the initial pass.
        if ((dirtyFlags & 2) != 0) {
            this.iconView.setOnClickListener(this.closeClickListener);
            this.primaryText.setOnClickListener(this.detailsClickListener);
            this.secondaryText.setOnClickListener(this.refreshClickListener);
            this.actionText.setOnClickListener(this.retryClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true until executeBindings() clears the flags, including when only bit 1 from
        // setViewModel() is pending.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending bit 1, which no view depends on.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observer slots are reserved (0 was passed to the superclass), so there is no field
        // change to record.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill indices 5 to 7 of the mapped array, matching three of the TextView casts
        // in the private constructor.
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.vpnRetryTitle, 6);
        sViewsWithIds.put(R.id.vpnRetryDescription, 7);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; any other id returns false.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((ScreenViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
