/*
 * Binds a DnsCountryViewModel to the server panel and keeps the views in step with six observable
 * values on it: country name, flag icon, status icon, status visibility, a has-country flag and
 * the status. Each value owns one bit in mDirtyFlags (0x1 to 0x20) and one local field id (0 to
 * 5). executeBindings registers an observer for each value under its id; observer callbacks arrive
 * in onFieldChange and set that value's bit, and the next pass redraws only the views fed by dirty
 * values. Replacing the model (0x40) or invalidating all (0x80) marks every group dirty at once.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import app.ui.main.BindingAdapters;
import app.network.dashboard.DnsCountryViewModel;
import com.lantavia.yonly.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lantavia.yonly.BR;

public class ServerInfoBindingImpl extends ServerInfoBinding  {

    @NonNull
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.serverTitle, 5);
        sViewsWithIds.put(R.id.serverDescription, 6);
        sViewsWithIds.put(R.id.topSeparator, 7);
        sViewsWithIds.put(R.id.hostLabel, 8);
        sViewsWithIds.put(R.id.host, 9);
        sViewsWithIds.put(R.id.hostSeparator, 10);
        sViewsWithIds.put(R.id.locationLabel, 11);
        sViewsWithIds.put(R.id.locationDescription, 12);
        sViewsWithIds.put(R.id.locationSeparator, 13);
        sViewsWithIds.put(R.id.statusLabel, 14);
        sViewsWithIds.put(R.id.status, 15);
        sViewsWithIds.put(R.id.statusSeparator, 16);
        sViewsWithIds.put(R.id.protocolLabel, 17);
        sViewsWithIds.put(R.id.protocol, 18);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final Group group;

    public ServerInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots, one past the highest slot (18) read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private ServerInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 6 reserves one observer slot per observed value. These are the
        // ids 0 to 5 used by onFieldChange and by the registration calls in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[7]
            );
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The group in slot 4 is used only in executeBindings, where its visibility is set
        // opposite to that of the status text.
        this.group = (Group) bindings[4];
        this.group.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones initial flags with 0x80. Every group mask in executeBindings
        // includes 0x80, so the first pass reads and registers all six values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x80 alone already selects every group in
                // executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setModel(@Nullable DnsCountryViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x40 is in every group mask as well, so a new model causes all six values to be
            // reread and re-registered on the next pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id the value was registered under; an id outside 0 to 5
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelCountryName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelFlagIcon((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeModelStatusIcon((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeModelStatusVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeModelHasCountry((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelStatus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole object
    private boolean onChangeModelCountryName(androidx.lifecycle.LiveData<java.lang.String> ModelCountryName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelFlagIcon(androidx.lifecycle.LiveData<java.lang.Integer> ModelFlagIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStatusIcon(androidx.lifecycle.LiveData<java.lang.Integer> ModelStatusIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStatusVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ModelStatusVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The ObservableBoolean's plain set() notifies with field id 0, so each change to hasCountry
     * passes this check.
     */
    private boolean onChangeModelHasCountry(ObservableBoolean ModelHasCountry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStatus(androidx.lifecycle.LiveData<java.lang.Integer> ModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock keeps bits set by observers during this
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, 0 or false. Each view update below uses the same mask as the group
        // that computes its values, so a default from a group that did not run is never written to
        // a view.
        java.lang.String modelCountryNameGet = null;
        androidx.lifecycle.LiveData<java.lang.String> modelCountryName = null;
        androidx.lifecycle.LiveData<java.lang.Integer> modelFlagIcon = null;
        androidx.lifecycle.LiveData<java.lang.Integer> modelStatusIcon = null;
        java.lang.Integer modelFlagIconGet = null;
        int modelStatusGet = 0;
        int groupVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> modelStatus = null;
        // The model is read once into a local, so the whole pass works against one model reference
        // even if setModel runs meanwhile.
        DnsCountryViewModel model = mModel;
        android.graphics.drawable.Drawable modelFlagIconDrawable = null;
        int modelStatusIconGet = 0;
        int modelStatusVisibilityGet = 0;
        boolean modelStatusVisibilityGetIsZero = false;
        ObservableBoolean modelHasCountry = null;
        boolean modelHasCountryB = false;
        boolean modelHasCountryB1 = false;
        androidx.lifecycle.LiveData<java.lang.Integer> modelStatusVisibility = null;
        android.content.Context rootGetContext = null;

        // 0xff covers bits 0x1 through 0x80; if none of them is set, no value is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each group's mask combines its own value bit with 0x40 and 0x80. For example, 0xc1
            // is 0x80 | 0x40 | 0x1, so a change to the country name alone (flags 0x1) rereads only
            // this group.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (model != null) {
                        // read model.countryName
                        modelCountryName = model.countryName;
                    }
                    // Registration also runs with a null LiveData, which drops any observer left
                    // from an earlier model; with a non-null LiveData, later changes reach
                    // onChangeModelCountryName through id 0.
                    updateLiveDataRegistration(0, modelCountryName);


                    if (modelCountryName != null) {
                        // read model.countryName.getValue()
                        modelCountryNameGet = modelCountryName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (model != null) {
                        // read model.flagIcon
                        modelFlagIcon = model.flagIcon;
                    }
                    updateLiveDataRegistration(1, modelFlagIcon);


                    if (modelFlagIcon != null) {
                        // read model.flagIcon.getValue()
                        modelFlagIconGet = modelFlagIcon.getValue();
                    }
                    // read getRoot().getContext().getDrawable(safeUnbox(model.flagIcon.getValue()))
                    rootGetContext = getRoot().getContext();
                    // safeUnbox turns a missing flag icon value into 0 before it is resolved as a
                    // drawable resource.
                    modelFlagIconDrawable = rootGetContext.getDrawable(androidx.databinding.ViewDataBinding.safeUnbox(modelFlagIconGet));
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (model != null) {
                        // read model.statusIcon
                        modelStatusIcon = model.getStatusIcon();
                    }
                    updateLiveDataRegistration(2, modelStatusIcon);


                    // read safeUnbox(model.statusIcon.getValue())
                    modelStatusIconGet = androidx.databinding.ViewDataBinding.safeUnbox(modelStatusIcon != null ? modelStatusIcon.getValue() : null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                        if (model != null) {
                            // read model.statusVisibility
                            modelStatusVisibility = model.getStatusVisibility();
                        }
                        updateLiveDataRegistration(3, modelStatusVisibility);


                        // read safeUnbox(model.statusVisibility.getValue())
                        modelStatusVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(modelStatusVisibility != null ? modelStatusVisibility.getValue() : null);
                        // read safeUnbox(model.statusVisibility.getValue()) == 0
                        modelStatusVisibilityGetIsZero = modelStatusVisibilityGet == 0;
                    if((dirtyFlags & 0xc8L) != 0) {
                        if(modelStatusVisibilityGetIsZero) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // read safeUnbox(model.statusVisibility.getValue()) == 0 ? View.GONE : View.VISIBLE
                    groupVisibility = ((modelStatusVisibilityGetIsZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // A null ObservableBoolean leaves modelHasCountryB false, which makes its negation
            // true.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (model != null) {
                        // read model.hasCountry
                        modelHasCountry = model.hasCountry;
                    }
                    // Uses updateRegistration rather than the LiveData variant because hasCountry
                    // is an ObservableBoolean.
                    updateRegistration(4, modelHasCountry);


                    if (modelHasCountry != null) {
                        // read model.hasCountry.get()
                        modelHasCountryB = modelHasCountry.get();
                    }


                    // read !model.hasCountry.get()
                    modelHasCountryB1 = !modelHasCountryB;
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (model != null) {
                        // read model.status
                        modelStatus = model.getStatus();
                    }
                    updateLiveDataRegistration(5, modelStatus);


                    // read safeUnbox(model.status.getValue())
                    modelStatusGet = androidx.databinding.ViewDataBinding.safeUnbox(modelStatus != null ? modelStatus.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.iconView.setImageDrawable(modelFlagIconDrawable);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The two adapters receive the flag and its negation, so for any model exactly one of
            // them receives true.
            BindingAdapters.flagBackground(this.iconView, modelHasCountryB);
            BindingAdapters.flagStyle(this.iconView, modelHasCountryB1);
        }
        // The group and the status text take opposite states. With statusVisibility 8 (View.GONE)
        // the group is VISIBLE and valueText gets 8, so the text is hidden. With 0 (View.VISIBLE,
        // also the result for null) the group is GONE and the text is shown.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.group.setVisibility(groupVisibility);
            this.valueText.setVisibility(modelStatusVisibilityGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, modelCountryNameGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // setText receives an int here, so the status value is used as a string resource id.
            this.valueText.setText(modelStatusGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The status icon resource, 0 when absent, is passed to
            // BindingAdapters.compoundDrawableIcon together with a fixed 0.
            BindingAdapters.compoundDrawableIcon(this.valueText, modelStatusIconGet, 0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.countryName
        flag 1 (0x2L): model.flagIcon
        flag 2 (0x4L): model.statusIcon
        flag 3 (0x8L): model.statusVisibility
        flag 4 (0x10L): model.hasCountry
        flag 5 (0x20L): model.status
        flag 6 (0x40L): model
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): safeUnbox(model.statusVisibility.getValue()) != 0
        flag 9 (0x200L): safeUnbox(model.statusVisibility.getValue()) == 0
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the model variable and returns false for any other id.
        switch (variableId) {
            case BR.model:
                setModel((DnsCountryViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
