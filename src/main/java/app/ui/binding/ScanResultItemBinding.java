/*
 * Binds one SummaryViewModel to a result-item layout. Eleven observable fields of the model drive
 * the text, icon, visibility and styling of the views, and two views send clicks back to the
 * model. setModel, or a change in any observed field, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the bits and rewrites only the views whose inputs
 * changed. The slot numbers in executeBindings' updateRegistration calls must match the cases in
 * onFieldChange and the bit each onChange method sets.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import app.core.AppHelper;
import app.core.Event;
import app.details.dialog.SummaryViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ScanResultItemBinding extends ImageItemBinding implements ClickListener.ClickCallback {
    /**
     * Maps the ids of views that have no binding tag to their slot in the array that mapBindings
     * fills.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Bits 1 to 1024 each mark one observable field, in slot order. 2048 marks a new model and
     * 4096 marks a full invalidation. executeBindings adds higher marker bits, but only to its
     * local copy.
     */
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView hostNameText;
    public final TextView sourceNameText;
    /**
     * mCallback2 is attached to adCountText and mCallback3 to deleteButton; the ids they carry (2
     * and 1) select the branch in onItemClick.
     */
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;
    // The base's views under the names this binding uses (dialog_detection: the close icon, the
    // type label, the subtitle, the action button, the description and the count label).
    public final ImageView deleteButton = this.thumbnail;
    /**
     * These initializers run after the super constructor returns and before the constructor body,
     * so they copy views the base has already stored. subtitleText takes the base's titleText
     * view, which this class's own titleText field (bindings[2]) hides.
     */
    public final TextView trackerCountText = this.subtitle;
    public final TextView subtitleText = super.titleText;
    public final TextView adCountText = this.labelA;
    public final TextView descriptionText = this.labelB;
    public final TextView countText = this.labelC;
    /** The bound model: setModel writes it, executeBindings and the clicks read it. */
    public SummaryViewModel model;

    /** The bound model (the base keeps an mModel that this binding does not write). */
    public SummaryViewModel getModel() {
        return model;
    }

    static {
        // The separator and count views are found by id and land at indexes 11 and 12, after the
        // tagged views at 0 to 10.
        viewIdIndexes.put(R.id.separator, 11);
        viewIdIndexes.put(R.id.count, 12);
    }

    public ScanResultItemBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and returns 13 entries: tagged views at their tag
        // index and the id-mapped views at 11 and 12.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, null, viewIdIndexes));
    }

    private ScanResultItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 11 passed to the base is the number of observable slots (0 to 10) used by
        // updateRegistration and onFieldChange. The base receives the views at indexes 1, 12, 7,
        // 5, 3, 11, 10, 6 and 4, in that order.
        super(bindingComponent, view, 11, (ImageView) bindings[1], (LinearLayout) bindings[12], (TextView) bindings[7], (ImageView) bindings[5], (TextView) bindings[3], (View) bindings[11], (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[4]);
        // This -1 is replaced by invalidateAll at the end of the constructor, so the first pass
        // sees exactly bit 4096.
        this.mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings read, leaving the views' tags free.
        this.deleteButton.setTag(null);
        this.trackerCountText.setTag(null);
        this.iconView.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.hostNameText = (TextView) bindings[8];
        this.hostNameText.setTag(null);
        this.sourceNameText = (TextView) bindings[9];
        this.sourceNameText.setTag(null);
        this.adCountText.setTag(null);
        this.descriptionText.setTag(null);
        this.countText.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from its root view.
        view.setTag(R.id.dataBinding, this);
        // Created once here. executeBindings attaches them only on a pass with bit 4096, and
        // because they read the model at click time they never need reattaching for a new model.
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback3 = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit 2048 is part of every view's mask in executeBindings. A new model therefore refreshes
     * every view and ties every slot to the new model's observables on the next pass, which
     * requestRebind schedules rather than runs. A null model is accepted: every field then reads
     * as null, false or 0.
     */
    @Override
    public void setModel(SummaryViewModel summaryViewModel) {
        this.model = summaryViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(BR.model);
        requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        SummaryViewModel summaryViewModel;
        if (i != 1) {
            if (i == 2 && (summaryViewModel = this.model) != null) {
                if (summaryViewModel.threatLevel == 1) {
                    summaryViewModel.messages.setValue(new Event<>(102));
                } else {
                    summaryViewModel.messages.setValue(new Event<>(103));
                }
            }
        } else {
            summaryViewModel = this.model;
            if (summaryViewModel != null) {
                summaryViewModel.messages.setValue(new Event<>(101));
            }
        }
    }

    @Override
    public void executeBindings() {
        long j;
        // Copying and clearing the flags under the lock means a change arriving mid-pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once, so the whole pass works on one model even if setModel runs meanwhile.
        SummaryViewModel summaryViewModel = this.model;
        String subtitle;
        String sourceName;
        int trackerCountRes;
        boolean showProgress;
        int iconVisibility;
        String hostName;
        boolean showEmpty;
        boolean hideContent;
        boolean showContent;
        Drawable drawable;
        int countRes;
        int adCountRes;
        // Each mask is the field's own bit plus 0x800 (new model) and 0x1000 (invalidate all). For
        // example, 0x1802 = 0x2 | 0x800 | 0x1000 for hostName. A field is therefore re-read when
        // it changed, when the model changed, or when everything was invalidated. For a hostName
        // change alone, j is 0x2: only the 0x1802 branch reads the model, the others keep their
        // defaults, and only hostNameText is written below.
        if ((j & 0x1fffL) != 0L) {
            if ((j & 0x1801L) != 0L) {
                ObservableBoolean showEmptyObservable = summaryViewModel != null ? summaryViewModel.showEmpty : null;
                // Ties slot 0 to this observable so its later changes reach
                // onChangeModelShowEmpty; the other updateRegistration calls do the same for their
                // slot numbers.
                updateRegistration(0, showEmptyObservable);
                showEmpty = showEmptyObservable != null ? showEmptyObservable.get() : false;
                // Marks which description source is read further down.
                if (showEmpty) {
                    j |= 0x4000L;
                } else {
                    j |= 0x2000L;
                }
            } else {
                showEmpty = false;
            }
            if ((j & 0x1802L) != 0L) {
                ObservableField hostNameObservable = summaryViewModel != null ? summaryViewModel.hostName : null;
                updateRegistration(1, hostNameObservable);
                hostName = hostNameObservable != null ? (String) hostNameObservable.get() : null;
            } else {
                hostName = null;
            }
            if ((j & 0x1804L) != 0L) {
                ObservableField sourceNameObservable = summaryViewModel != null ? summaryViewModel.sourceName : null;
                updateRegistration(2, sourceNameObservable);
                sourceName = sourceNameObservable != null ? (String) sourceNameObservable.get() : null;
            } else {
                sourceName = null;
            }
            if ((j & 0x1808L) != 0L) {
                ObservableField adCountObservable = summaryViewModel != null ? summaryViewModel.adCount : null;
                updateRegistration(3, adCountObservable);
                // safeUnbox turns a null Integer into 0, so a missing value or a null model yields
                // 0.
                adCountRes = ViewDataBinding.safeUnbox(adCountObservable != null ? (Integer) adCountObservable.get() : null);
            } else {
                adCountRes = 0;
            }
            if ((j & 0x1820L) != 0L) {
                ObservableField trackerCountObservable = summaryViewModel != null ? summaryViewModel.trackerCount : null;
                updateRegistration(5, trackerCountObservable);
                trackerCountRes = ViewDataBinding.safeUnbox(trackerCountObservable != null ? (Integer) trackerCountObservable.get() : null);
            } else {
                trackerCountRes = 0;
            }
            if ((j & 0x1840L) != 0L) {
                ObservableField countResObservable = summaryViewModel != null ? summaryViewModel.countRes : null;
                updateRegistration(6, countResObservable);
                countRes = ViewDataBinding.safeUnbox(countResObservable != null ? (Integer) countResObservable.get() : null);
            } else {
                countRes = 0;
            }
            if ((j & 0x1880L) != 0L) {
                ObservableField subtitleObservable = summaryViewModel != null ? summaryViewModel.subtitle : null;
                updateRegistration(7, subtitleObservable);
                subtitle = subtitleObservable != null ? (String) subtitleObservable.get() : null;
            } else {
                subtitle = null;
            }
            if ((j & 0x1910L) != 0L) {
                ObservableBoolean showProgressObservable = summaryViewModel != null ? summaryViewModel.showProgress : null;
                iconVisibility = 8;
                updateRegistration(8, showProgressObservable);
                showProgress = showProgressObservable != null ? showProgressObservable.get() : false;
                if ((j & 0x1900L) != 0L) {
                    j |= showProgress ? 0x10000L : 0x8000L;
                }
                // Marks which title source is read further down.
                if ((j & 0x1910L) != 0L) {
                    if (showProgress) {
                        j |= 0x40000L;
                    } else {
                        j |= 0x20000L;
                    }
                }
                // With j = 0x100 and showProgress false, the icon gets 8 (View.GONE). With
                // showProgress true it gets 0 (View.VISIBLE). When only titleRes (0x10) is dirty,
                // 0 is kept, but the 0x1900 check below skips setVisibility.
                if ((j & 0x1900L) == 0L || showProgress) {
                    iconVisibility = 0;
                }
            } else {
                iconVisibility = 0;
                showProgress = false;
            }
            if ((j & 0x1a00L) != 0L) {
                ObservableBoolean showContentObservable = summaryViewModel != null ? summaryViewModel.showContent : null;
                updateRegistration(9, showContentObservable);
                showContent = showContentObservable != null ? showContentObservable.get() : false;
                // Whenever this branch runs, hideContent is the opposite of showContent. Outside
                // it both are false, but the styling below is then skipped.
                hideContent = !showContent;
            } else {
                showContent = false;
                hideContent = false;
            }
            if ((j & 0x1c00L) != 0L) {
                ObservableField iconResObservable = summaryViewModel != null ? summaryViewModel.iconRes : null;
                updateRegistration(10, iconResObservable);
                int iconRes = ViewDataBinding.safeUnbox(iconResObservable != null ? (Integer) iconResObservable.get() : null);
                // The drawable is resolved through the root view's context.
                Context context = getRoot().getContext();
                drawable = context.getDrawable(iconRes);
            } else {
                drawable = null;
            }
        } else {
            drawable = null;
            showContent = false;
            hideContent = false;
            showEmpty = false;
            hostName = null;
            iconVisibility = 0;
            showProgress = false;
            adCountRes = 0;
            trackerCountRes = 0;
            sourceName = null;
            countRes = 0;
            subtitle = null;
        }
        String emptyText = null;
        // Marker 0x4000 means showEmpty was read as true, so the text is the labelRes string.
        // Marker 0x2000 means false, so the model's name is used.
        if ((j & 0x4000L) != 0L) {
            int descriptionRes = summaryViewModel != null ? summaryViewModel.labelRes : 0;
            emptyText = getRoot().getContext().getString(descriptionRes);
        }
        String description = (j & 0x2000L) != 0L && summaryViewModel != null ? summaryViewModel.name : null;
        String titleFromRes = null;
        // titleRes is read, and registered in slot 4, only on passes where showProgress is true.
        if ((j & 0x40000L) != 0L) {
            ObservableField titleResObservable = summaryViewModel != null ? summaryViewModel.titleRes : null;
            updateRegistration(4, titleResObservable);
            int titleRes = ViewDataBinding.safeUnbox(titleResObservable != null ? (Integer) titleResObservable.get() : null);
            titleFromRes = getRoot().getContext().getString(titleRes);
        }
        String titleValue = (j & 0x20000L) != 0L && summaryViewModel != null ? summaryViewModel.summary : null;
        long dirtyShowEmpty = j & 0x1801L;
        // Example: with showEmpty true, the description is the labelRes string; with showEmpty
        // false, it is model.name. When the 0x1801 group is clean, the value is null and
        // descriptionText is not written.
        String descriptionValue = dirtyShowEmpty != 0L ? (!showEmpty ? description : emptyText) : null;
        long dirtyShowProgress = j & 0x1910L;
        // With showProgress true the title is the titleRes string; otherwise it is the model's
        // summary read under 0x20000. When the 0x1910 group is clean the title is null and
        // titleText is not written.
        if (dirtyShowProgress != 0L) {
            if (showProgress) {
                titleValue = titleFromRes;
            }
        } else {
            titleValue = null;
        }
        // Only bit 0x1000 attaches the listeners, which happens on the first pass and after
        // invalidateAll.
        if ((j & 0x1000L) != 0L) {
            this.deleteButton.setOnClickListener(this.mCallback3);
            this.adCountText.setOnClickListener(this.mCallback2);
        }
        if ((j & 0x1820L) != 0L) {
            // setText(int) treats the value as a string resource id, as it also does for
            // adCountText and countText below.
            this.trackerCountText.setText(trackerCountRes);
        }
        if ((j & 0x1c00L) != 0L) {
            this.iconView.setImageDrawable(drawable);
        }
        if ((j & 0x1900L) != 0L) {
            this.iconView.setVisibility(iconVisibility);
        }
        if ((j & 0x1a00L) != 0L) {
            // showContent and its negation go to the two AppHelper styling calls, both applied to
            // iconView.
            AppHelper.setFlagBackground(this.iconView, showContent);
            AppHelper.setFlagStyle(this.iconView, hideContent);
        }
        if ((j & 0x1880L) != 0L) {
            // subtitleText is the base's titleText view; the titleText written below is this
            // class's own field.
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if (dirtyShowProgress != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((j & 0x1802L) != 0L) {
            TextViewBindingAdapter.setText(this.hostNameText, hostName);
        }
        if ((j & 0x1804L) != 0L) {
            TextViewBindingAdapter.setText(this.sourceNameText, sourceName);
        }
        if ((j & 0x1808L) != 0L) {
            this.adCountText.setText(adCountRes);
        }
        if (dirtyShowEmpty != 0L) {
            TextViewBindingAdapter.setText(this.descriptionText, descriptionValue);
        }
        if ((j & 0x1840L) != 0L) {
            this.countText.setText(countRes);
        }
    }

    private boolean onChangeModelShowEmpty(ObservableBoolean observableBoolean, int i) {
        // Property id 0 means the whole observable changed, which is what ObservableField and
        // ObservableBoolean send on set. Other ids return false, so no rebind follows. The sibling
        // methods set the bit for their slot: hostName 2, sourceName 4, adCount 8, titleRes 16,
        // trackerCount 32, countRes 64, subtitle 128, showProgress 256, showContent 512, iconRes
        // 1024.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModelHostName(ObservableField observableValue, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeModelSourceName(ObservableField observableValue, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeModelAdCount(ObservableField observableValue, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeModelTitleRes(ObservableField observableValue, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeModelTrackerCount(ObservableField observableValue, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeModelCountRes(ObservableField observableValue, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeModelSubtitle(ObservableField observableValue, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeModelShowProgress(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeModelShowContent(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    private boolean onChangeModelIconRes(ObservableField observableValue, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * The base calls this with the slot given to updateRegistration; a true result makes it
     * request a rebind.
     */
    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeModelShowEmpty((ObservableBoolean) obj, i2);
            case 1:
                return onChangeModelHostName((ObservableField) obj, i2);
            case 2:
                return onChangeModelSourceName((ObservableField) obj, i2);
            case 3:
                return onChangeModelAdCount((ObservableField) obj, i2);
            case 4:
                return onChangeModelTitleRes((ObservableField) obj, i2);
            case 5:
                return onChangeModelTrackerCount((ObservableField) obj, i2);
            case 6:
                return onChangeModelCountRes((ObservableField) obj, i2);
            case 7:
                return onChangeModelSubtitle((ObservableField) obj, i2);
            case 8:
                return onChangeModelShowProgress((ObservableBoolean) obj, i2);
            case 9:
                return onChangeModelShowContent((ObservableBoolean) obj, i2);
            case 10:
                return onChangeModelIconRes((ObservableField) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True as long as any change still awaits executeBindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4096 instead of OR-ing it is enough, because 4096 is part of every mask
            // and forces every view and listener to be rewritten.
            this.mDirtyFlags = 4096;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, so the caller knows the variable does not belong to this
        // layout.
        switch (variableId) {
            case BR.model:
                setModel((SummaryViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
