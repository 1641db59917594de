/*
 * Binds a view tree with two check-box pairs to a WhitelistState. The state's two
 * ObservableBoolean fields, showCheckable and showAutoChecked, each drive a pair of check boxes
 * written with opposite values. Four row listeners write those fields, and a fifth listener on the
 * icon posts an event. A write to either field reaches onFieldChange through the observer
 * registered in executeBindings, marks that field's dirty bit and triggers a rebind that refreshes
 * only the affected pair. Setting a new state marks bit 0x4, which re-registers both fields and
 * refreshes all four boxes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavia.yonly.R;

import app.core.Event;
import app.settings.organize.WhitelistState;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import com.lantavia.yonly.BR;

public class SortOptionsBinding
    extends DialogOrganizeAppsBinding
    implements ClickListener.ClickCallback {
    /**
     * Maps ids of views that carry no binding expression to their slots, 10 through 18, in the
     * array mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;
    // Dirty bits: 0x1 and 0x2 observed fields, 0x4 view model, 0x8 full rebind.
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final AppCompatCheckBox mboundView1;
    public final AppCompatCheckBox mboundView2;
    public final AppCompatCheckBox mboundView3;
    public final AppCompatCheckBox mboundView4;
    public final View.OnClickListener mboundView14;
    public final View.OnClickListener mboundView12;
    public final View.OnClickListener mboundView10;
    public final View.OnClickListener mboundView17;
    public final View.OnClickListener mboundView16;
    
    static {
        final SparseIntArray localSparseIntArray = new SparseIntArray();
        sViewsWithIds = localSparseIntArray;
        localSparseIntArray.put(R.id.organizeTitle, 10);
        sViewsWithIds.put(R.id.sortByTitle, 11);
        sViewsWithIds.put(R.id.sortBySeparator1, 12);
        sViewsWithIds.put(R.id.sortBySeparator2, 13);
        sViewsWithIds.put(R.id.sortBySeparator3, 14);
        sViewsWithIds.put(R.id.orderByTitle, 15);
        sViewsWithIds.put(R.id.orderBySeparator1, 16);
        sViewsWithIds.put(R.id.orderBySeparator2, 17);
        sViewsWithIds.put(R.id.orderBySeparator3, 18);
    }

    public SortOptionsBinding(DataBindingComponent parame, View paramView) {
        // Nineteen slots in all: 0 to 9 for bound views and 10 to 18 for the id-only views listed
        // above.
        this(parame, paramView, mapBindings(parame, paramView, 19, null, sViewsWithIds));
    }

    private SortOptionsBinding(DataBindingComponent parame, View paramView, Object[] bindings) {
        // Declares two observed local fields, ids 0 and 1. updateRegistration and onFieldChange
        // use them for showAutoChecked and showCheckable.
        super(parame, paramView, 2, (ImageView) bindings[1], (LinearLayout) bindings[6], (LinearLayout) bindings[8],
                (View) bindings[16], (View) bindings[17], (View) bindings[18], (TextView) bindings[15],
                (TextView) bindings[10], (LinearLayout) bindings[2], (LinearLayout) bindings[4], (View) bindings[12],
                (View) bindings[13], (View) bindings[14], (TextView) bindings[11]);
        iconView.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (AppCompatCheckBox) bindings[3];
        mboundView1.setTag(null);
        mboundView2 = (AppCompatCheckBox) bindings[5];
        mboundView2.setTag(null);
        mboundView3 = (AppCompatCheckBox) bindings[7];
        mboundView3.setTag(null);
        mboundView4 = (AppCompatCheckBox) bindings[9];
        mboundView4.setTag(null);
        firstRow.setTag(null);
        secondRow.setTag(null);
        thirdRow.setTag(null);
        fourthRow.setTag(null);
        paramView.setTag(R.id.dataBinding, this);
        // Each listener carries the source id that _internalCallbackOnClick switches on.
        // executeBindings attaches 1 to the icon, 4 to firstRow, 5 to secondRow, 2 to thirdRow and
        // 3 to fourthRow.
        mboundView14 = new ClickListener(this, 5);
        mboundView12 = new ClickListener(this, 3);
        mboundView10 = new ClickListener(this, 1);
        mboundView17 = new ClickListener(this, 4);
        mboundView16 = new ClickListener(this, 2);
        invalidateAll();
    }

    private boolean onChangeViewModelShowAutoChecked(ObservableBoolean paramValue, int paramInt) {
        // Only change id 0, the whole-value change an ObservableBoolean reports on set, marks bit
        // 0x1. Returning true is what makes ViewDataBinding request a rebind.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelShowCheckable(ObservableBoolean paramValue, int paramInt) {
        // Same rule as above, for showCheckable and bit 0x2.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int paramInt, View paramView) {
        WhitelistState state;
        switch (paramInt) {
        // Ids 5 and 4 turn showAutoChecked on and off, and ids 2 and 3 turn showCheckable on and
        // off. Each does nothing while no state is set.
        case 5: 
            state = viewModel;
            if (state != null) {
                state.showAutoChecked.set(true);
            }
            return;
        case 4: 
            state = viewModel;
            if (state != null) {
                state.showAutoChecked.set(false);
            }
            return;
        case 3: 
            state = viewModel;
            if (state != null) {
                state.showCheckable.set(false);
            }
            return;
        case 2: 
            state = viewModel;
            if (state != null) {
                state.showCheckable.set(true);
            }
            return;
        case 1: 
            state = viewModel;
            if (state != null) {
                // The icon posts a new Event wrapping 101 through the state's events holder
                // instead of changing a field.
                state.events.setValue(new Event<>(101));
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        WhitelistState state = viewModel;
        boolean checkable = false;
        boolean autoChecked;
        boolean autoUnchecked;
        boolean notCheckable;
        // 0xF covers all four bits. Inside it, 0xD is bit 0x1 plus the view-model and full-rebind
        // bits, and 0xE is bit 0x2 plus the same two.
        if ((dirtyFlags & 0xFL) != 0L) {
            ObservableBoolean showCheckable = null;
            if ((dirtyFlags & 0xDL) != 0L) {
                ObservableBoolean showAutoChecked;
                if (state != null) {
                    showAutoChecked = state.showAutoChecked;
                } else {
                    showAutoChecked = null;
                }
                // Registers this binding as the observer of the current field under id 0,
                // replacing any earlier registration. With no state it passes null, which stops
                // observing.
                updateRegistration(0, showAutoChecked);
                if (showAutoChecked != null) {
                    autoChecked = showAutoChecked.get();
                } else {
                    autoChecked = false;
                }
                // A missing state or field reads as false, so autoUnchecked comes out true.
                autoUnchecked = !autoChecked;
            } else {
                autoChecked = false;
                autoUnchecked = false;
            }
            if ((dirtyFlags & 0xEL) != 0L) {
                if (state != null) {
                    showCheckable = state.showCheckable;
                }
                updateRegistration(1, showCheckable);
                if (showCheckable != null) {
                    checkable = showCheckable.get();
                }
                notCheckable = !checkable;
            } else {
                notCheckable = false;
            }
        } else {
            notCheckable = false;
            autoChecked = false;
            autoUnchecked = false;
        }
        // Listeners are attached only on a full rebind because they never change after
        // construction.
        if ((dirtyFlags & 0x8L) != 0L) {
            iconView.setOnClickListener(mboundView10);
            firstRow.setOnClickListener(mboundView17);
            secondRow.setOnClickListener(mboundView14);
            thirdRow.setOnClickListener(mboundView16);
            fourthRow.setOnClickListener(mboundView12);
        }
        // For example, tapping thirdRow sets showCheckable to true and onFieldChange marks 0x2.
        // This pass then checks mboundView1 and unchecks mboundView2, and leaves the 0xD pair as
        // it was.
        if ((dirtyFlags & 0xEL) != 0L) {
            CompoundButtonBindingAdapter.setChecked(mboundView1, checkable);
            CompoundButtonBindingAdapter.setChecked(mboundView2, notCheckable);
        }
        if ((dirtyFlags & 0xDL) != 0L) {
            CompoundButtonBindingAdapter.setChecked(mboundView3, autoUnchecked);
            CompoundButtonBindingAdapter.setChecked(mboundView4, autoChecked);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        switch (paramInt1) {
        case 1: 
            return onChangeViewModelShowCheckable((ObservableBoolean) paramObject, paramInt2);
        case 0: 
            return onChangeViewModelShowAutoChecked((ObservableBoolean) paramObject, paramInt2);
        default: 
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x8 alone. Every mask tested in executeBindings includes
            // 0x8, so all listeners and boxes are rewritten.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(WhitelistState paramWhitelistState) {
        // Bit 0x4 lies in both 0xD and 0xE, so a new state re-registers both fields and refreshes
        // all four boxes. The listeners are left alone because they need 0x8.
        viewModel = paramWhitelistState;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((WhitelistState) variable);
                return true;
            default:
                return false;
        }
    }
}
