/*
 * Binds a summary card to a CriticalSummaryViewModel through six LiveData sources: hint text,
 * background resource, a has-threats flag, a weekly description resource, a critical description
 * resource and threat-count text. executeBindings registers this binding as the observer of each
 * source under local ids 0 to 5, so a new value reaches onFieldChange, sets that source's dirty
 * bit and requests a rebind. Each source's mask is its own bit plus 0x40 for a new view model and
 * 0x80 for a full rebind. The same mask guards both reading a source and writing its view, so the
 * null or 0 fallback of an unread source never reaches a view.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lantavia.yonly.R;

import app.detections.critical.CriticalSummaryViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MediatorLiveData;
import com.lantavia.yonly.BR;

public class SummaryCardBinding
    extends SectionBaseBinding {
    /**
     * Slots 8 to 16 of the bindings array hold views that have ids but no binding expression.
     */
    public static final SparseIntArray sViewsWithIds;
    // Dirty bits: 0x01-0x20 one per observed field, 0x40 view model, 0x80 full rebind.
    public long mDirtyFlags = -1L;
    public final CardView mboundView0;
    public final View mboundView1;
    
    static {
        final SparseIntArray localSparseIntArray = new SparseIntArray();
        sViewsWithIds = localSparseIntArray;
        localSparseIntArray.put(R.id.summaryCL, 8);
        sViewsWithIds.put(R.id.headerSummary, 9);
        sViewsWithIds.put(R.id.headerSubtitle, 10);
        sViewsWithIds.put(R.id.topWeekSpace, 11);
        sViewsWithIds.put(R.id.weekLabel, 12);
        sViewsWithIds.put(R.id.topAllTimeSpace, 13);
        sViewsWithIds.put(R.id.totalLabel, 14);
        sViewsWithIds.put(R.id.allTimeExtra, 15);
        sViewsWithIds.put(R.id.bottomAllTimeSpace, 16);
    }

    public SummaryCardBinding(DataBindingComponent parame, View paramView) {
        // Seventeen slots in total: 0 to 7 for bound views and 8 to 16 for the id-only views
        // above.
        this(parame, paramView, mapBindings(parame, paramView, 17, null, sViewsWithIds));
    }

    private SummaryCardBinding(DataBindingComponent parame, View paramView, Object[] bindings) {
        // Declares six observed local fields, one per LiveData source. The views go to the base
        // constructor by position.
        super(parame, paramView, 6, (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[15],
                (Space) bindings[16], (TextView) bindings[10], (TextView) bindings[9], (ConstraintLayout) bindings[8],
                (Group) bindings[7], (Space) bindings[13], (Space) bindings[11], (TextView) bindings[14],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[12], (TextView) bindings[4]);
        labelView.setTag(null);
        valueView.setTag(null);
        mboundView0 = (CardView) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (View) bindings[1];
        mboundView1.setTag(null);
        detailGroup.setTag(null);
        hintView.setTag(null);
        statusView.setTag(null);
        countView.setTag(null);
        paramView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    private boolean onChangeViewModelCriticalDescriptionRes(MediatorLiveData paramData, int paramInt) {
        // Only change id 0, the id that LiveData observers report, marks this source's bit. The
        // other handlers below follow the same rule, each with its own bit.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelHasThreats(LiveData<Boolean> paramLiveData, int paramInt) {
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelHintText(LiveData<String> paramLiveData, int paramInt) {
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelBgRes(MediatorLiveData paramData, int paramInt) {
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelIWeekDescriptionRes(MediatorLiveData paramData, int paramInt) {
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelThreatCountText(LiveData<String> paramLiveData, int paramInt) {
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A null view model leaves every source null: texts become null, resource values unbox to
        // 0, and hasThreats reads as false.
        CriticalSummaryViewModel model = viewModel;
        String hintText;
        Drawable background;
        int detailVisibility;
        int weekDescriptionRes;
        String threatCountText;
        int countVisibility;
        int criticalDescriptionRes;
        // 0xFF is the union of all eight bits. When none is set, every local takes its fallback
        // and no view below is written.
        if ((dirtyFlags & 0xFFL) != 0L) {
            // 0xC1 is the hint bit 0x1 plus 0x40 and 0x80. setViewModel alone sets 0x40, which
            // matches every mask, so all six sources are re-read and re-registered.
            if ((dirtyFlags & 0xC1L) != 0L) {
                LiveData<String> hintData;
                if (model != null) {
                    hintData = model.hintText;
                } else {
                    hintData = null;
                }
                // Registers for the current source under id 0, replacing the previous
                // registration. Passing null stops observing it.
                updateLiveDataRegistration(0, hintData);
                if (hintData != null) {
                    hintText = hintData.getValue();
                } else {
                    hintText = null;
                }
            } else {
                hintText = null;
            }
            if ((dirtyFlags & 0xC2L) != 0L) {
                LiveData backgroundData;
                if (model != null) {
                    backgroundData = model.getBackgroundRes();
                } else {
                    backgroundData = null;
                }
                updateLiveDataRegistration(1, backgroundData);
                // safeUnbox maps a missing value to 0 before the id is resolved to a drawable.
                int backgroundRes = ViewDataBinding.safeUnbox(
                        backgroundData != null ? (Integer) backgroundData.getValue() : null);
                // The resource is resolved against the root view's context, so that context's
                // theme applies to the drawable.
                Context context = getRoot().getContext();
                background = context.getDrawable(backgroundRes);
            } else {
                background = null;
            }
            long threatFlags = dirtyFlags & 0xC4L;
            if (threatFlags != 0L) {
                LiveData<Boolean> hasThreatsData;
                if (model != null) {
                    hasThreatsData = model.hasThreats;
                } else {
                    hasThreatsData = null;
                }
                updateLiveDataRegistration(2, hasThreatsData);
                boolean hasThreats = ViewDataBinding.safeUnbox(
                        hasThreatsData != null ? hasThreatsData.getValue() : null);
                if (threatFlags != 0L) {
                    long flagsWithBranch;
                    long branchBit;
                    if (hasThreats) {
                        flagsWithBranch = dirtyFlags | 0x200L;
                        branchBit = 2048L;
                    } else {
                        flagsWithBranch = dirtyFlags | 0x100L;
                        branchBit = 1024L;
                    }
                    dirtyFlags = flagsWithBranch | branchBit;
                }
                // Visibility values are View constants: 8 is GONE and 0 is VISIBLE. With threats
                // the detail group shows and the count view hides; without threats it is the
                // reverse. For example, a null value unboxes to false, which hides the group and
                // shows the count.
                detailVisibility = 8;
                if (hasThreats) {
                    countVisibility = 8;
                } else {
                    countVisibility = 0;
                }
                if (hasThreats) {
                    detailVisibility = 0;
                }
            } else {
                // These fallbacks apply only when 0xC4 is clear, and in that case the two views
                // are not touched below.
                detailVisibility = 0;
                countVisibility = 0;
            }
            if ((dirtyFlags & 0xC8L) != 0L) {
                LiveData weekData;
                if (model != null) {
                    weekData = model.getWeekDescriptionRes();
                } else {
                    weekData = null;
                }
                updateLiveDataRegistration(3, weekData);
                weekDescriptionRes = ViewDataBinding.safeUnbox(
                        weekData != null ? (Integer) weekData.getValue() : null);
            } else {
                weekDescriptionRes = 0;
            }
            if ((dirtyFlags & 0xD0L) != 0L) {
                LiveData criticalData;
                if (model != null) {
                    criticalData = model.getCriticalDescriptionRes();
                } else {
                    criticalData = null;
                }
                updateLiveDataRegistration(4, criticalData);
                criticalDescriptionRes = ViewDataBinding.safeUnbox(
                        criticalData != null ? (Integer) criticalData.getValue() : null);
            } else {
                criticalDescriptionRes = 0;
            }
            if ((dirtyFlags & 0xE0L) != 0L) {
                LiveData<String> threatCountData;
                if (model != null) {
                    threatCountData = model.threatCountText;
                } else {
                    threatCountData = null;
                }
                updateLiveDataRegistration(5, threatCountData);
                if (threatCountData != null) {
                    threatCountText = threatCountData.getValue();
                } else {
                    threatCountText = null;
                }
            } else {
                threatCountText = null;
            }
        } else {
            // Reached only when no bit is set. No write below runs, since every write mask lies
            // inside 0xFF.
            countVisibility = 0;
            hintText = null;
            background = null;
            weekDescriptionRes = 0;
            detailVisibility = 0;
            criticalDescriptionRes = 0;
            threatCountText = null;
        }
        // Each write uses the same mask as its read above. For example, a new threat-count text
        // sets 0x20, so only labelView is rewritten and the other five views keep their values.
        if ((dirtyFlags & 0xE0L) != 0L) {
            TextViewBindingAdapter.setText(labelView, threatCountText);
        }
        if ((dirtyFlags & 0xD0L) != 0L) {
            // setText with an int treats the value as a string resource id. The same holds for
            // statusView below.
            valueView.setText(criticalDescriptionRes);
        }
        if ((dirtyFlags & 0xC2L) != 0L) {
            mboundView1.setBackground(background);
        }
        if ((dirtyFlags & 0xC4L) != 0L) {
            detailGroup.setVisibility(detailVisibility);
            countView.setVisibility(countVisibility);
        }
        if ((dirtyFlags & 0xC1L) != 0L) {
            TextViewBindingAdapter.setText(hintView, hintText);
        }
        if ((dirtyFlags & 0xC8L) != 0L) {
            statusView.setText(weekDescriptionRes);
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
        // Local ids match the registration order in executeBindings: 0 hint, 1 background, 2
        // has-threats, 3 weekly, 4 critical, 5 threat count.
        switch (paramInt1) {
        case 5: 
            return onChangeViewModelThreatCountText((LiveData) paramObject, paramInt2);
        case 4: 
            return onChangeViewModelCriticalDescriptionRes((MediatorLiveData) paramObject, paramInt2);
        case 3: 
            return onChangeViewModelIWeekDescriptionRes((MediatorLiveData) paramObject, paramInt2);
        case 2: 
            return onChangeViewModelHasThreats((LiveData) paramObject, paramInt2);
        case 1: 
            return onChangeViewModelBgRes((MediatorLiveData) paramObject, paramInt2);
        case 0: 
            return onChangeViewModelHintText((LiveData) paramObject, paramInt2);
        default: 
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask, so the pass after this rewrites all six views.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(CriticalSummaryViewModel paramCriticalSummaryViewModel) {
        viewModel = paramCriticalSummaryViewModel;
        synchronized (this) {
            // Bit 0x40 is in every read mask, so the next pass moves all six observations over to
            // the new model's sources.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the viewModel id. Any other id returns false and stores nothing.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((CriticalSummaryViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
