/*
 * Binds the forgot-PIN dialog to a ForgotPinViewModel whose five ObservableFields drive a button's
 * tint and background, a container's background, a progress bar's visibility and a status text.
 * Each field is registered under a local id from 0 to 4. A set() on a field reaches onFieldChange,
 * which turns the id into one dirty bit, and executeBindings re-reads only the fields whose bits
 * are dirty. Two click listeners route to onItemClick: id 1 sends event 101 while the button is
 * enabled, and id 2 switches the dialog into its deleting state and starts the removal through the
 * model's repository.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.core.AppHelper;
import app.data.Resource;
import app.network.ConnectionRepository;
import app.pin.ForgotPinViewModel;
import app.ui.listeners.ClickListener;

import com.lantavia.yonly.R;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import com.lantavia.yonly.BR;

/**
 * BINDING CLASS
 */
public class ForgotPinBinding extends DialogForgotPinBinding implements ClickListener.ClickCallback {

    /**
     * Title and description ids map to slots 5 and 6, while slots 0 to 4 hold the root layout, the
     * button view, the container, the progress bar and the status text.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.forgotTitle, 5);
        sViewsWithIds.put(R.id.forgotDescription, 6);
    }

    public final ConstraintLayout rootLayout;
    public final LinearLayout container;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final View.OnClickListener confirmClickListener;
    public final View.OnClickListener deleteClickListener;
    /**
     * Bits 0x1 to 0x10 follow the five observable fields in local id order, 0x20 marks a new view
     * model and 0x40 a full invalidation. Every field mask includes 0x20 and 0x40, so replacing
     * the model or invalidating re-reads all five fields.
     */
    public long dirtyFlags = -1L;

