/*
 * Binds a ConfirmationViewModel to a dialog layout with an icon and five text views, and turns
 * taps on three of them into dialog actions. Seven ObservableInt fields each own one dirty bit
 * (0x1 to 0x40), 0x80 marks a new view model and 0x100 a full rebind. Field callbacks and
 * setViewModel() only set bits, and executeBindings() re-reads and re-registers just the fields
 * whose masks match. Click listeners are attached only on a full rebind and report back through
 * onItemClick(), which posts a Confirm or Cancel Event to the view model's pendingActions.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.core.ConfirmationViewModel;
import app.core.Event;
import app.ui.listeners.ClickListener;

import com.lantavia.yonly.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import com.lantavia.yonly.BR;

public class ReportBinding extends DialogConfirmationBinding implements ClickListener.ClickCallback {
    /**
     * Starts with all bits set, and invalidateAll() in the constructor replaces it with 0x100.
     * Every method below reads and writes it under this object's lock.
     */
    public long dirtyFlags = -1;
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener thirdClickListener;
    public final ConstraintLayout rootLayout;

    public ReportBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots and no id map, so every view except the root in slot 0 is found by its
        // binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private ReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed on is the count of observed fields, matching cases 0 to 6 in onFieldChange().
        super(bindingComponent, root, 7, (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[3]);
        this.icon.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText.setTag(null);
        this.statusText.setTag(null);
        this.footerText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Ids 2, 3 and 1 match the cases in onItemClick(): firstClickListener (id 2) goes on
        // statusText and posts Confirm, while secondClickListener (id 3) on valueText and
        // thirdClickListener (id 1) on the icon both post Cancel.
        this.firstClickListener = new ClickListener(this, 2);
        this.secondClickListener = new ClickListener(this, 3);
        this.thirdClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the full-rebind bit; it is the only bit that attaches the click listeners,
            // and every data mask includes it.
            this.dirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any of the nine bits is set.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each field id 0 to 6 sets bit 1 shifted left by that id, from 0x1 up to 0x40. These ids
        // must match the indices passed to updateRegistration() in executeBindings().
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNegativeVisibility((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelExtraVisibility((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelNegativeLabelRes((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelTitleRes((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelExtraLabelVisibility((ObservableInt) object, fieldId);
            case 5:
                return onChangeViewModelMessageRes((ObservableInt) object, fieldId);
            case 6:
                return onChangeViewModelPositiveLabelRes((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelNegativeVisibility(ObservableInt counter, int fieldId) {
        // Only fieldId 0 counts as a change here and in the six handlers below; any other id
        // returns false and sets no bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelExtraVisibility(ObservableInt counter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNegativeLabelRes(ObservableInt counter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitleRes(ObservableInt counter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelExtraLabelVisibility(ObservableInt counter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMessageRes(ObservableInt counter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPositiveLabelRes(ObservableInt counter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ConfirmationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x80 marks the view model as replaced; every data mask in executeBindings() includes 0x80 and
            // 0x100.
            this.dirtyFlags |= 0x80;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Bits are taken and cleared together under the lock, so bits set during this pass
            // stay for the next one.
            this.dirtyFlags = 0;
        }
        ConfirmationViewModel viewModel = this.viewModel;
        int negativeVisibility = 0;
        int okLabelRes = 0;
        int extraVisibility = 0;
        int negativeLabelRes = 0;
        int titleRes = 0;
        int extraLabelVisibility = 0;
        int messageRes = 0;
        int positiveLabelRes = 0;

        // 511 is all nine bits, 0x1 through 0x100.
        if ((dirtyFlags & 511) != 0) {
            // 385 is 0x100 | 0x80 | 0x1. Each later mask pairs 0x180 with one field bit: 386, 388,
            // 392, 400, 416 and 448 go with bits 0x2 to 0x40. If only messageRes changed (0x20),
            // only the blocks under mask 416 run.
            if ((dirtyFlags & 385) != 0) {
                ObservableInt negativeVisibilityField = null;
                if (viewModel != null) {
                    negativeVisibilityField = viewModel.negativeVisibility;
                }
                // Registers a listener for this ObservableInt under local id 0 and replaces any
                // listener on an earlier instance. With a null view model the old listener is
                // removed and the value stays 0.
                updateRegistration(0, negativeVisibilityField);
                if (negativeVisibilityField != null) {
                    negativeVisibility = negativeVisibilityField.get();
                }
            }

            // okLabelRes is a plain int and is not observed, so it is re-read only on a full
            // rebind or a new view model (mask 384 = 0x180).
            if ((dirtyFlags & 384) != 0 && viewModel != null) {
                okLabelRes = viewModel.okLabelRes;
            }

            if ((dirtyFlags & 386) != 0) {
                ObservableInt extraVisibilityField = null;
                if (viewModel != null) {
                    extraVisibilityField = viewModel.extraVisibility;
                }
                updateRegistration(1, extraVisibilityField);
                if (extraVisibilityField != null) {
                    extraVisibility = extraVisibilityField.get();
                }
            }

            if ((dirtyFlags & 388) != 0) {
                ObservableInt negativeLabelResField = null;
                if (viewModel != null) {
                    negativeLabelResField = viewModel.negativeLabelRes;
                }
                updateRegistration(2, negativeLabelResField);
                if (negativeLabelResField != null) {
                    negativeLabelRes = negativeLabelResField.get();
                }
            }

            if ((dirtyFlags & 392) != 0) {
                ObservableInt titleResField = null;
                if (viewModel != null) {
                    titleResField = viewModel.titleRes;
                }
                updateRegistration(3, titleResField);
                if (titleResField != null) {
                    titleRes = titleResField.get();
                }
            }

            if ((dirtyFlags & 400) != 0) {
                ObservableInt extraLabelVisibilityField = null;
                if (viewModel != null) {
                    extraLabelVisibilityField = viewModel.extraLabelVisibility;
                }
                updateRegistration(4, extraLabelVisibilityField);
                if (extraLabelVisibilityField != null) {
                    extraLabelVisibility = extraLabelVisibilityField.get();
                }
            }

            if ((dirtyFlags & 416) != 0) {
                ObservableInt messageResField = null;
                if (viewModel != null) {
                    messageResField = viewModel.messageRes;
                }
                updateRegistration(5, messageResField);
                if (messageResField != null) {
                    messageRes = messageResField.get();
                }
            }

            if ((dirtyFlags & 448) != 0) {
                ObservableInt positiveLabelResField = null;
                if (viewModel != null) {
                    positiveLabelResField = viewModel.positiveLabelRes;
                }
                updateRegistration(6, positiveLabelResField);
                if (positiveLabelResField != null) {
                    positiveLabelRes = positiveLabelResField.get();
                }
            }
        }

        // The listeners do not depend on model data, so they are set only on the full rebind.
        if ((dirtyFlags & 256) != 0) {
            this.icon.setOnClickListener(this.thirdClickListener);
            this.valueText.setOnClickListener(this.secondClickListener);
            this.statusText.setOnClickListener(this.firstClickListener);
        }

        if ((dirtyFlags & 416) != 0) {
            // Each value is pushed only under the mask that read it, so views whose inputs did not
            // change are left alone. Text values go to setText(int) as string resource ids.
            this.titleText.setText(messageRes);
        }

        if ((dirtyFlags & 392) != 0) {
            this.subtitleText.setText(titleRes);
        }

        if ((dirtyFlags & 388) != 0) {
            this.valueText.setText(negativeLabelRes);
        }

        if ((dirtyFlags & 385) != 0) {
            this.valueText.setVisibility(negativeVisibility);
        }

        if ((dirtyFlags & 384) != 0) {
            // statusText takes its text from okLabelRes, while its visibility below comes from
            // extraVisibility.
            this.statusText.setText(okLabelRes);
        }

        if ((dirtyFlags & 386) != 0) {
            this.statusText.setVisibility(extraVisibility);
        }

        if ((dirtyFlags & 448) != 0) {
            this.footerText.setText(positiveLabelRes);
        }

        if ((dirtyFlags & 400) != 0) {
            this.footerText.setVisibility(extraLabelVisibility);
        }
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Positions 1 and 3 both post this Cancel instance, and position 2 posts Confirm. Any
        // other position, or a null view model, posts nothing.
        ConfirmationViewModel.DialogAction.Cancel cancel = ConfirmationViewModel.DialogAction.Cancel.INSTANCE;
        switch (position) {
            case 1: {
                ConfirmationViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Each action is wrapped in a new Event before setValue().
                    viewModel.pendingActions.setValue(new Event<>(cancel));
                }
                break;
            }
            case 2: {
                ConfirmationViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.pendingActions.setValue(new Event<>(ConfirmationViewModel.DialogAction.Confirm.INSTANCE));
                }
                break;
            }
            case 3: {
                ConfirmationViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.pendingActions.setValue(new Event<>(cancel));
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted, cast to ConfirmationViewModel; other ids return false and
        // change nothing.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((ConfirmationViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
