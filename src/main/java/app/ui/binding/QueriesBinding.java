/*
 * Binds a queries card layout to a QueriesViewModel and two Integer variables, and drives five
 * included item_queries bars, each showing one QueryItem. Setters and observable changes OR bits
 * into dirtyFlags and request a rebind: 0x1 to 0x400 stand for observed slots 0 to 10, 0x800 for
 * the view model, 0x1000 and 0x2000 for the two Integers, and 0x4000 for invalidateAll.
 * executeBindings snapshots and clears the flags, reads only the values whose masks match, and
 * writes the affected views. It then hands list items and the view model to the bars and runs the
 * bars' own bindings in the same pass. The lifecycle owner, invalidation and pending-binding
 * checks are all passed on to the five bars.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.lantavia.yonly.R;

import app.core.AppHelper;
import app.network.dashboard.QueriesViewModel;
import app.network.dashboard.QueryItem;

import java.util.List;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lantavia.yonly.BR;

public class QueriesBinding extends ScanResultBindingBase {

    /**
     * Declares the five item_queries layouts included under view 0 at binding indices 6 to 10.
     * mapBindings creates their bindings, and the constructor casts them to DualViewBinding.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps the ids of views that have no binding expressions to indices 11 to 20, so mapBindings
     * places them in the same array.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x4000. Bits 0x8000 and
     * 0x10000 are only ever set on executeBindings' local copy.
     */
    public long dirtyFlags = -1;

    /** The base's contentGroup and footerText (bindings[5] and [2]) under this binding's names. */
    public final Group latencyGroup = this.contentGroup;
    public final TextView latencyTitleText = this.footerText;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(21);
        int[] viewRange = {6, 7, 8, 9, 10};
        int[] layoutIds = {R.layout.item_queries, R.layout.item_queries,
                R.layout.item_queries, R.layout.item_queries, R.layout.item_queries};
        INCLUDES.setIncludes(0, new String[]{"item_queries", "item_queries", "item_queries", "item_queries", "item_queries"},
                viewRange, layoutIds);

        VIEWS_WITH_IDS = new SparseIntArray();

        VIEWS_WITH_IDS.put(R.id.topBackground, 11);
        VIEWS_WITH_IDS.put(R.id.cardBackground, 12);
        VIEWS_WITH_IDS.put(R.id.title, 13);
        VIEWS_WITH_IDS.put(R.id.description, 14);
        VIEWS_WITH_IDS.put(R.id.spaceAboveCard, 15);
        VIEWS_WITH_IDS.put(R.id.queriesBackground, 16);
        VIEWS_WITH_IDS.put(R.id.chartTitle, 17);
        VIEWS_WITH_IDS.put(R.id.queriesItemDecoration, 18);
        VIEWS_WITH_IDS.put(R.id.fiveMinuteAgo, 19);
        VIEWS_WITH_IDS.put(R.id.now, 20);
    }

    public QueriesBinding(DataBindingComponent bindingComponent, View root) {
        // 21 slots cover the tagged views 0 to 5, the included bars 6 to 10 and the id-mapped
        // views 11 to 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, INCLUDES, VIEWS_WITH_IDS));
    }

    private QueriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eleven local field slots match the ids 0 to 10 that onFieldChange dispatches on.
        super(bindingComponent, root, 11,
                (View) bindings[12],
                (TextView) bindings[17],
                (TextView) bindings[14],
                (TextView) bindings[19],
                (TextView) bindings[1],
                (TextView) bindings[20],
                (View) bindings[16],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (Group) bindings[5],
                (View) bindings[18],
                (TextView) bindings[2],
                (DualViewBinding) bindings[6],
                (DualViewBinding) bindings[7],
                (DualViewBinding) bindings[8],
                (DualViewBinding) bindings[9],
                (DualViewBinding) bindings[10],
                (Space) bindings[15],
                (TextView) bindings[13],
                (View) bindings[11]);

        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.latencyGroup.setTag(null);
        this.latencyTitleText.setTag(null);

        // Marks each bar as contained in this binding, so this binding drives their rebinds;
        // executeBindings ends by running each bar through executeBindingsOn.
        setContainedBinding(this.firstQueryBar);
        setContainedBinding(this.secondQueryBar);
        setContainedBinding(this.thirdQueryBar);
        setContainedBinding(this.fourthQueryBar);
        setContainedBinding(this.fifthQueryBar);

        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each bar gets the same owner, so its own LiveData observers follow this card's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);

        firstQueryBar.setLifecycleOwner(lifecycleOwner);
        secondQueryBar.setLifecycleOwner(lifecycleOwner);
        thirdQueryBar.setLifecycleOwner(lifecycleOwner);
        fourthQueryBar.setLifecycleOwner(lifecycleOwner);
        fifthQueryBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are read under the lock. The bars are checked
            // afterwards, and the first one with pending bindings ends the check.
            if (dirtyFlags != 0) {
                return true;
            }
        }

        if (firstQueryBar.hasPendingBindings()) {
            return true;
        }
        if (secondQueryBar.hasPendingBindings()) {
            return true;
        }
        if (thirdQueryBar.hasPendingBindings()) {
            return true;
        }
        if (fourthQueryBar.hasPendingBindings()) {
            return true;
        }
        if (fifthQueryBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any partial bits. 0x4000 is in every mask in executeBindings,
            // so the next pass re-reads and rewrites everything.
            dirtyFlags = 0x4000;
        }

        // The bars are invalidated as well, so a full rebind also redraws each bar.
        firstQueryBar.invalidateAll();
        secondQueryBar.invalidateAll();
        thirdQueryBar.invalidateAll();
        fourthQueryBar.invalidateAll();
        fifthQueryBar.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateRegistration and
        // updateLiveDataRegistration. Slots 2, 3, 4, 7 and 10 belong to the five bars.
        switch (localFieldId) {
            case 0:
                return this.onChangeMinuteLabel(((ObservableInt) object), fieldId);
            case 1:
                return this.onChangeSelectedRange(((ObservableInt) object), fieldId);
            case 2:
                return this.onChangedFirstQueryBar(((DualViewBinding) object), fieldId);
            case 3:
                return this.onChangeSecondQueryBar(((DualViewBinding) object), fieldId);
            case 4:
                return this.onChangeThirdQueryBar(((DualViewBinding) object), fieldId);
            case 5:
                return this.onChangeTitleTint(((LiveData<Integer>) object), fieldId);
            case 6:
                return this.onChangeTitleVisibility(((LiveData<Integer>) object), fieldId);
            case 7:
                return this.onChangeFourthQueryBar(((DualViewBinding) object), fieldId);
            case 8:
                return this.onChangeQueryItems(((LiveData<List<QueryItem>>) object), fieldId);
            case 9:
                return this.onChangeTitleCount(((LiveData<Integer>) object), fieldId);
            case 10:
                return this.onChangeFifthQueryBar(((DualViewBinding) object), fieldId);
        }

        return false;
    }

    private boolean onChangeMinuteLabel(ObservableInt minuteLabel, int fieldId) {
        // Only a whole-object change (field id 0) marks bit 0x1, and property-specific
        // notifications are reported as unhandled. Each handler below follows the same pattern
        // with its own bit.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSelectedRange(ObservableInt selectedRange, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangedFirstQueryBar(DualViewBinding secondaryBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSecondQueryBar(DualViewBinding secondaryBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeThirdQueryBar(DualViewBinding secondaryBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitleTint(LiveData<Integer> viewModelTitleTint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleVisibility(LiveData<Integer> viewModelTitleVisibilityData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFourthQueryBar(DualViewBinding secondaryBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeQueryItems(LiveData<List<QueryItem>> viewModelQueryItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeTitleCount(LiveData<Integer> viewModelTitleCountData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeFifthQueryBar(DualViewBinding secondaryBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSecondValue(Integer secondValue) {
        // The value passed here is stored in firstValue, which executeBindings turns into the
        // subtitle number under bit 0x1000.
        this.firstValue = secondValue;
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public void setFirstValue(Integer firstValue) {
        // The value passed here is stored in secondValue, which executeBindings uses as the
        // description's string resource under bit 0x2000.
        this.secondValue = firstValue;
        synchronized (this) {
            dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void setViewModel(QueriesViewModel viewModel) {
        // 0x800 is in every mask that reads a view-model field, so a new model has all of its
        // fields re-fetched and re-registered.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        ObservableInt minuteLabel;
        ObservableInt selectedRange;
        LiveData<Integer> titleTintMax;
        LiveData<Integer> titleVisibility;
        LiveData<List<QueryItem>> listOfQueryItems;
        LiveData<Integer> titleCount;
        int minuteLabelValue;
        int selectedRangeValue;
        String latencyTitle;
        int titleTint;
        int titleVisibilityValue;
        int latencyGroupVisibility;
        QueryItem firstQueryItem;
        QueryItem secondQueryItem;
        QueryItem thirdQueryItem;
        QueryItem fourthQueryItem;
        QueryItem fifthQueryItem;
        int titleCountValue;
        String subtitle;
        String description = null;

        synchronized (this) {
            // Snapshot and clear under the lock; a change made during this pass sets fresh bits
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        QueriesViewModel viewModel = this.viewModel;
        Integer firstValue = this.firstValue;
        Integer secondValue = this.secondValue;

        // 0x6b63 is the union of every mask that reads view-model data or secondValue. When none
        // of them match, the else branch leaves each derived value null or 0.
        if ((dirtyFlags & 0x6b63L) != 0) {
            // minuteLabel feeds only the latency title, so it is read only when 0x1, 0x2, 0x800 or
            // 0x4000 is set.
            if ((dirtyFlags & 0x4803L) != 0) {

                if (viewModel != null) {
                    minuteLabel = viewModel.minuteLabelText;
                } else {
                    minuteLabel = null;
                }

                updateRegistration(0, minuteLabel);

                if (minuteLabel != null) {
                    minuteLabelValue = minuteLabel.get();
                } else {
                    minuteLabelValue = 0;
                }
            } else {
                minuteLabelValue = 0;
            }

            // selectedRange also feeds the description, so 0x2000 is added to this mask. For
            // example, after setFirstValue alone the flags are 0x2000: minuteLabelValue stays 0,
            // selectedRange is read, latencyTitle stays null and only the description is rebuilt.
            if ((dirtyFlags & 0x6803L) != 0) {

                if (viewModel != null) {
                    selectedRange = viewModel.selectedRange;
                } else {
                    selectedRange = null;
                }

                updateRegistration(1, selectedRange);

                if (selectedRange != null) {
                    selectedRangeValue = selectedRange.get();
                } else {
                    selectedRangeValue = 0;
                }

                if ((dirtyFlags & 0x4803L) != 0) {

                    Object[] latencyTitleMinutesFormatArgs = new Object[]{selectedRangeValue};
                    // minuteLabel holds a string resource id, which is formatted with the selected
                    // range as its single argument.
                    String latencyTitleMinutesText = getRoot().getContext().getString(minuteLabelValue, latencyTitleMinutesFormatArgs);

                    latencyTitle = latencyTitleMinutesText;
                } else {
                    latencyTitle = null;
                }
            } else {
                latencyTitle = null;
                selectedRangeValue = 0;
            }

            if ((dirtyFlags & 0x4820L) != 0) {

                if (viewModel != null) {
                    titleTintMax = viewModel.getTitleTint();
                } else {
                    titleTintMax = null;
                }

                updateLiveDataRegistration(5, titleTintMax);

                // safeUnbox turns a missing view model or an unset LiveData into 0.
                titleTint = ViewDataBinding.safeUnbox(titleTintMax != null ? titleTintMax.getValue() : null);
            } else {
                titleTint = 0;
            }

            if ((dirtyFlags & 0x4840L) != 0) {

                if (viewModel != null) {
                    titleVisibility = viewModel.getTitleVisibilityData();
                } else {
                    titleVisibility = null;
                }

                updateLiveDataRegistration(6, titleVisibility);

                titleVisibilityValue = ViewDataBinding.safeUnbox(titleVisibility != null ? titleVisibility.getValue() : null);
                // A title visibility of 0 (View.VISIBLE) hides the latency group with 8
                // (View.GONE). Any other value shows the group, so the title and the group are
                // never visible together.
                boolean titleVisibilityBoolean = titleVisibilityValue == 0;

                // record which branch of the visibility choice is in use
                if ((dirtyFlags & 0x4840L) != 0) {
                    if (titleVisibilityBoolean) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                if (titleVisibilityBoolean) {
                    latencyGroupVisibility = 8;
                } else {
                    latencyGroupVisibility = 0;
                }
            } else {
                titleVisibilityValue = 0;
                latencyGroupVisibility = 0;
            }

            if ((dirtyFlags & 0x4900L) != 0) {

                if (viewModel != null) {
                    listOfQueryItems = viewModel.queryItems;
                } else {
                    listOfQueryItems = null;
                }

                updateLiveDataRegistration(8, listOfQueryItems);
                List<QueryItem> queryItemList = null;
                if (listOfQueryItems != null) {
                    queryItemList = listOfQueryItems.getValue();
                }
                // getFromList returns null for an index past the end of the list. A list of three
                // items therefore leaves the fourth and fifth bars with a null item.
                if (queryItemList != null) {
                    firstQueryItem = ViewDataBinding.getFromList(queryItemList, 0);
                    fifthQueryItem = ViewDataBinding.getFromList(queryItemList, 4);
                    secondQueryItem = ViewDataBinding.getFromList(queryItemList, 1);
                    thirdQueryItem = ViewDataBinding.getFromList(queryItemList, 2);
                    fourthQueryItem = ViewDataBinding.getFromList(queryItemList, 3);
                } else {
                    firstQueryItem = null;
                    secondQueryItem = null;
                    thirdQueryItem = null;
                    fourthQueryItem = null;
                    fifthQueryItem = null;
                }
            } else {
                firstQueryItem = null;
                secondQueryItem = null;
                thirdQueryItem = null;
                fourthQueryItem = null;
                fifthQueryItem = null;
            }

            if ((dirtyFlags & 0x4a00L) != 0) {

                if (viewModel != null) {
                    titleCount = viewModel.getTitleCountData();
                } else {
                    titleCount = null;
                }

                updateLiveDataRegistration(9, titleCount);

                titleCountValue = ViewDataBinding.safeUnbox(titleCount != null ? titleCount.getValue() : null);
            } else {
                titleCountValue = 0;
            }
        } else {
            latencyTitle = null;
            firstQueryItem = null;
            secondQueryItem = null;
            thirdQueryItem = null;
            fourthQueryItem = null;
            fifthQueryItem = null;
            selectedRangeValue = 0;
            titleTint = 0;
            titleVisibilityValue = 0;
            latencyGroupVisibility = 0;
            titleCountValue = 0;
        }

        if ((dirtyFlags & 0x5000L) != 0) {
            // A null firstValue unboxes to 0, so the subtitle then reads "0"; a value of 42
            // becomes "42".
            subtitle = Integer.toString(ViewDataBinding.safeUnbox(firstValue));
        } else {
            subtitle = null;
        }

        if ((dirtyFlags & 0x6802L) != 0) {
            // secondValue is a string resource id formatted with the selected range.
            // selectedRangeValue is current here because the bits of 0x6802 all lie inside the
            // 0x6803 mask used above.
            int descriptionRes = ViewDataBinding.safeUnbox(secondValue);
            description = getRoot().getContext().getString(descriptionRes, Integer.valueOf(selectedRangeValue));
        }

        if ((dirtyFlags & 0x4a00L) != 0) {
            // TextView.setText(int) treats titleCountValue as a string resource id, not as a
            // number to print.
            titleText.setText(titleCountValue);
        }

        if ((dirtyFlags & 0x4840L) != 0) {
            titleText.setVisibility(titleVisibilityValue);
            latencyGroup.setVisibility(latencyGroupVisibility);
        }

        if ((dirtyFlags & 0x4820L) != 0) {
            AppHelper.setCompoundDrawableWithTint(titleText, titleTint, 0);
        }

        if ((dirtyFlags & 0x5000L) != 0) {
            TextViewBindingAdapter.setText(subtitleText, subtitle);
        }

        if ((dirtyFlags & 0x6802L) != 0) {
            TextViewBindingAdapter.setText(descriptionText, description);
        }

        if ((dirtyFlags & 0x4803L) != 0) {
            TextViewBindingAdapter.setText(latencyTitleText, latencyTitle);
        }

        if ((dirtyFlags & 0x4900L) != 0) {
            // Items are handed to the bars before executeBindingsOn below, so each bar shows its
            // newest item in this same pass.
            firstQueryBar.setPrimaryModel(firstQueryItem);
            secondQueryBar.setPrimaryModel(secondQueryItem);
            thirdQueryBar.setPrimaryModel(thirdQueryItem);
            fourthQueryBar.setPrimaryModel(fourthQueryItem);
            fifthQueryBar.setPrimaryModel(fifthQueryItem);
        }

        if ((dirtyFlags & 0x4800L) != 0) {
            // Each bar also receives the whole view model as its secondary model. This happens
            // only when the view model changes or on a full rebind.
            firstQueryBar.setSecondaryModel(viewModel);
            secondQueryBar.setSecondaryModel(viewModel);
            thirdQueryBar.setSecondaryModel(viewModel);
            fourthQueryBar.setSecondaryModel(viewModel);
            fifthQueryBar.setSecondaryModel(viewModel);
        }

        executeBindingsOn(firstQueryBar);
        executeBindingsOn(secondQueryBar);
        executeBindingsOn(thirdQueryBar);
        executeBindingsOn(fourthQueryBar);
        executeBindingsOn(fifthQueryBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.secondValue:
                setSecondValue((Integer) variable);
                return true;
            case BR.firstValue:
                setFirstValue((Integer) variable);
                return true;
            case BR.viewModel:
                setViewModel((QueriesViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
