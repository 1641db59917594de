/*
 * Binds a dialog's action row to a DestroyViewModel. Six ObservableFields on the model supply a
 * background gradient, an icon color, an icon circle, an enabled state, the progress bar's
 * visibility and the status text resource. Each field change, a new view model or invalidateAll
 * ORs a bit into mDirtyFlags and requests a rebind. executeBindings then resolves only the
 * resources whose masks match and writes them to the views. Three ClickListener instances send
 * taps on the icon, the title and the button container to onItemClick, which calls the view model
 * by source id.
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
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.core.AppHelper;
import app.ui.listeners.ClickListener;
import app.destroy.viewmodels.DestroyViewModel;
import app.client.core.databinding.DialogDestroyProfilerBinding;
import com.lantavia.yonly.BR;

public class ReportActionsBinding extends DialogDestroyProfilerBinding implements ClickListener.ClickCallback {
    /**
     * Views without binding expressions are placed at indices 6 to 10 of the bindings array, keyed
     * by their ids.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.title, 6);
        VIEWS_WITH_IDS.put(R.id.subtitle, 7);
        VIEWS_WITH_IDS.put(R.id.description, 8);
        VIEWS_WITH_IDS.put(R.id.descriptionOne, 9);
        VIEWS_WITH_IDS.put(R.id.descriptionTwo, 10);
    }

    public final ConstraintLayout root;

    public final View.OnClickListener primaryClickListener;
    public final View.OnClickListener secondaryClickListener;
    public final View.OnClickListener tertiaryClickListener;

    public final ProgressBar progressBar;
    public final TextView statusText;

    /**
     * Bits 0x1 to 0x20 mark changes in observed slots 0 to 5, 0x40 a new view model and 0x80 a
     * full invalidation. The constructor replaces the initial -1 with 0x80.
     */
    public long mDirtyFlags = -1L;

    public ReportActionsBinding(DataBindingComponent bindingComponent, View root) {
        // The array has eleven entries: 0 root layout, 1 icon, 2 button container, 3 progress bar,
        // 4 status text, 5 title, and 6 to 10 from VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, VIEWS_WITH_IDS));
    }

    private ReportActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local field slots hold the six ObservableFields that executeBindings registers.
        super(bindingComponent, root, 6,
                (ImageView) bindings[1],
                (TextView) bindings[5],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (LinearLayout) bindings[2],
                (TextView) bindings[7],
                (TextView) bindings[6]);

        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.buttonContainer.setTag(null);

        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);

        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);

        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);

        // Inside this constructor the bare name root is the parameter, so the data-binding tag
        // goes on the view that was passed in.
        root.setTag(R.id.dataBinding, this);

        // Source ids 1, 2 and 3 select the branch in onItemClick. The listeners are attached to
        // views only when bit 0x80 is set.
        this.primaryClickListener = new ClickListener(this, 1);
        this.tertiaryClickListener = new ClickListener(this, 3);
        this.secondaryClickListener = new ClickListener(this, 2);

        invalidateAll();
    }

    @Override
    public void setViewModel(DestroyViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // 0x40 is part of every per-field mask (0xc1 through 0xe0), so a new model has all six
            // fields re-read and re-registered.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x80 discards partial bits. 0x80 is in every mask, so the next pass
            // rebinds everything and reattaches the click listeners.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int changeType) {
        switch (localFieldId) {
            case 0:
                return onChangeButtonGradientRes(((ObservableField<Integer>) observable), changeType);
            case 1:
                return onChangeButtonColorRes(((ObservableField<Integer>) observable), changeType);
            case 2:
                return onChangeButtonCircleRes(((ObservableField<Integer>) observable), changeType);
            case 3:
                return onChangeEnabled(((ObservableField<Boolean>) observable), changeType);
            case 4:
                return onChangeSubtitleVisibility(((ObservableField<Integer>) observable), changeType);
            case 5:
                return onChangeTitleRes(((ObservableField<Integer>) observable), changeType);
        }
        return false;
    }

    private boolean onChangeButtonGradientRes(ObservableField<Integer> observable, int changeType) {
        // Here and in the handlers below, only a whole-value change (id 0) counts as dirty; any
        // other id returns false.
        if (changeType == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonColorRes(ObservableField<Integer> observable, int changeType) {
        if (changeType == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonCircleRes(ObservableField<Integer> observable, int changeType) {
        if (changeType == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableField<Boolean> observable, int changeType) {
        if (changeType == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitleVisibility(ObservableField<Integer> observable, int changeType) {
        if (changeType == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleRes(ObservableField<Integer> observable, int changeType) {
        if (changeType == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Id 2 comes from the button container and calls deleteScanReports. Ids 1 (icon) and 3
        // (title) both call openKillBoxApp. With no view model bound, a tap does nothing.
        switch (sourceId) {
            case 2: {
                DestroyViewModel buttonViewModel = this.viewModel;
                boolean viewModelNotNull = buttonViewModel != null;
                if (viewModelNotNull) {
                    buttonViewModel.deleteScanReports();
                }
                break;
            }
            case 3: {
                DestroyViewModel buttonViewModel1 = this.viewModel;
                boolean viewModelNotNull1 = buttonViewModel1 != null;
                if (viewModelNotNull1) {
                    buttonViewModel1.openKillBoxApp();
                }
                break;
            }
            case 1: {
                DestroyViewModel buttonViewModel2 = this.viewModel;
                boolean viewModelNotNull2 = buttonViewModel2 != null;
                if (viewModelNotNull2) {
                    buttonViewModel2.openKillBoxApp();
                }
                break;
            }
        }

    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets a change made during this pass
            // mark the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Drawable buttonGradientDrawable = null;
        int buttonColorResInt = 0;
        Drawable buttonCircleDrawable = null;
        boolean enabledBoolean = false;
        int subtitleVisibilityInt = 0;
        int titleResInt = 0;
        DestroyViewModel buttonViewModel = this.viewModel;

        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {

                // A null view model leaves the observable null. Nothing is then registered on slot
                // 0, and the value unboxes to 0.
                ObservableField<Integer> buttonGradientObservable = buttonViewModel != null
                        ? buttonViewModel.buttonGradientRes
                        : null;

                updateRegistration(0, buttonGradientObservable);

                Integer buttonGradientResWrapper =
                        buttonGradientObservable != null
                                ? buttonGradientObservable.get()
                                : null;

                int buttonGradientRes = ViewDataBinding.safeUnbox(buttonGradientResWrapper);

                // The field holds a drawable resource id, which is resolved against the root
                // view's context on each matching pass.
                Drawable buttonGradientDrawableFromRes = ContextCompat.getDrawable(getRoot().getContext(), buttonGradientRes);
                buttonGradientDrawable = buttonGradientDrawableFromRes;
            }

            if ((dirtyFlags & 0xc2L) != 0) {

                ObservableField<Integer> buttonColorObservable = buttonViewModel != null
                        ? buttonViewModel.buttonColorRes
                        : null;

                updateRegistration(1, buttonColorObservable);

                Integer buttonColorResWrapper =
                        buttonColorObservable != null
                                ? buttonColorObservable.get()
                                : null;

                int buttonColorRes = ViewDataBinding.safeUnbox(buttonColorResWrapper);
                // ContextCompat.getColor turns the color resource id into a packed color int for
                // AppHelper.setImageTint.
                int buttonColorResFromContext = ContextCompat.getColor(getRoot().getContext(), buttonColorRes);
                buttonColorResInt = buttonColorResFromContext;
            }

            if ((dirtyFlags & 0xc4L) != 0) {

                ObservableField<Integer> buttonCircleObservable = buttonViewModel != null
                        ? buttonViewModel.buttonCircleRes
                        : null;

                updateRegistration(2, buttonCircleObservable);

                Integer buttonCircleResWrapper =
                        buttonCircleObservable != null
                                ? buttonCircleObservable.get()
                                : null;

                int buttonCircleRes = ViewDataBinding.safeUnbox(buttonCircleResWrapper);

                Drawable buttonCircleDrawableFromRes = ContextCompat.getDrawable(getRoot().getContext(), buttonCircleRes);
                buttonCircleDrawable = buttonCircleDrawableFromRes;
            }

            if ((dirtyFlags & 0xc8L) != 0) {

                ObservableField<Boolean> isEnabledObservable = buttonViewModel != null
                        ? buttonViewModel.enabled
                        : null;

                updateRegistration(3, isEnabledObservable);

                Boolean enabledWrapper =
                        isEnabledObservable != null
                                ? isEnabledObservable.get()
                                : null;

                // safeUnbox maps a null Boolean to false, so a missing field leaves the title
                // disabled.
                enabledBoolean = ViewDataBinding.safeUnbox(enabledWrapper);
            }

            if ((dirtyFlags & 0xd0L) != 0) {

                ObservableField<Integer> subtitleVisibilityObservable = buttonViewModel != null
                        ? buttonViewModel.subtitleVisibility
                        : null;

                updateRegistration(4, subtitleVisibilityObservable);

                Integer subtitleVisibilityWrapper =
                        subtitleVisibilityObservable != null
                                ? subtitleVisibilityObservable.get()
                                : null;

                subtitleVisibilityInt = ViewDataBinding.safeUnbox(subtitleVisibilityWrapper);
            }

            if ((dirtyFlags & 0xe0L) != 0) {

                ObservableField<Integer> titleResObservable = buttonViewModel != null
                        ? buttonViewModel.titleRes
                        : null;

                updateRegistration(5, titleResObservable);

                Integer titleResWrapper =
                        titleResObservable != null
                                ? titleResObservable.get()
                                : null;

                titleResInt = ViewDataBinding.safeUnbox(titleResWrapper);
            }
        }

        // Views are written only for the bits that are set. For example, a change in
        // buttonColorRes alone sets 0x2, so only the icon tint is reapplied and the backgrounds
        // and texts stay untouched.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.buttonContainer.setBackground(buttonGradientDrawable);
        }

        if ((dirtyFlags & 0xc4L) != 0) {
            this.iconView.setBackground(buttonCircleDrawable);
        }

        if ((dirtyFlags & 0xc2L) != 0) {
            AppHelper.setImageTint(this.iconView, buttonColorResInt);
        }

        if ((dirtyFlags & 0x80L) != 0) {
            // The listeners are attached only on a full rebind (0x80). They read the current view
            // model at tap time through onItemClick, so a model change needs no new listeners.
            this.iconView.setOnClickListener(this.primaryClickListener);
            this.titleView.setOnClickListener(this.tertiaryClickListener);
            this.buttonContainer.setOnClickListener(this.secondaryClickListener);
        }

        if ((dirtyFlags & 0xc8L) != 0) {
            this.titleView.setEnabled(enabledBoolean);
        }

        if ((dirtyFlags & 0xd0L) != 0) {
            // The subtitleVisibility field sets the progress bar's visibility.
            this.progressBar.setVisibility(subtitleVisibilityInt);
        }

        if ((dirtyFlags & 0xe0L) != 0) {
            // setText(int) treats titleResInt as a string resource id.
            this.statusText.setText(titleResInt);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((DestroyViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
