/*
 * Binds a time summary layout of text views, a divider and a progress bar to one `SecuredSummary`.
 * `setSummary` marks bit 64 and requests a rebind. `executeBindings` then re-registers only the
 * summary's `LiveData` fields that are dirty, reads their values and applies them to the views.
 * Each `LiveData` has a local id from 0 to 5, and a change on it sets the matching bit 1 to 32 in
 * `onFieldChange`, so only that one view property is refreshed on the next pass.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.core.AppHelper;
import app.details.securedtraffic.SecuredSummary;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import java.util.Map;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;

public class TimeContentBinding extends ThreatSummaryBinding {
    public final ConstraintLayout containerTime;
    public final View timeDivider;
    /**
     * Each view branch tests one `LiveData` bit together with 64 and 128; for example, 193 is 128,
     * 64 and 1.
     */
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;
    /** The bound summary: setSummary writes it and executeBindings reads it. */
    public SecuredSummary summary;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timeDivider, 6);
        sViewsWithIds.put(R.id.hourDescription, 7);
        sViewsWithIds.put(R.id.minuteDescription, 8);

    }

    public TimeContentBinding(DataBindingComponent bindingComponent, View root) {
        // No included layouts are passed, so all nine slots are views found under the root or
        // listed in `sViewsWithIds`.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private TimeContentBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 6
                , (TextView) objects[3]
                , (TextView) objects[7]
                , (TextView) objects[2]
                , (TextView) objects[4]
                , (TextView) objects[8]
                , (TextView) objects[6]
                , (ProgressBar) objects[5]
        );
        // Overwritten by the 128 written in `invalidateAll`, which the constructor calls last.
        this.mDirtyFlags = -1L;
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.containerTime = (ConstraintLayout) objects[0];
        this.containerTime.setTag(null);
        this.timeDivider = (View) objects[1];
        this.timeDivider.setTag(null);
        this.detailText.setTag(null);
        this.progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    
    @Override
    public void setSummary(SecuredSummary summary) {
        this.summary = summary;
        synchronized (this) {
            // Bit 64 lies in every view mask from 193 to 224, so a new summary re-registers and
            // re-reads all six `LiveData` fields.
            this.mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(BR.summary);
        super.requestRebind();
    }

    
    @Override
    public void executeBindings() {
        // Flags are taken and zeroed under the lock, so a change posted while this pass runs sets
        // a new bit and triggers another pass.
        long dirtyFlags = 0l;
        synchronized (this)  {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SecuredSummary summary = this.summary;
        Drawable progressDrawable2;
        int progressA;
        String hourCounter;
        Drawable backgroundColor2;
        int labelA;
        String minuteCounter2;
        // 255 is any of the eight bits. When none is set, the else branch gives every value its
        // default, though the later view checks would then all fail anyway.
        if ((dirtyFlags & 255) != 0) {
            if ((dirtyFlags & 193) != 0) {
                LiveData<String> observable0;
                if (summary != null) {
                    observable0 = summary.hourCounter;
                } else {
                    observable0 = null;
                }
                // Re-registering under local id 0 moves the observer to the current summary's
                // `hourCounter`, or removes it when the summary is null.
                updateLiveDataRegistration(0, observable0);
                if (observable0 != null) {
                    hourCounter = observable0.getValue();
                } else {
                    hourCounter = null;
                }
            } else {
                hourCounter = null;
            }
            if ((dirtyFlags & 194) != 0) {
                LiveData<Integer> label;
                if (summary != null) {
                    label = summary.label;
                } else {
                    label = null;
                }
                updateLiveDataRegistration(1, label);
                // `safeUnbox` turns a missing summary or a null value into 0.
                labelA = ViewDataBinding.safeUnbox(label != null ? label.getValue() : null);
            } else {
                labelA = 0;
            }
            if ((dirtyFlags & 196) != 0) {
                LiveData<String> minuteCounter;
                if (summary != null) {
                    minuteCounter = summary.minuteCounter;
                } else {
                    minuteCounter = null;
                }
                updateLiveDataRegistration(2, minuteCounter);
                if (minuteCounter != null) {
                    minuteCounter2 = minuteCounter.getValue();
                } else {
                    minuteCounter2 = null;
                }
            } else {
                minuteCounter2 = null;
            }
            if ((dirtyFlags & 200) != 0) {
                LiveData<Integer> backgroundColor;
                if (summary != null) {
                    backgroundColor = summary.backgroundColor;
                } else {
                    backgroundColor = null;
                }
                updateLiveDataRegistration(3, backgroundColor);
                // The unboxed integer is used as a drawable resource id and resolved through the
                // root view's context.
                int backgroundColorId = ViewDataBinding.safeUnbox(backgroundColor != null ? backgroundColor.getValue() : null);
                Context context = getRoot().getContext();
                backgroundColor2 = context.getDrawable(backgroundColorId);
            } else {
                backgroundColor2 = null;
            }
            if ((dirtyFlags & 208) != 0) {
                LiveData<Integer> progress;
                if (summary != null) {
                    progress = summary.progress;
                } else {
                    progress = null;
                }
                updateLiveDataRegistration(4, progress);
                progressA = ViewDataBinding.safeUnbox(progress != null ? progress.getValue() : null);
            } else {
                progressA = 0;
            }
            if ((dirtyFlags & 224) != 0) {
                LiveData<Integer> progressDrawable;
                if (summary != null) {
                    progressDrawable = summary.progressDrawable;
                } else {
                    progressDrawable = null;
                }
                updateLiveDataRegistration(5, progressDrawable);
                int progressDrawableId = ViewDataBinding.safeUnbox(progressDrawable != null ? progressDrawable.getValue() : null);
                Context context = getRoot().getContext();
                progressDrawable2 = context.getDrawable(progressDrawableId);
            } else {
                progressDrawable2 = null;
            }
        } else {
            progressA = 0;
            backgroundColor2 = null;
            minuteCounter2 = null;
            labelA = 0;
            hourCounter = null;
            progressDrawable2 = null;
        }
        if ((dirtyFlags & 193) != 0) {
            TextViewBindingAdapter.setText(this.titleText, hourCounter);
        }
        if ((dirtyFlags & 194) != 0) {
            // The int overload of `TextView.setText` loads a string resource, so `label` holds a
            // resource id, not a number to show.
            this.subtitleText.setText(labelA);
        }
        if ((dirtyFlags & 200) != 0) {
            this.timeDivider.setBackground(backgroundColor2);
        }
        if ((dirtyFlags & 196) != 0) {
            TextViewBindingAdapter.setText(this.detailText, minuteCounter2);
        }
        // Example: if only `progressDrawable` emits, `onFieldChange` sets bit 32, 224 matches and
        // 208 does not, so the drawable is swapped while the progress value stays as it was.
        if ((224 & dirtyFlags) != 0) {
            this.progressBar.setProgressDrawable(progressDrawable2);
        }
        if ((208 & dirtyFlags) != 0) {
            // The progress value is applied after the drawable when both are dirty.
            ProgressBar bar = this.progressBar;
            Map<String, Integer> countryFlags = AppHelper.countryFlags;
            Intrinsics.checkNotNullParameter(bar, "progressBar");
            bar.setProgress(progressA);
        }
    }

    
    @Override
    public boolean hasPendingBindings() {
        // Only this binding's flags count, since it holds no included bindings.
        synchronized (this)  {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    
    @Override
    public void invalidateAll() {
        // bits 1..32 belong to the summary's LiveData fields, 64 to the summary, 128 requests a full rebind
        long hack = 128;
        synchronized (this) {
            mDirtyFlags = hack;
        }
        super.requestRebind();
    }

    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 5 follow the `updateLiveDataRegistration` order: hourCounter, label,
        // minuteCounter, backgroundColor, progress, progressDrawable. Each maps to bit `1 << id`,
        // and true asks the framework to rebind.
        switch (localFieldId) {
            case 0:
                LiveData observable0 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            case 1:
                LiveData observable1 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            case 2:
                LiveData observable2 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            case 3:
                LiveData observable3 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
            case 4:
                LiveData observable4 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 16L;
                    }
                    return true;
                }
                return false;
            case 5:
                LiveData observable5 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 32L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the summary variable is accepted; any other id returns false and leaves the binding
        // unchanged.
        switch (variableId) {
            case BR.summary:
                setSummary((SecuredSummary) variable);
                return true;
            default:
                return false;
        }
    }
}
