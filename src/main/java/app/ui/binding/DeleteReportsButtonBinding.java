/*
 * Binds the delete-reports button to a DeleteReportsViewModel. Six observable fields on the model
 * each own one dirty bit: background, text colour, circle background, enabled flag, progress
 * visibility and button text. onFieldChange sets that bit, and executeBindings uses the bits to
 * re-read only the changed fields and push them into the icon, title, container, progress bar and
 * action text. Clicks come back through ClickListener with a source id: the container (2) runs the
 * delete flow inline, while the icon (1) and title (3) both call onDeleteClicked. Until
 * setViewModel is called, clicks do nothing and every field reads as null.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lantavia.yonly.R;

import app.core.AppHelper;
import app.data.Resource;
import app.network.ConnectionRepository;
import app.settings.deletedata.DeleteReportsViewModel;
import app.ui.listeners.ClickListener;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import com.lantavia.yonly.BR;

public class DeleteReportsButtonBinding extends DialogDeleteDataBinding implements ClickListener.ClickCallback {

    /**
     * Gives the title, subtitle and description ids slots 6 to 8 of the nine-slot view array;
     * slots 0 to 5 hold the remaining views, which the constructor casts by index.
     */
    public static final SparseIntArray viewIndexMap;

    /**
     * Bit layout: 0x1 to 0x20 are the six observable fields in local field order 0 to 5, 0x40
     * marks a new view model and 0x80 is the full rebind requested by invalidateAll.
     */
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView actionText;
    public final View.OnClickListener deleteClickListener;
    public final View.OnClickListener primaryClickListener;
    public final View.OnClickListener secondaryClickListener;

    static {
        SparseIntArray iViews = new SparseIntArray();
        iViews.put(R.id.deleteTitle, 6);
        iViews.put(R.id.subtitle, 7);
        iViews.put(R.id.description, 8);

        viewIndexMap = iViews;
    }

    public DeleteReportsButtonBinding(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 9, null, viewIndexMap));
    }
    private DeleteReportsButtonBinding(DataBindingComponent bindingComponent, View root_, Object[] views_) {
        super(bindingComponent, root_,  6

                , (ImageView) views_[1]
                , (TextView) views_[5]
                , (TextView) views_[6]
                , (TextView) views_[8]
                , (LinearLayout) views_[2]
                , (TextView) views_[7]
        );

        // Overwritten by invalidateAll at the end of the constructor, which leaves only the 0x80
        // bit set.
        this.dirtyFlags = -1L;

        // Tags are cleared on every view this binding writes to, and the root is then tagged with
        // the binding itself under R.id.dataBinding.
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.container.setTag(null);

        this.rootLayout = (ConstraintLayout) views_[0];
        this.rootLayout.setTag(null);

        this.progressBar = (ProgressBar) views_[3];
        this.progressBar.setTag(null);

        this.actionText = (TextView) views_[4];
        this.actionText.setTag(null);

        root_.setTag(R.id.dataBinding,this);

        // The source ids tie each listener to a branch of onItemClick. executeBindings attaches
        // primary (1) to the icon, secondary (3) to the title and delete (2) to the container.
        deleteClickListener = new ClickListener(this, 2);
        primaryClickListener = new ClickListener(this, 1);
        secondaryClickListener = new ClickListener(this, 3);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 128 is 0x80, the full-rebind bit. Every field mask in executeBindings includes it,
            // so the next pass re-reads all six fields and attaches the click listeners.
            dirtyFlags = 128 ;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0
        // deleteBackground, 1 deleteTextColor, 2 circleBackground, 3 deleteEnabled, 4
        // deleteVisibility, 5 deleteButtonText. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDeleteBackground((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelDeleteTextColor((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelCircleBackground((ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelDeleteEnabled((ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelDeleteVisibility((ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelDeleteButtonText((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the field's value itself changed. Only then is bit 0x1 set and true
     * returned, which makes ViewDataBinding request a rebind. The five handlers below follow the
     * same pattern with bits 0x2 to 0x20.
     */
    private boolean onChangeViewModelDeleteBackground(ObservableField ViewModelDeleteBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeleteTextColor(ObservableField ViewModelDeleteTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCircleBackground(ObservableField ViewModelCircleBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeleteEnabled(ObservableField ViewModelDeleteEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeleteVisibility(ObservableField ViewModelDeleteVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeleteButtonText(ObservableField ViewModelDeleteButtonText,
                                                    int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeleteReportsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View eventData) {

        // sourceId 2 comes from the container, 1 from the icon and 3 from the title, matching the
        // listeners attached in executeBindings.
        switch(sourceId) {
            case 2: {
                DeleteReportsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    Object deleteEnabled = viewModel.deleteEnabled.get();
                    // Only an enabled button starts a deletion. deleteEnabled is set to false on
                    // the next lines, so a repeat click falls through until something sets it back
                    // to true.
                    if ((Boolean) deleteEnabled) {
                        viewModel.postEvent(122);
                        viewModel.deleteEnabled.set(Boolean.FALSE);
                        // These sets switch the button to its in-progress look: progress text, red
                        // gradient, progress bar shown (0 is View.VISIBLE), disabled text colour
                        // and circle background. Each registered field that changes calls
                        // onFieldChange and schedules a rebind.
                        viewModel.deleteButtonText.set(R.string.button_dialog_delete_reports_progress);
                        viewModel.deleteBackground.set(R.drawable.red_gradient);
                        viewModel.deleteVisibility.set(0);
                        viewModel.deleteTextColor.set(R.color.button_x_disabled);
                        viewModel.circleBackground.set(R.drawable.circle_background);
                        ConnectionRepository connectionRepository = ConnectionRepository.INSTANCE;
                        // Without a connection an event is posted and the repository is not
                        // called, and the fields keep the in-progress values set above. Otherwise
                        // the deletion request starts.
                        if (!connectionRepository.isConnected()) {
                            viewModel.postEvent(119);
                        } else {
                            // The returned LiveData is stored on the view model and observed with
                            // observeForever. That observer has no lifecycle owner, so it stays
                            // attached until removeObserver is called with it.
                            LiveData<Resource<Boolean>> deleteReportsObj = viewModel.repository.deleteReports(0);
                            viewModel.removeLiveData = deleteReportsObj;
                            deleteReportsObj.observeForever(viewModel.removeObserver);
                        }
                    }
                }
                break;
            }
            case 1: {
                // Icon and title clicks both delegate to onDeleteClicked; a null model makes them
                // do nothing.
                DeleteReportsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onDeleteClicked();
                }
                break;
            }
            case 3: {
                DeleteReportsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onDeleteClicked();
                }
                break;
            }
        }
    }
    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change arriving during this pass sets
        // new bits and schedules another pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DeleteReportsViewModel viewModel = this.viewModel;
        boolean viewModelDeleteEnabledValue;
        int viewModelDeleteVisibilityValue;
        int viewModelDeleteButtonTextValue;
        Drawable viewModelDeleteBackgroundDrawable;
        Drawable viewModelCircleBackgroundDrawable;
        int viewModelDeleteTextColorValue;

        // 0xff covers all eight bits. When none is set, the values keep their defaults, and no
        // view is touched because each update below has its own mask.
        if ((dirtyFlags & 0xffL) != 0) {
            // Each mask is the field's own bit plus 0x40 and 0x80. For example 0xc1 = 0x80 | 0x40
            // | 0x1, so the background is re-read when it changed, when the model was replaced, or
            // on a full rebind.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField viewModelDeleteBackground;
                if (viewModel != null) {
                    viewModelDeleteBackground = viewModel.deleteBackground;
                } else {
                    viewModelDeleteBackground = null;
                }
                // updateRegistration moves slot 0's listener to the current field, or drops it for
                // null, so fields of a replaced model stop reporting changes.
                updateRegistration(0, viewModelDeleteBackground);
                // safeUnbox turns a null model or value into 0. The result is used as a drawable
                // resource id, resolved against the root's context.
                int backgroundRes = ViewDataBinding.safeUnbox(viewModelDeleteBackground != null ? (Integer) viewModelDeleteBackground.get() : null);
                Context context = getRoot().getContext();
                viewModelDeleteBackgroundDrawable = context.getDrawable(backgroundRes);
            } else {
                viewModelDeleteBackgroundDrawable = null;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField viewModelDeleteTextColor;
                if (viewModel != null) {
                    viewModelDeleteTextColor = viewModel.deleteTextColor;
                } else {
                    viewModelDeleteTextColor = null;
                }
                updateRegistration(1, viewModelDeleteTextColor);
                int colorRes = ViewDataBinding.safeUnbox(viewModelDeleteTextColor != null ? (Integer) viewModelDeleteTextColor.get() : null);
                // The colour resource becomes an ARGB int, which tints the icon below.
                viewModelDeleteTextColorValue = ContextCompat.getColor(getRoot().getContext(), colorRes);
            } else {
                viewModelDeleteTextColorValue = 0;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField viewModelCircleBackground;
                if (viewModel != null) {
                    viewModelCircleBackground = viewModel.circleBackground;
                } else {
                    viewModelCircleBackground = null;
                }
                updateRegistration(2, viewModelCircleBackground);
                int circleRes = ViewDataBinding.safeUnbox(viewModelCircleBackground != null ? (Integer) viewModelCircleBackground.get() : null);
                Context context = getRoot().getContext();
                viewModelCircleBackgroundDrawable = context.getDrawable(circleRes);
            } else {
                viewModelCircleBackgroundDrawable = null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField viewModelDeleteEnabled;
                if (viewModel != null) {
                    viewModelDeleteEnabled = viewModel.deleteEnabled;
                } else {
                    viewModelDeleteEnabled = null;
                }
                updateRegistration(3, viewModelDeleteEnabled);
                // Feeds titleView.setEnabled; a null model or value yields false.
                viewModelDeleteEnabledValue = ViewDataBinding.safeUnbox(viewModelDeleteEnabled != null ? (Boolean) viewModelDeleteEnabled.get() : null);
            } else {
                viewModelDeleteEnabledValue = false;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField viewModelDeleteVisibility;
                if (viewModel != null) {
                    viewModelDeleteVisibility = viewModel.deleteVisibility;
                } else {
                    viewModelDeleteVisibility = null;
                }
                updateRegistration(4, viewModelDeleteVisibility);
                // Passed straight to setVisibility, so it holds a View visibility constant; null
                // gives 0, which is View.VISIBLE.
                viewModelDeleteVisibilityValue = ViewDataBinding.safeUnbox(viewModelDeleteVisibility != null ? (Integer) viewModelDeleteVisibility.get() : null);
            } else {
                viewModelDeleteVisibilityValue = 0;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField viewModelDeleteButtonText;
                if (viewModel != null) {
                    viewModelDeleteButtonText = viewModel.deleteButtonText;
                } else {
                    viewModelDeleteButtonText = null;
                }
                updateRegistration(5, viewModelDeleteButtonText);
                // A string resource id handed to setText(int) on the action text below.
                viewModelDeleteButtonTextValue = ViewDataBinding.safeUnbox(viewModelDeleteButtonText != null ? (Integer) viewModelDeleteButtonText.get() : null);
            } else {
                viewModelDeleteButtonTextValue = 0;
            }
        } else {
            viewModelDeleteButtonTextValue = 0;
            viewModelCircleBackgroundDrawable = null;
            viewModelDeleteBackgroundDrawable = null;
            viewModelDeleteTextColorValue = 0;
            viewModelDeleteEnabledValue = false;
            viewModelDeleteVisibilityValue = 0;
        }

        // Each view is written only under the same mask that computed its value, so no default
        // placeholder reaches a view.
        if ((dirtyFlags & 0xc2L) != 0) {
            AppHelper.setImageTint(this.iconView, viewModelDeleteTextColorValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.iconView.setBackground(viewModelCircleBackgroundDrawable);
        }
        // Listeners are attached only on the full rebind (0x80) that the constructor triggers, not
        // on every field change.
        if ((dirtyFlags & 0x80L) != 0) {

            this.iconView.setOnClickListener(primaryClickListener);
            this.titleView.setOnClickListener(secondaryClickListener);
            this.container.setOnClickListener(deleteClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.titleView.setEnabled(viewModelDeleteEnabledValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.container.setBackground(viewModelDeleteBackgroundDrawable);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.progressBar.setVisibility(viewModelDeleteVisibilityValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.actionText.setText(viewModelDeleteButtonTextValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.viewModel is the only variable this layout accepts; any other id returns false, so
        // callers can tell it was not applied.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((DeleteReportsViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
