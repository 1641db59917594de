/*
 * Binds a SummaryState to a summary card. The header shows a percentage built from the model's
 * percent LiveData, the icon resource becomes the background of backgroundView, the highlighted
 * flag switches between summaryGroup and footerView, and the subtitle resource fills subtitleView.
 * Four observables are watched in local slots 0 to 3, and each change handler sets one dirtyFlags
 * bit (0x1, 0x2, 0x4, 0x8); 0x10 marks a new model and 0x20 a full refresh. executeBindings takes
 * and clears the bits, re-registers and reads only the dirty observables, then writes the matching
 * views.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lantavia.yonly.R;

import profiler.ui.SummaryState;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import app.client.core.databinding.ContentSummaryProfilerBinding;
import com.lantavia.yonly.BR;

public class SummaryCardBinding2 extends ContentSummaryProfilerBinding {

    /**
     * Slots 6 to 12 hold views that have ids but no binding expressions, so mapBindings is told
     * where to put them in its 13-slot array.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(R.id.summaryCL, 6);
        viewIdIndex.put(R.id.headerSummary, 7);
        viewIdIndex.put(R.id.headerSubtitle, 8);
        viewIdIndex.put(R.id.topWeekSpace, 9);
        viewIdIndex.put(R.id.weekLabel, 10);
        viewIdIndex.put(R.id.weekExtra, 11);
        viewIdIndex.put(R.id.bottomAllTimeSpace, 12);
    }

    public final CardView summaryCard;
    public final View backgroundView;
    public long dirtyFlags;

    public SummaryCardBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, null, viewIdIndex));
    }

    private SummaryCardBinding2(DataBindingComponent bindingComponent, View view, Object[] listViews) {
        // 4 reserves one observer slot each for percent, iconRes, highlighted and subtitleRes.
        super(bindingComponent, view, 4, (Space) listViews[12], (TextView) listViews[8],
                (TextView) listViews[7], (ConstraintLayout) listViews[6], (Group) listViews[5],
                (Space) listViews[9], (TextView) listViews[2], (TextView) listViews[3],
                (TextView) listViews[11], (TextView) listViews[10], (TextView) listViews[4]);
        this.dirtyFlags = -1L;

        this.summaryCard = (CardView)listViews[0];
        summaryCard.setTag(null);
        this.backgroundView = (View)listViews[1];
        backgroundView.setTag(null);
        summaryGroup.setTag(null);
        headerView.setTag(null);
        subtitleView.setTag(null);
        footerView.setTag(null);

        view.setTag(R.id.dataBinding, this);
        // Leaves only 0x20 set. Every mask in executeBindings includes it, so the first pass reads
        // and registers all four observables.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPercent((LiveData<String>)object, fieldId);
            case 1:
                return onChangeViewModelIconRes((ObservableField<Integer>)object, fieldId);
            case 2:
                return onChangeViewModelHighlighted((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelSubtitleRes((ObservableField<Integer>)object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPercent(LiveData<String> object, int fieldId) {
        // Only fieldId 0, a whole-value change, marks 0x1 dirty. Every handler below follows the
        // same rule with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconRes(ObservableField<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHighlighted(ObservableField<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitleRes(ObservableField<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SummaryState viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String headerViewText = null;
        int subtitleTextRes = 0;
        Drawable iconDrawable = null;
        boolean isVuisibility = false;
        int footerViewVisibility = 0;
        int summaryGroupVisibility = 0;
        ObservableField<Integer> iconRes = null;
        ObservableField<Boolean> highlighted = null;
        ObservableField<Integer> subtitleRes = null;
        LiveData<String> percent = null;

        SummaryState viewModel = mViewModel;
        String percentJava = null;

        // 0x3f is the union of all six bits, so this block is skipped when nothing this binding
        // reads has changed.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Example: a new percent value sets only 0x1. 0x1 & 0x31 is nonzero, so the header is
            // rebuilt, while 0x1 & 0x32, 0x34 and 0x38 are all zero.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    percent = viewModel.percent;
                }
                // LiveData is observed only while the binding has a lifecycle owner; without one,
                // this registration delivers no updates.
                updateLiveDataRegistration(0, percent);
                // read viewModel.percent.getValue()
                percentJava = percent != null ? percent.getValue() : null;
                String quantityString = headerView.getResources().getString(R.string.percentage);
                // The percentage string resource serves as the format pattern, with the current
                // LiveData value as its argument.
                headerViewText = String.format(quantityString, percentJava);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    iconRes = viewModel.iconRes;
                }
                updateRegistration(1, iconRes);
                // A null model or field unboxes to 0, which getDrawable then receives as the
                // resource id, so iconRes is expected to hold a drawable resource.
                int iconDrawableRes = ViewDataBinding.safeUnbox(iconRes != null ? iconRes.get() : null);

                Context context = getRoot().getContext();
                // loads ContextResources before resolving the drawable
                iconDrawable = context.getDrawable(iconDrawableRes);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    highlighted = viewModel.highlighted;
                }
                updateRegistration(2, highlighted);
                isVuisibility = ViewDataBinding.safeUnbox(highlighted != null ? highlighted.get() : null);
                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= isVuisibility ? 0x80L : 0x40L;
                    dirtyFlags |= isVuisibility ? 0x200L : 0x100L;
                }
                // Example: highlighted true gives summaryGroup 0 (VISIBLE) and footerView 8
                // (GONE). False or null gives the reverse, so exactly one of the two is made
                // visible.
                summaryGroupVisibility = isVuisibility ? 0 : 8;
                footerViewVisibility = isVuisibility ? 8 : 0;
            }

            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    subtitleRes = viewModel.subtitleRes;
                }
                updateRegistration(3, subtitleRes);
                subtitleTextRes = ViewDataBinding.safeUnbox(subtitleRes != null ? subtitleRes.get() : null);
            }
        }


        // Views are written only after all values are computed, each under the same mask that
        // computed it.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(headerView, headerViewText);
        }

        if ((dirtyFlags & 0x34L) != 0) {
            summaryGroup.setVisibility(summaryGroupVisibility);
            footerView.setVisibility(footerViewVisibility);
        }

        if ((dirtyFlags & 0x32L) != 0) {
            // The drawable from iconRes becomes backgroundView's background, not an image.
            backgroundView.setBackground(iconDrawable);
        }

        if ((dirtyFlags & 0x38L) != 0) {
            // subtitleTextRes is passed as a string resource id, and it is 0 when the model or
            // field is null.
            subtitleView.setText(subtitleTextRes);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; any other id returns false.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((SummaryState) variable);
                return true;
            default:
                return false;
        }
    }
}
