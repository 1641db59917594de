/*
 * Binds one row of the query report, pairing a QueryItem (primary model) with the shared
 * QueriesViewModel (secondary model). executeBindings sizes the separator view to the item's
 * height and attaches a click listener to the root. A click finds the item in the model's query
 * list by timestamp, then selects the matching bar, rank and minute labels on the shared model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import app.core.Event;
import app.network.dashboard.QueriesViewModel;
import app.network.dashboard.QueryItem;
import app.ui.listeners.ClickListener;

import java.util.List;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;

public class ReportItemBinding extends DualViewBinding implements ClickListener.ClickCallback {

    /**
     * pbBackground's id gets slot 2 of the three-slot view array; slots 0 and 1 are cast by index.
     */
    public static final SparseIntArray viewIndexMap;

    /**
     * 0x1 marks a new primary model, 0x2 a new secondary model and 0x4 a full rebind from
     * invalidateAll.
     */
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;

    static {
        SparseIntArray iViews = new SparseIntArray();
        iViews.put(R.id.pbBackground, 2);

        viewIndexMap = iViews;
    }

    public ReportItemBinding(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 3, null, viewIndexMap));
    }
    private ReportItemBinding(DataBindingComponent bindingComponent, View root_, Object[] views_) {
        super(bindingComponent, root_,  0
                , (View) views_[2]
                , (View) views_[1]
        );

        this.dirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout) views_[0];
        this.rootLayout.setTag(null);

        this.separator.setTag(null);

        root_.setTag(R.id.dataBinding,this);

        clickListener = new ClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4 ;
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
    public void setPrimaryModel(@Nullable QueryItem PrimaryModel) {
        this.primaryViewModel = PrimaryModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        requestRebind();
    }
    @Override
    public void setSecondaryModel(@Nullable QueriesViewModel SecondaryModel) {
        // Sets bit 0x2, which executeBindings does not test, so a new secondary model only
        // triggers a pass; onItemClick reads the field directly.
        this.secondaryViewModel = SecondaryModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View eventData) {
        QueryItem primaryModel = primaryViewModel;
        QueriesViewModel secondaryModel = secondaryViewModel;
        // index counts list positions from 0 during the scan; rank stays 1 for any bar not listed
        // in the switch below.
        int index = 0;
        int rank = 1;
        if (secondaryModel != null) {
            secondaryModel.isMinuteMode = true;
            // Matching is by timestamp, so if several queries share one, the first in the list
            // wins.
            long itemId = primaryModel.timestamp;
            List<QueryItem> queries = secondaryModel.queries.getValue();
            Integer position = null;
            if (queries != null) {
                for (QueryItem query : queries) {
                    if (query.timestamp == itemId) {
                        position = index;
                        break;
                    }
                    index++;
                }
            }
            // items past the fourth one, or not found, map to the last bar
            int barId = R.id.queryBar5;
            if (position != null) {
                if (position.intValue() == 0) {
                    barId = R.id.queryBar;
                } else if (position.intValue() == 1) {
                    barId = R.id.queryBar2;
                } else if (position.intValue() == 2) {
                    barId = R.id.queryBar3;
                } else if (position.intValue() == 3) {
                    barId = R.id.queryBar4;
                }
            }
            // The bar id is wrapped in an Event and set with setValue, which LiveData requires on
            // the main thread, where click callbacks run.
            secondaryModel.selectedBarEvent.setValue(new Event<>(barId));
            ObservableInt selectedRank = secondaryModel.selectedRank;
            // Example: an item at position 2 maps to queryBar3 and rank 3. Position 5, or an item
            // not in the list, maps to queryBar5 and keeps rank 1.
            switch (barId) {
                case R.id.queryBar:
                    rank = 5;
                    break;
                case R.id.queryBar2:
                    rank = 4;
                    break;
                case R.id.queryBar3:
                    rank = 3;
                    break;
                case R.id.queryBar4:
                    rank = 2;
                    break;
                default:
                    break;
            }
            selectedRank.set(rank);
            // The count and the minute labels both take the clicked item's query total.
            secondaryModel.queriesCount.set(primaryModel.queries);
            secondaryModel.updateMinuteLabels(primaryModel.queries);
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QueryItem primaryModel = primaryViewModel;
        int primaryViewModelHeight = 0;
        // 0x5 = 0x4 | 0x1, so the separator height is applied on a full rebind or when the primary
        // model changes.
        long primaryModelFlags = dirtyFlags & 0x5L;

        // A null primary model leaves the height at 0, which collapses the separator.
        if (primaryModelFlags != 0 && primaryModel != null) {
            primaryViewModelHeight = primaryModel.height;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The click listener is attached only on the full rebind that the constructor
            // triggers.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if (primaryModelFlags != 0) {
            View separator = this.separator;
            // The layout params are changed in place and set back with setLayoutParams so the view
            // requests a new layout.
            ViewGroup.LayoutParams layoutParams = separator.getLayoutParams();
            layoutParams.height = primaryViewModelHeight;
            separator.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever reaches here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the two model variables; any other id returns false.
        switch (variableId) {
            case BR.primaryModel:
                setPrimaryModel((QueryItem) variable);
                return true;
            case BR.secondaryModel:
                setSecondaryModel((QueriesViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
