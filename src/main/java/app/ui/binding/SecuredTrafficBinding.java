/*
 * Binds a ChartViewModel to a secured-traffic card. The card shows a title from selectedDate,
 * today's and total domain counts with singular or plural captions, and seven included rows fed
 * from the chartItems list. Changes arrive from two ObservableFields, two LiveData values, the
 * model setter and invalidateAll, and each sets one bit of dirtyFlags. executeBindings snapshots
 * the bits, rereads only the inputs whose group mask matches, writes the affected views and then
 * flushes every nested row binding. The seven rows are separate bindings held inside this one, so
 * invalidation, the lifecycle owner and pending-state checks are all forwarded to them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lantavia.yonly.R;

import java.util.List;

import app.details.securedtraffic.ChartItem;
import app.details.securedtraffic.ChartViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import com.lantavia.yonly.BR;

public class SecuredTrafficBinding extends ContentSecuredTrafficBinding {

    /**
     * Declares that slot 1, the root ConstraintLayout, includes seven item_domains_graph layouts
     * whose bindings land in slots 7 to 13.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Ids of the views with no expressions, mapped to slots 14 to 25.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Bit n, for n from 0 to 10, belongs to local field id n; 0x800 marks a new view model and
     * 0x1000 a full invalidate. The group masks below are unions of these bits, e.g. 0x1808 =
     * 0x1000|0x800|0x8 for todayDomains.
     */
    public long dirtyFlags = -1L;
    public final CardView mboundView0;

    static {
        // There are 26 slots: 7 to 13 hold the row bindings, 14 to 25 the views in viewIdMap, and
        // the rest the bound views.
        includedLayouts = new ViewDataBinding.IncludedLayouts(26);
        includedLayouts.setIncludes(1,
                new String[] {"item_domains_graph", "item_domains_graph", "item_domains_graph", "item_domains_graph", "item_domains_graph", "item_domains_graph", "item_domains_graph"},
                new int[] {7, 8, 9, 10, 11, 12, 13},
                new int[] {R.layout.item_domains_graph, R.layout.item_domains_graph, R.layout.item_domains_graph, R.layout.item_domains_graph, R.layout.item_domains_graph, R.layout.item_domains_graph, R.layout.item_domains_graph});
        viewIdMap = new SparseIntArray();

        viewIdMap.put(R.id.securedTrafficTitle, 14);
        viewIdMap.put(R.id.securedTrafficSubtitle, 15);
        viewIdMap.put(R.id.pastSevenDaysBackground, 16);
        viewIdMap.put(R.id.pastWeekLabel, 17);
        viewIdMap.put(R.id.allTimeExtra, 18);
        viewIdMap.put(R.id.pastWeekSpace, 19);
        viewIdMap.put(R.id.dayBackground, 20);
        viewIdMap.put(R.id.dayExtra, 21);
        viewIdMap.put(R.id.itemDecoration, 22);
        viewIdMap.put(R.id.chartSpace, 23);
        viewIdMap.put(R.id.graphicSpace, 24);
        viewIdMap.put(R.id.bottomSpace, 25);
    }

    public SecuredTrafficBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, includedLayouts, viewIdMap));
    }
    /**
     * The superclass takes the slot views in its own parameter order, which is why the indices
     * here are not sequential.
     */
    private SecuredTrafficBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 local field ids, 0 to 10, are one per observed object in onFieldChange.
        super(bindingComponent, root, 11
                , (TextView) bindings[18]
                , (Space) bindings[25]
                , (Space) bindings[23]
                , (View) bindings[20]
                , (DomainItemBinding) bindings[7]
                , (DomainItemBinding) bindings[8]
                , (DomainItemBinding) bindings[9]
                , (DomainItemBinding) bindings[10]
                , (DomainItemBinding) bindings[11]
                , (DomainItemBinding) bindings[12]
                , (DomainItemBinding) bindings[13]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[21]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (Space) bindings[24]
                , (View) bindings[22]
                , (View) bindings[16]
                , (TextView) bindings[17]
                , (Space) bindings[19]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
        );
        // Registers each row as contained in this binding, so the rows' rebind requests are routed
        // through the parent.
        if (this.domainItem1 != null) {
                setContainedBinding(this.domainItem1);
        }
        if (this.domainItem2 != null) {
                setContainedBinding(this.domainItem2);
        }
        if (this.domainItem3 != null) {
                setContainedBinding(this.domainItem3);
        }
        if (this.domainItem4 != null) {
                setContainedBinding(this.domainItem4);
        }
        if (this.domainItem5 != null) {
                setContainedBinding(this.domainItem5);
        }
        if (this.domainItem6 != null) {
                setContainedBinding(this.domainItem6);
        }
        if (this.domainItem7 != null) {
                setContainedBinding(this.domainItem7);
        }
        this.dayCountLabel.setTag(null);
        this.allTimeLabel.setTag(null);
        this.titleLabel.setTag(null);
        this.pastWeekCountLabel.setTag(null);
        this.pastWeekAllLabel.setTag(null);
        // The outer CardView is kept in this class rather than passed to the superclass.
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.rootLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The rows are given the same owner, so their own LiveData observers follow this card's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
            this.domainItem1.setLifecycleOwner(lifecycleOwner);
            this.domainItem2.setLifecycleOwner(lifecycleOwner);
            this.domainItem3.setLifecycleOwner(lifecycleOwner);
            this.domainItem4.setLifecycleOwner(lifecycleOwner);
            this.domainItem5.setLifecycleOwner(lifecycleOwner);
            this.domainItem6.setLifecycleOwner(lifecycleOwner);
            this.domainItem7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(this.dirtyFlags != 0) {
                // This binding's own flags are checked first under the lock; the rows are then
                // asked in order, and the first pending one ends the search.
                return true;
            }
        }
        if (this.domainItem1.hasPendingBindings()){
            return true;
        }
        if (this.domainItem2.hasPendingBindings()){
            return true;
        }
        if (this.domainItem3.hasPendingBindings()){
            return true;
        }
        if (this.domainItem4.hasPendingBindings()){
            return true;
        }
        if (this.domainItem5.hasPendingBindings()){
            return true;
        }
        if (this.domainItem6.hasPendingBindings()){
            return true;
        }
        if (this.domainItem7.hasPendingBindings()){
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock; bits that observers set during the
        // bind carry over to the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelSelectedDateGet = null;
        String dayCountLabelAllAllTimes = null;
        LiveData<List<ChartItem>> viewModelChartItems = null;
        String pastWeekCountLabelAllPastDays = null;
        // The raw ObservableField type means the values are cast to String and Integer when read.
        ObservableField viewModelSelectedDate = null;
        // The model is read into a local once, so every branch and every row setter in this pass
        // sees the same model.
        ChartViewModel viewModel = this.mViewModel;
        String dayCountLabelAllAllTimesViewModelTodayDomainsGet = null;
        LiveData<Integer> viewModelTotalDomains = null;
        ObservableField viewModelTodayDomains = null;
        String pastWeekAllLabelText = null;
        ChartItem chartItem1 = null;
        ChartItem chartItem2 = null;
        ChartItem chartItem3 = null;
        ChartItem chartItem4 = null;
        ChartItem chartItem5 = null;
        ChartItem chartItem6 = null;
        ChartItem chartItem7 = null;

        // 0x1a1a is the union of every bit that means some view-model input must be reread.
        if ((dirtyFlags & 0x1a1aL) != 0) {


            // selectedDate and todayDomains are read from the observable's get(), and a null
            // field gives a null title or 0 count.
            if ((dirtyFlags & 0x1802L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.selectedDate
                        viewModelSelectedDate = viewModel.selectedDate;
                    }
                    // Id 1 ties this ObservableField to onChangeViewModelSelectedDate; passing
                    // null when there is no model removes the earlier listener.
                    updateRegistration(1, viewModelSelectedDate);


                    if (viewModelSelectedDate != null) {
                        // read viewModel.selectedDate.get()
                        viewModelSelectedDateGet = (String) viewModelSelectedDate.get();
                    }

            }

            // Runs for a todayDomains change, a new model or a full invalidate, but not for
            // selectedDate or chart changes.
            if ((dirtyFlags & 0x1808L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.todayDomains
                        viewModelTodayDomains = viewModel.todayDomains;
                    }
                    // Id 3 ties todayDomains to onChangeViewModelTodayDomains, which sets 0x8.
                    updateRegistration(3, viewModelTodayDomains);


                    // read viewModel.todayDomains.get()
                    int todayDomains = ViewDataBinding.safeUnbox(viewModelTodayDomains != null ? (Integer) viewModelTodayDomains.get() : null);
                    // A null field unboxes to 0, so the label reads "0".
                    dayCountLabelAllAllTimesViewModelTodayDomainsGet = Integer.toString(todayDomains);
                    // Exactly 1 picks secured_traffic_domain_secured; 0, 2 or more pick the plural
                    // string, so 5 shows "5" with the plural caption.
                    boolean singleTodayDomain = todayDomains == 1;
                    if ((dirtyFlags & 0x1808L) != 0) {
                        dirtyFlags |= singleTodayDomain ? 0x4000L : 0x2000L;
                    }
                    dayCountLabelAllAllTimes = singleTodayDomain ? allTimeLabel.getResources().getString(R.string.secured_traffic_domain_secured)
                            : allTimeLabel.getResources().getString(R.string.secured_traffic_domains_secured);

            }
            // The same scheme applies to the all-time total, except that totalDomains is a
            // LiveData registered under id 4 and read with getValue().
            if ((dirtyFlags & 0x1810L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.totalDomains
                        viewModelTotalDomains = viewModel.totalDomains;
                    }
                    // Id 4 ties the LiveData to onChangeViewModelTotalDomains (bit 0x10); a null
                    // removes the observer.
                    updateLiveDataRegistration(4, viewModelTotalDomains);


                    // read viewModel.totalDomains.getValue()
                    int totalDomains = ViewDataBinding.safeUnbox(viewModelTotalDomains != null ? viewModelTotalDomains.getValue() : null);
                    boolean singleTotalDomain = totalDomains == 1;
                    // For example, a total of 12 shows "12" above the plural caption.
                    pastWeekCountLabelAllPastDays = Integer.toString(totalDomains);
                    if ((dirtyFlags & 0x1810L) != 0) {
                        dirtyFlags |= singleTotalDomain ? 0x10000L : 0x8000L;
                    }
                    if (singleTotalDomain) {
                        pastWeekAllLabelText = pastWeekAllLabel.getResources().getString(R.string.secured_traffic_domain_secured);
                    } else {
                        pastWeekAllLabelText = pastWeekAllLabel.getResources().getString(R.string.secured_traffic_domains_secured);
                    }

            }
            // 0x1a00 is 0x1000|0x800|0x200, so the list is reread on a new model, a chartItems
            // emission or a full invalidate.
            if ((dirtyFlags & 0x1a00L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.chartItems
                        viewModelChartItems = viewModel.chartItems;
                    }
                    // Id 9 maps chartItems emissions to bit 0x200 through
                    // onChangeViewModelChartItems.
                    updateLiveDataRegistration(9, viewModelChartItems);


                    if (viewModelChartItems != null) {
                        // read viewModel.chartItems.getValue()
                        List<ChartItem> chartItemsGetValue = viewModelChartItems.getValue();

                        // getFromList returns null for an index past the end, so a three-item list
                        // fills rows 1 to 3 and gives null to rows 4 to 7; a null list leaves all
                        // seven null.
                        if (chartItemsGetValue != null) {
                            // read viewModel.chartItems.getValue().get(6)
                            chartItem7 = ViewDataBinding.getFromList(chartItemsGetValue,6);
                            // read viewModel.chartItems.getValue().get(2)
                            chartItem3 = ViewDataBinding.getFromList(chartItemsGetValue,2);
                            // read viewModel.chartItems.getValue().get(3)
                            chartItem4 = ViewDataBinding.getFromList(chartItemsGetValue,3);
                            // read viewModel.chartItems.getValue().get(4)
                            chartItem5 = ViewDataBinding.getFromList(chartItemsGetValue,4);
                            // read viewModel.chartItems.getValue().get(0)
                            chartItem1 = ViewDataBinding.getFromList(chartItemsGetValue,0);
                            // read viewModel.chartItems.getValue().get(5)
                            chartItem6 = ViewDataBinding.getFromList(chartItemsGetValue,5);
                            // read viewModel.chartItems.getValue().get(1)
                            chartItem2 = ViewDataBinding.getFromList(chartItemsGetValue,1);
                        }
                    }
            }
        }
        // The rows receive their items in index order, chartItem1 from get(0) through chartItem7
        // from get(6).
        if ((dirtyFlags & 0x1a00L) != 0) {

            this.domainItem1.setItem(chartItem1);
            this.domainItem2.setItem(chartItem2);
            this.domainItem3.setItem(chartItem3);
            this.domainItem4.setItem(chartItem4);
            this.domainItem5.setItem(chartItem5);
            this.domainItem6.setItem(chartItem6);
            this.domainItem7.setItem(chartItem7);
        }
        // Only a model change or a full invalidate passes the model to the rows; list or count
        // emissions leave it as it is.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.domainItem1.setViewModel(viewModel);
            this.domainItem2.setViewModel(viewModel);
            this.domainItem3.setViewModel(viewModel);
            this.domainItem4.setViewModel(viewModel);
            this.domainItem5.setViewModel(viewModel);
            this.domainItem6.setViewModel(viewModel);
            this.domainItem7.setViewModel(viewModel);
        }
        // These masks repeat the ones used for reading, so a label is written only in a pass that
        // recomputed its value.
        if ((dirtyFlags & 0x1808L) != 0) {

            // dayCountLabel shows the number and allTimeLabel its caption, both derived from
            // todayDomains.
            TextViewBindingAdapter.setText(this.dayCountLabel, dayCountLabelAllAllTimesViewModelTodayDomainsGet);
            TextViewBindingAdapter.setText(this.allTimeLabel, dayCountLabelAllAllTimes);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // A null selectedDate, or no model, writes a null title.
            TextViewBindingAdapter.setText(this.titleLabel, viewModelSelectedDateGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            // pastWeekCountLabel and pastWeekAllLabel show the total from totalDomains and its
            // caption.
            TextViewBindingAdapter.setText(this.pastWeekCountLabel, pastWeekCountLabelAllPastDays);
            TextViewBindingAdapter.setText(this.pastWeekAllLabel, pastWeekAllLabelText);
        }
            // This runs on every pass, so row changes, including the items and model set just
            // above, are applied now rather than waiting for the rows' own scheduled rebind.
            this.domainItem1.executePendingBindings();
            this.domainItem2.executePendingBindings();
            this.domainItem3.executePendingBindings();
            this.domainItem4.executePendingBindings();
            this.domainItem5.executePendingBindings();
            this.domainItem6.executePendingBindings();
            this.domainItem7.executePendingBindings();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; 0x1000 is in every group mask, so the next pass
                // recomputes every label and row.
                this.dirtyFlags = 0x1000L;
        }
        // The rows are invalidated too, because their dirty state is kept separately from this
        // binding's.
        domainItem1.invalidateAll();
        domainItem2.invalidateAll();
        domainItem3.invalidateAll();
        domainItem4.invalidateAll();
        domainItem5.invalidateAll();
        domainItem6.invalidateAll();
        domainItem7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each id n sets bit 1 << n, e.g. id 2 (domainItem3) sets 0x4 and id 9 (chartItems) sets
        // 0x200; the ids are not in row order.
        switch (localFieldId) {
            case 0 :
                return onChangeDomainItem1((DomainItemBinding) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedDate((ObservableField) object, fieldId);
            case 2 :
                return onChangeDomainItem3((DomainItemBinding) object, fieldId);
            case 3 :
                return onChangeViewModelTodayDomains((ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelTotalDomains((LiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeDomainItem6((DomainItemBinding) object, fieldId);
            case 6 :
                return onChangeDomainItem7((DomainItemBinding) object, fieldId);
            case 7 :
                return onChangeDomainItem4((DomainItemBinding) object, fieldId);
            case 8 :
                return onChangeDomainItem5((DomainItemBinding) object, fieldId);
            case 9 :
                return onChangeViewModelChartItems((LiveData<List<ChartItem>>) object, fieldId);
            case 10 :
                return onChangeDomainItem2((DomainItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows one rule: fieldId 0 sets its bit and returns true, and any other
     * fieldId is ignored.
     */
    private boolean onChangeDomainItem1(DomainItemBinding DomainItem1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedDate(ObservableField ViewModelSelectedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A selected-date change lands in 0x1802, so only the title is refreshed.
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDomainItem3(DomainItemBinding DomainItem3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTodayDomains(ObservableField ViewModelTodayDomains, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // This bit falls in 0x1808, so only the day count and its caption are
                    // rewritten.
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalDomains(LiveData<Integer> ViewModelTotalDomains, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // This bit falls in 0x1810, so only the total count and its caption are
                    // refreshed.
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDomainItem6(DomainItemBinding DomainItem6, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDomainItem7(DomainItemBinding DomainItem7, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDomainItem4(DomainItemBinding DomainItem4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDomainItem5(DomainItemBinding DomainItem5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChartItems(LiveData<List<ChartItem>> ViewModelChartItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Of the masks that write views, only 0x1a00 contains this bit, so an emission
                    // reassigns the row items and leaves every label untouched.
                    this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDomainItem2(DomainItemBinding DomainItem2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ChartViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x800 is in every group mask, so a new model rebinds all labels, all rows and the
            // rows' model.
            this.dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Any other variable id returns false, reporting that this layout does not declare it.
            case BR.viewModel:
                setViewModel((ChartViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