    public ForgotPinBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ForgotPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 reserves one observer slot for each ObservableField
        // registered in executeBindings.
        super(bindingComponent, root, 5, (ImageView) bindings[1], (TextView) bindings[6], (TextView) bindings[5]);
        buttonView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        container = (LinearLayout) bindings[2];
        container.setTag(null);
        progressBar = (ProgressBar) bindings[3];
        progressBar.setTag(null);
        statusText = (TextView) bindings[4];
        statusText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        confirmClickListener = new ClickListener(this, 1);
        deleteClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration, so case 0 is buttonBackground, 1
        // buttonTextColor, 2 buttonCircleBackground, 3 hintVisibility and 4 buttonTextRes.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelButtonBackground((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelButtonTextColor((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelButtonCircleBackground((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelHintVisibility((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelButtonTextRes((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(ForgotPinViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Only the model bit is set here; executeBindings then re-reads every field from the
            // new model and moves each registration onto those fields.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        Drawable buttonBackgroundValue = null;
        Drawable buttonCircleBackgroundValue = null;
        int viewModelHintVisibilityGet = 0;
        int viewModelButtonTextResGet = 0;
        Integer buttonBackgroundValueGetObserver = null;
        ObservableField buttonBackground = null;
        ObservableField buttonTextColor = null;
        Integer buttonTextColorValueGetObserver = null;
        ObservableField buttonCircleBackground = null;
        int viewModelButtonTextColorValueGetObserver = 0;
        int buttonTextColorValue = 0;
        int viewModelButtonBackgroundValueGetObserver = 0;
        int viewModelButtonCircleBackgroundValueGetObserver = 0;
        Integer buttonCircleBackgroundValueGetObserver = null;
        ObservableField hintVisibility = null;
        Integer hintVisibilityValueGetObserver = null;
        ObservableField buttonTextRes = null;
        Integer buttonTextResValueGetObserver = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ForgotPinViewModel viewModel = this.viewModel;
        // 0x7f covers every bit, so this block is skipped only when nothing is dirty. For example,
        // buttonTextRes.set(x) marks 0x10, which meets 0x70 but none of 0x61, 0x62, 0x64 or 0x68,
        // so only the status text is re-read and set.
        if ((0x7fL & dirtyFlags) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.buttonBackground
                    buttonBackground = viewModel.buttonBackground;
                }
                // The field the model holds now is registered even when it is null, so observation
                // for local id 0 follows the current model rather than staying on a field from a
                // replaced one.
                updateRegistration(0, buttonBackground);
                if (buttonBackground != null) {
                    // read viewModel.buttonBackground.get()
                    buttonBackgroundValueGetObserver = (Integer) buttonBackground.get();
                }
                // A null model or field value unboxes to 0, and the result is used as a drawable
                // resource id for the container background.
                viewModelButtonBackgroundValueGetObserver = ViewDataBinding.safeUnbox(buttonBackgroundValueGetObserver);
                buttonBackgroundValue = getRoot().getContext().getDrawable(viewModelButtonBackgroundValueGetObserver);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.buttonTextColor
                    buttonTextColor = viewModel.buttonTextColor;
                }
                updateRegistration(1, buttonTextColor);
                if (buttonTextColor != null) {
                    // read viewModel.buttonTextColor.get()
                    buttonTextColorValueGetObserver = (Integer) buttonTextColor.get();
                }
                viewModelButtonTextColorValueGetObserver = ViewDataBinding.safeUnbox(buttonTextColorValueGetObserver);
                // ContextCompat resolves the colour resource id against the root's context, giving
                // the colour later applied as the button view's tint.
                buttonTextColorValue = ContextCompat.getColor(getRoot().getContext(), viewModelButtonTextColorValueGetObserver);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.buttonCircleBackground
                    buttonCircleBackground = viewModel.buttonCircleBackground;
                }
                updateRegistration(2, buttonCircleBackground);
                if (buttonCircleBackground != null) {
                    // read viewModel.buttonCircleBackground.get()
                    buttonCircleBackgroundValueGetObserver = (Integer) buttonCircleBackground.get();
                }
                viewModelButtonCircleBackgroundValueGetObserver = ViewDataBinding.safeUnbox(buttonCircleBackgroundValueGetObserver);
                buttonCircleBackgroundValue = getRoot().getContext().getDrawable(viewModelButtonCircleBackgroundValueGetObserver);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hintVisibility
                    hintVisibility = viewModel.hintVisibility;
                }
                updateRegistration(3, hintVisibility);
                if (hintVisibility != null) {
                    // read viewModel.hintVisibility.get()
                    hintVisibilityValueGetObserver = (Integer) hintVisibility.get();
                }
                // The integer is applied directly as the progress bar's visibility, so it must be
                // one of the View visibility constants.
                viewModelHintVisibilityGet = ViewDataBinding.safeUnbox(hintVisibilityValueGetObserver);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.buttonTextRes
                    buttonTextRes = viewModel.buttonTextRes;
                }
                updateRegistration(4, buttonTextRes);
                if (buttonTextRes != null) {
                    // read viewModel.buttonTextRes.get()
                    buttonTextResValueGetObserver = (Integer) buttonTextRes.get();
                }
                viewModelButtonTextResGet = ViewDataBinding.safeUnbox(buttonTextResValueGetObserver);
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // AppHelper.setTint receives the resolved colour, so buttonTextColor ends up tinting
            // the button image rather than any text.
            AppHelper.setTint(this.buttonView, buttonTextColorValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.buttonView.setBackground(buttonCircleBackgroundValue);
        }
        // Listeners are attached only on the full-invalidation pass; they read the model at click
        // time, so they need no update when the model changes.
        if ((dirtyFlags & 0x40L) != 0) {
            this.buttonView.setOnClickListener(this.confirmClickListener);
            this.container.setOnClickListener(this.deleteClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.container.setBackground(buttonBackgroundValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.progressBar.setVisibility(viewModelHintVisibilityGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.statusText.setText(viewModelButtonTextResGet);
        }
    }

    @Override
    public final void onItemClick(int id, View view) {
        switch (id) {
            case 1: {
                ForgotPinViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // buttonEnabled gates both actions. Its value is unboxed, so the field must
                    // hold a non-null Boolean whenever the model is set.
                    if ((Boolean) viewModel.buttonEnabled.get()) {
                        viewModel.sendEvent(101);
                    }
                }
                break;
            }
            case 2: {
                ForgotPinViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    if ((Boolean) viewModel.buttonEnabled.get()) {
                        // Switch the dialog to its deleting state before the removal starts
                        viewModel.buttonEnabled.set(Boolean.FALSE);
                        // Clearing buttonEnabled first makes further taps on either listener do
                        // nothing while the removal is in progress, until the field is set true
                        // again.
                        viewModel.sendEvent(105);
                        // Each set() below notifies its registered field, so dirty bits 0x10, 0x1,
                        // 0x8, 0x2 and 0x4 are marked in turn and the views follow on the next
                        // binding pass.
                        viewModel.buttonTextRes.set(R.string.button_dialog_forgot_pin_deleting);
                        viewModel.buttonBackground.set(R.drawable.red_gradient);
                        // 0 equals View.VISIBLE, which shows the progress bar.
                        viewModel.hintVisibility.set(0);
                        viewModel.buttonTextColor.set(R.color.button_x_disabled);
                        viewModel.buttonCircleBackground.set(R.drawable.circle_background);
                        // Without a connection, only event 102 is sent and no removal is
                        // requested.
                        if (!ConnectionRepository.INSTANCE.isConnected()) {
                            viewModel.sendEvent(102);
                        } else {
                            // The returned LiveData is kept on the model and observed with
                            // observeForever, which is not tied to any lifecycle, so the observer
                            // stays attached until it is removed explicitly.
                            LiveData<Resource<Boolean>> data = viewModel.repository.remove(0);
                            viewModel.removeLiveData = data;
                            data.observeForever(viewModel.removeObserver);
                        }
                    }
                }
                break;
            }
        }
    }

    private boolean onChangeViewModelButtonBackground(ObservableField viewModelButtonBackground, int fieldId) {
        // ObservableField.set notifies with field id 0, the whole-object change, so only that id
        // marks the bit; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelButtonTextColor(ObservableField viewModelButtonTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelButtonCircleBackground(ObservableField viewModelButtonCircleBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHintVisibility(ObservableField viewModelHintVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelButtonTextRes(ObservableField viewModelButtonTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((ForgotPinViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
