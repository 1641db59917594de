/*
 * Binds a ConnectionViewModel's four LiveData values to a connection header layout through a
 * dirty-bit scheme. Setters and LiveData callbacks only set bits in dirtyFlags under this object's
 * lock and ask for a rebind. executeBindings() later takes and clears those bits, re-reads just
 * the LiveData whose mask matches, re-registers observers on them and pushes the values into
 * views. Bits 0x1 to 0x8 stand for one LiveData each, 0x10 for a new view model and 0x20 for a
 * full rebind, so every mask includes 0x30. The constructor ends with invalidateAll(), so the
 * first pass binds everything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.core.AppHelper;
import app.network.dashboard.ConnectionViewModel;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import androidx.databinding.DataBindingComponent;

public class ConnectionBinding extends DetailHeaderBinding {
    /**
     * Maps view ids to slots 4 to 7 of the bindings array that mapBindings() fills, so those views
     * are found by id rather than by a binding tag.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    static {
        viewIdIndexes.put(R.id.connectionTitle, 4);
        viewIdIndexes.put(R.id.connectionDescription, 5);
        viewIdIndexes.put(R.id.topSeparator, 6);
        viewIdIndexes.put(R.id.typeLabel, 7);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll() then narrows it to 32.
     * Every method reads and writes it under this object's monitor.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;
    public final Group detailGroup;

    public ConnectionBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: slot 0 is the root, slots 1 to 3 are views found by their binding tags, and
        // slots 4 to 7 come from viewIdIndexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdIndexes));
    }

    private ConnectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Bindings 4 to 7 come from viewIdIndexes. The 4 passed on is the count of observed
        // LiveData fields, which matches the localFieldId cases 0 to 3 in onFieldChange().
        super(bindingComponent, root, 4, (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[1], (View) bindings[6], (TextView) bindings[2], (TextView) bindings[7]);
        // Each setTag(null) clears the binding tag that mapBindings() used to locate the view,
        // once the reference has been kept.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailGroup = (Group) bindings[3];
        this.detailGroup.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, which is where
        // DataBindingUtil.getBinding() looks it up.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 (bit 5) requests a full rebind; every mask tested in executeBindings() includes it.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including a full rebind or a view model rebind that has
            // not run yet.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId value decides which dirty bit is set: 0 is the label (0x1), 1 the icon
        // (0x2), 2 visibility (0x4), and 3 the description (0x8). Each id must match the index
        // passed to updateLiveDataRegistration() in executeBindings().
        switch (localFieldId) {
            case 0:
                return onChangeViewModelConnectionLabel((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelIconData((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelVisibilityData((LiveData) object, fieldId);
            case 3:
                return onChangeViewModelDescriptionData((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelConnectionLabel(LiveData<Integer> object, int fieldId) {
        // LiveData changes arrive with fieldId 0, so only that id marks the label dirty; any other
        // id leaves the flags unchanged and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIconData(LiveData<Integer> object, int fieldId) {
        // Same rule as for the label, setting the icon bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisibilityData(LiveData<Integer> object, int fieldId) {
        // Same rule, setting the visibility bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescriptionData(LiveData<Integer> object, int fieldId) {
        // Same rule, setting the description bit 0x8.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ConnectionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 marks the view model as replaced; every mask in executeBindings() includes it, so all four
            // LiveData fields are looked up again.
            this.dirtyFlags |= 0x10;
        }
        // Notifies listeners of this binding that the viewModel property changed, then schedules
        // executeBindings() instead of binding at once.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int visibilityC = 0;
        int connectionLabelUtils = 0;
        ConnectionViewModel viewModel = this.viewModel;
        int iconDataUtils = 0;
        int descriptionDataUtils = 0;
        int visibilityUtils = 0;
        // 63 covers all six bits; with none set there is nothing to bind.
        if ((dirtyFlags & 63) == 0) {
            return;
        }

        // 49 is 0x20 | 0x10 | 0x1. For example, after only the visibility LiveData changed (0x4),
        // this block is skipped and only the blocks under mask 52 run.
        if ((dirtyFlags & 49) != 0) {
            LiveData<Integer> connectionLabel = null;
            if (viewModel != null) {
                connectionLabel = viewModel.connectionLabel;
            }
            // Registers an observer under local id 0 for the current LiveData and drops the one on
            // any earlier instance; passing null just removes it. A missing view model or a null
            // value unboxes to 0.
            updateLiveDataRegistration(0, connectionLabel);
            connectionLabelUtils = ViewDataBinding.safeUnbox(connectionLabel != null ? connectionLabel.getValue() : null);
        }
        if ((dirtyFlags & 50) != 0) {
            LiveData<Integer> iconData = null;
            if (viewModel != null) {
                iconData = viewModel.getIconData();
            }
            updateLiveDataRegistration(1, iconData);
            iconDataUtils = ViewDataBinding.safeUnbox(iconData != null ? iconData.getValue() : null);
        }
        if ((dirtyFlags & 52) != 0) {
            LiveData<Integer> visibilityData = null;
            if (viewModel != null) {
                visibilityData = viewModel.getVisibilityData();
            }
            updateLiveDataRegistration(2, visibilityData);
            visibilityUtils = ViewDataBinding.safeUnbox(visibilityData != null ? visibilityData.getValue() : null);
            boolean hideDetails = visibilityUtils == 0;

            if ((dirtyFlags & 52) != 0) {
                dirtyFlags |= hideDetails ? 0x80 : 0x40;
            }

            // A visibility value of 0, which is also what a null value unboxes to, hides the group
            // with 8 (View.GONE); any other value shows it with 0 (View.VISIBLE).
            visibilityC = hideDetails ? 8 : 0;
        }
        if ((dirtyFlags & 56) != 0) {
            LiveData<Integer> descriptionData = null;
            if (viewModel != null) {
                descriptionData = viewModel.getDescriptionData();
            }
            updateLiveDataRegistration(3, descriptionData);
            descriptionDataUtils = ViewDataBinding.safeUnbox(descriptionData != null ? descriptionData.getValue() : null);
        }

        if ((dirtyFlags & 52) != 0) {
            // The group gets the derived visibility while titleText gets the raw value, so a value
            // of 0 leaves titleText visible (View.VISIBLE is 0) while the group is gone.
            this.detailGroup.setVisibility(visibilityC);
            this.titleText.setVisibility(visibilityUtils);
        }

        if ((dirtyFlags & 56) != 0) {
            // setText(int) reads the int as a string resource id.
            this.titleText.setText(descriptionDataUtils);
        }

        if ((dirtyFlags & 50) != 0) {
            // Runs only when the icon bit, the view model bit or the full-rebind bit is set,
            // passing the unboxed icon value and 0.
            AppHelper.setCompoundDrawableWithTint(this.titleText, iconDataUtils, 0);
        }

        if ((dirtyFlags & 49) != 0) {
            this.subtitleText.setText(connectionLabelUtils);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted, and it is cast to ConnectionViewModel, so another type
        // throws ClassCastException. Other ids return false so the caller knows the variable was
        // not handled.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((ConnectionViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
