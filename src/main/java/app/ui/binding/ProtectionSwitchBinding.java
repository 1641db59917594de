/*
 * Binds a StartViewModel to a protection row. Two LiveData values drive the row's background and
 * title text and the status label's visibility, and a tap on the icon posts a step to the model.
 * setViewModel, the two LiveData observers and invalidateAll each set their own bit in dirtyFlags
 * and request a rebind. executeBindings snapshots those bits and refreshes only the views they
 * affect. The LiveData observers are registered inside executeBindings under local ids 0 and 1,
 * which onFieldChange maps back to bits 0x1 and 0x2.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lantavia.yonly.R;

import app.core.StartViewModel;
import app.ui.listeners.ClickListener;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.client.main.databinding.ActivityMainNewBinding;
import com.lantavia.yonly.BR;

public class ProtectionSwitchBinding extends ActivityMainNewBinding implements ClickListener.ClickCallback{

    /**
     * Maps the ids of the two views with no expressions to slots 5 and 6 of the seven-slot array
     * that mapBindings fills.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Built once in the constructor and attached to iconView only during a full-invalidate pass.
     */
    public final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 eulaAccepted changed, 0x2 contentVisibility changed, 0x4 new view model, 0x8 full
     * invalidate.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final TextView titleLabel;

    public final TextView statusLabel;

    /** The bound view model (setViewModel stores it here). */
    public StartViewModel viewModel;

    @Override
    public StartViewModel getViewModel() {
        return viewModel;
    }

    static {
        viewIdMap = new SparseIntArray();

        viewIdMap.put(R.id.mainContent, 5);
        viewIdMap.put(R.id.jumperButton, 6);
    }

    public ProtectionSwitchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }
    private ProtectionSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two LiveData registration ids used in executeBindings.
        super(bindingComponent, root, 2
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[1]
                , (SwitchCompat) bindings[6]
                , (FrameLayout) bindings[5]
        );
        this.iconView.setTag(null);
        this.rowLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleLabel = (TextView) bindings[2];
        this.titleLabel.setTag(null);
        this.statusLabel = (TextView) bindings[3];
        this.statusLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created before invalidateAll so the listener exists when the first bind pass attaches
        // it.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable layoutRowBackground = null;
        String titleLabelAndroidStringOnOffAreaProtectedOrOnOffAreaDanger = null;
        boolean eulaAccepted = false;
        int contentVisibility = 0;
        LiveData<Boolean> viewModelEulaAccepted = null;
        LiveData<Integer> viewModelContentVisibility = null;

        StartViewModel viewModel = this.viewModel;
        // 0x0f is the union of all four input bits.
        if ((dirtyFlags & 0x0fL) != 0) {



            // 0x0d is 0x1|0x4|0x8, so the eula-driven views refresh when that LiveData emits, the
            // model is replaced or everything is invalidated, but not when only contentVisibility
            // changes.
            if ((dirtyFlags & 0x0dL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.eulaAccepted
                        viewModelEulaAccepted = viewModel.eulaAccepted;
                    }
                    // Re-registering under id 0 on each pass moves the observer to the current
                    // model's LiveData; passing null removes it.
                    updateLiveDataRegistration(0, viewModelEulaAccepted);
                    // safeUnbox turns a null LiveData or a null value into false, so an unset
                    // state shows the danger gradient and the danger text.
                    eulaAccepted = ViewDataBinding.safeUnbox(viewModelEulaAccepted != null ? viewModelEulaAccepted.getValue() : null);
                if((dirtyFlags & 0x0dL) != 0) {
                    if(eulaAccepted) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                // read eulaAccepted ? @drawable/protected_gradient : @drawable/danger_gradient
                if(eulaAccepted) {
                    layoutRowBackground = AppCompatResources.getDrawable(rowLayout.getContext(), R.drawable.protected_gradient);
                }
                else {
                    layoutRowBackground = AppCompatResources.getDrawable(rowLayout.getContext(), R.drawable.danger_gradient);
                }

                // read eulaAccepted ? @string/on_off_area_protected : @string/on_off_area_danger
                if(eulaAccepted) {
                    titleLabelAndroidStringOnOffAreaProtectedOrOnOffAreaDanger = titleLabel.getResources().getString(R.string.on_off_area_protected);
                }
                else {
                    titleLabelAndroidStringOnOffAreaProtectedOrOnOffAreaDanger = titleLabel.getResources().getString(R.string.on_off_area_danger);
                }

            }
            // 0x0e is 0x2|0x4|0x8, the same pattern applied to the visibility LiveData.
            if ((dirtyFlags & 0x0eL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.contentVisibility
                        viewModelContentVisibility = viewModel.contentVisibility;
                    }
                    updateLiveDataRegistration(1, viewModelContentVisibility);
                    // A null unboxes to 0, which is View.VISIBLE, so the status label stays shown
                    // until the model supplies a value.
                    contentVisibility = ViewDataBinding.safeUnbox(viewModelContentVisibility != null ? viewModelContentVisibility.getValue() : null);
            }
        }
        // Only a full invalidate (bit 0x8) attaches the listener; the constructor's invalidateAll
        // guarantees one such pass.
        if ((dirtyFlags & 0x08L) != 0) {


            this.iconView.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x0eL) != 0) {

            this.statusLabel.setVisibility(contentVisibility);
        }
        // For example, if only eulaAccepted emits, the pass sees 0x1: the 0x0d branches run and
        // the 0x0e ones are skipped.
        if ((dirtyFlags & 0x0dL) != 0) {

            this.rowLayout.setBackground(layoutRowBackground);
            TextViewBindingAdapter.setText(this.titleLabel, titleLabelAndroidStringOnOffAreaProtectedOrOnOffAreaDanger);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but 0x8 is inside every group mask, so the next
                // pass rebinds every view.
                this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is registered only with the eulaAccepted LiveData and id 1 only with
                // contentVisibility, which is what these casts rely on.
                return onChangeViewModelEulaAccepted((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelContentVisibility((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEulaAccepted(LiveData<Boolean> ViewModelEulaAccepted, int fieldId) {
        // Only fieldId 0 sets the eula bit; any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentVisibility(LiveData<Integer> ViewModelContentVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(StartViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }
    @Override
    public final void onItemClick(int position, View view) {

        {
            StartViewModel viewModel = this.viewModel;
            // The click does nothing when no model is bound.
            boolean viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {




                viewModel.postStep(103);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((StartViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
