/*
 * Binds a summary card to a SecuredTrafficViewModel by handing its week and today summaries to two
 * nested ThreatSummaryBinding instances included in the card's ConstraintLayout. The constructor
 * maps eight slots, registers both nested bindings as contained and invalidates; executeBindings
 * pushes the summaries when the model changed or everything was invalidated, then always runs the
 * nested bindings. Invalidation, lifecycle owner and pending-binding checks are forwarded to both
 * nested bindings, so the card and its two rows rebind together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import app.details.securedtraffic.SecuredSummary;
import app.details.securedtraffic.SecuredTrafficViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class SummaryBinding extends BaseSummaryBinding {
    // views
    public final CardView summaryCard;

    // layouts
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);
    public static final SparseIntArray sparseIds;
    static {
        // Layout slot 1, the ConstraintLayout, includes the item_summary_secured_traffic layout
        // twice, and their bindings land in slots 2 and 3.
        includedLayouts.setIncludes(1,
                new String[] {"item_summary_secured_traffic", "item_summary_secured_traffic"},
                new int[] {2, 3},
                new int[] {R.layout.item_summary_secured_traffic, R.layout.item_summary_secured_traffic});
        sparseIds = new SparseIntArray();
        // The remaining views are found by id and take slots 4 to 7; with the root in slot 0 that
        // fills all eight slots.
        sparseIds.put(R.id.headerSummary, 4);
        sparseIds.put(R.id.headerSubtitle, 5);
        sparseIds.put(R.id.timeExplication, 6);
        sparseIds.put(R.id.bottomAllTimeSpace, 7);


    }


    // dynamic fields
    public long mDirtyFlags = -1;

    // end dynamic fields

    public SummaryBinding(DataBindingComponent bindingComponent, View view
                                    ) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8,
                includedLayouts, sparseIds));
    }

    private SummaryBinding(DataBindingComponent bindingComponent, View view,
                            Object[] bindings) {
        // The 2 matches the two included bindings watched in onFieldChange(): secondItem (0) and firstItem
        // (1).
        super(bindingComponent, view, 2

                , (Space) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (ThreatSummaryBinding) bindings[3]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[6]
                , (ThreatSummaryBinding) bindings[2]
                );

        // The includes are crossed over: slot 3 reaches the base as firstItem and slot 2 as
        // secondItem.
        this.summaryCard = (CardView)bindings[0];
        this.summaryCard.setTag(null);
        // setContainedBinding ties each nested binding to this one so a rebind it requests is
        // routed through this binding; the null checks skip an include that was not found.
        ViewDataBinding firstItemBinding = this.firstItem;
        if (firstItemBinding != null) {
            setContainedBinding(firstItemBinding);
        }
        this.summaryLayout.setTag(null);
        ViewDataBinding secondItemBinding = this.secondItem;
        if (secondItemBinding != null) {
            setContainedBinding(secondItemBinding);
        }


        view.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Both nested bindings get the same owner, so anything they observe follows this card's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.secondItem.setLifecycleOwner(lifecycleOwner);
        this.firstItem.setLifecycleOwner(lifecycleOwner);
    }




    @Override
    public void setSummaryModel(SecuredTrafficViewModel summaryModel) {
        this.summaryModel = summaryModel;
        synchronized(this) {
            // Bit 0x4 falls in the 0xc mask, so the next pass pushes the new model's summaries.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dynamic variables
        SecuredSummary summaryModelWeekSummary = null;
        SecuredTrafficViewModel summaryModel = null;
        SecuredSummary summaryModelTodaySummary = null;

        // dynamic variables end

        if ((dirtyFlags & 0xcL) != 0) {

            // read summaryModel
            summaryModel = this.summaryModel;

            if((dirtyFlags & 0xcL) != 0) {

                    // With no model both summaries stay null, and the nested rows are given null.
                    if (summaryModel != null) {
                        // read summaryModel.weekSummary
                        summaryModelWeekSummary = summaryModel.weekSummary;
                        // read summaryModel.todaySummary
                        summaryModelTodaySummary = summaryModel.todaySummary;
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // firstItem gets the week summary and secondItem today's; bits 0x1 and 0x2 lie outside
            // 0xc, so a nested-binding change alone does not push these again.
            this.firstItem.setSummary(summaryModelWeekSummary);
            this.secondItem.setSummary(summaryModelTodaySummary);
        }

        // These run outside any mask so the nested bindings apply their own pending changes on
        // every pass of this binding.
        executeBindingsOn(this.secondItem);
        executeBindingsOn(this.firstItem);
    }
    // Listener Stub Implementations


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSecondItem((ThreatSummaryBinding) object, fieldId);
            case 1 :
                return onChangeFirstItem((ThreatSummaryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecondItem(ThreatSummaryBinding SecondItem, int fieldId) {
        // Only fieldId 0 counts: it marks bit 0x1, and returning true asks for a rebind, while
        // other ids are ignored; the firstItem handler does the same with 0x2.
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstItem(ThreatSummaryBinding FirstItem, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Replaces all bits with 0x8, which is in the 0xc mask, and invalidates both nested
        // bindings so the whole card is redrawn.
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        this.secondItem.invalidateAll();
        this.firstItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding also counts, since executeBindings runs them.
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

/* flag mapping
        flag 0 (0x1L): secondItem
        flag 1 (0x2L): firstItem
        flag 2 (0x4L): summaryModel
        flag 3 (0x8L): null
flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.summaryModel:
                setSummaryModel((SecuredTrafficViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
