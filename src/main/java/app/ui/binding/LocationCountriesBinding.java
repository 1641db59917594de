/*
 * Binds the countries and domain-category sections of the profiler layout to a ProfilerViewModel,
 * whose four LiveData<Integer> fields hold visibility values for the countries list, the countries
 * empty state, the domains chart and list, and the domains empty state. The views come from the
 * base under new names, out of 17 mapped layout slots. setModel, a LiveData change and
 * invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings re-reads and
 * re-registers only the LiveData whose own bit, the model bit or the full-rebind bit is set, then
 * passes each value to setVisibility on its views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;
import com.lantavia.yonly.utils.charts.PieChartWorkaround;

import profiler.ui.ProfilerViewModel;
import androidx.databinding.DataBindingComponent;

public class LocationCountriesBinding extends PieChartFragmentBinding {
    // 0x1..0x8: visibility LiveData fields, 0x10: model, 0x20: full rebind
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mRootLayout;
    // The base's views under the names this binding uses (content_profiler: the countries list,
    // its empty view and text, then the domains chart, list, empty view and text).
    public final RecyclerView countriesList = this.legendList;
    /**
     * Like the line above, these initializers run right after super() returns and before the
     * constructor body, so they copy whatever the base fields hold at that point.
     */
    public final View countriesEmptyView = this.divider;
    public final TextView countriesEmptyText = this.summaryText;
    public final PieChartWorkaround domainsChart = this.pieChart;
    public final RecyclerView domainsList = this.detailList;
    public final View domainsEmptyView = this.contentView;
    public final TextView domainsEmptyText = this.titleText;

    /**
     * Filled by the static block with slots 8 to 16: views that have ids but no expressions, still
     * passed to the base constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public LocationCountriesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout.
    private LocationCountriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed slots, one for each visibility LiveData.
        super(bindingComponent, root, 4, (View) bindings[13], (TextView) bindings[7], (Space) bindings[11],
                (TextView) bindings[10], (Space) bindings[12], (TextView) bindings[9], (RecyclerView) bindings[1],
                (TextView) bindings[15], (PieChartWorkaround) bindings[4], (TextView) bindings[14],
                (RecyclerView) bindings[5], (Space) bindings[16], (View) bindings[6], (View) bindings[8],
                (TextView) bindings[3], (View) bindings[2]);
        domainsEmptyText.setTag(null);
        countriesList.setTag(null);
        domainsChart.setTag(null);
        domainsList.setTag(null);
        domainsEmptyView.setTag(null);
        countriesEmptyText.setTag(null);
        countriesEmptyView.setTag(null);
        mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, where DataBindingUtil finds it
        // from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setModel(ProfilerViewModel profilerViewModel) {
        // 0x10 is in all four read masks (0x31, 0x32, 0x34, 0x38), so a new model re-reads and
        // re-registers all four LiveData.
        model = profilerViewModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x10L;
        }
        notifyPropertyChanged(BR.model);
        // requestRebind schedules one pass; several changes before it runs fold into a single
        // executeBindings with their bits ORed.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a LiveData change during this
            // pass sets a fresh bit and triggers another pass rather than being lost.
            mDirtyFlags = 0L;
        }
        ProfilerViewModel profilerViewModel = model;
        int countriesListVisibility;
        int countriesEmptyVisibility;
        int domainsEmptyVisibility;
        int domainsListVisibility;
        // 0x3f is the union of all six bits; with none set the locals stay 0 and no view is
        // touched, since each write tests the mask of its read.
        if ((0x3fL & dirtyFlags) != 0L) {
            // 0x31 is full (0x20), model (0x10) and the countries list bit (0x1).
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData<Integer> countriesListData;
                if (profilerViewModel != null) {
                    countriesListData = profilerViewModel.countriesListVisibility;
                } else {
                    countriesListData = null;
                }
                // updateLiveDataRegistration watches slot 0's LiveData only while a lifecycle
                // owner is set on the binding; until then a new value marks nothing dirty, and
                // null clears the slot.
                updateLiveDataRegistration(0, countriesListData);
                // A null model, LiveData or value unboxes to 0, which is View.VISIBLE, so a
                // missing source shows the view.
                countriesListVisibility = ViewDataBinding.safeUnbox(countriesListData != null ? countriesListData.getValue() : null);
            } else {
                countriesListVisibility = 0;
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData<Integer> countriesEmptyData;
                if (profilerViewModel != null) {
                    countriesEmptyData = profilerViewModel.countriesEmptyVisibility;
                } else {
                    countriesEmptyData = null;
                }
                updateLiveDataRegistration(1, countriesEmptyData);
                countriesEmptyVisibility = ViewDataBinding.safeUnbox(countriesEmptyData != null ? countriesEmptyData.getValue() : null);
            } else {
                countriesEmptyVisibility = 0;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData<Integer> domainsListData;
                if (profilerViewModel != null) {
                    domainsListData = profilerViewModel.domainsListVisibility;
                } else {
                    domainsListData = null;
                }
                updateLiveDataRegistration(2, domainsListData);
                domainsListVisibility = ViewDataBinding.safeUnbox(domainsListData != null ? domainsListData.getValue() : null);
            } else {
                domainsListVisibility = 0;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                LiveData<Integer> domainsEmptyData;
                if (profilerViewModel != null) {
                    domainsEmptyData = profilerViewModel.domainsEmptyVisibility;
                } else {
                    domainsEmptyData = null;
                }
                updateLiveDataRegistration(3, domainsEmptyData);
                domainsEmptyVisibility = ViewDataBinding.safeUnbox(domainsEmptyData != null ? domainsEmptyData.getValue() : null);
            } else {
                domainsEmptyVisibility = 0;
            }
        } else {
            domainsListVisibility = 0;
            countriesListVisibility = 0;
            countriesEmptyVisibility = 0;
            domainsEmptyVisibility = 0;
        }
        // One value drives both the domains empty text and its view.
        if ((0x38L & dirtyFlags) != 0L) {
            domainsEmptyText.setVisibility(domainsEmptyVisibility);
            domainsEmptyView.setVisibility(domainsEmptyVisibility);
        }
        if ((0x31L & dirtyFlags) != 0L) {
            countriesList.setVisibility(countriesListVisibility);
        }
        if ((0x34L & dirtyFlags) != 0L) {
            // The chart and the domains list share the domains list value.
            domainsChart.setVisibility(domainsListVisibility);
            domainsList.setVisibility(domainsListVisibility);
        }
        // Example: countriesEmptyVisibility posts 8 (View.GONE); slot 1 ORs 0x2, and with
        // dirtyFlags 0x2 only the 0x32 block reads and writes, hiding countriesEmptyText and
        // countriesEmptyView while the others keep their state.
        if ((dirtyFlags & 0x32L) != 0L) {
            countriesEmptyText.setVisibility(countriesEmptyVisibility);
            countriesEmptyView.setVisibility(countriesEmptyVisibility);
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
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, the full-rebind bit, which covers every mask tested in executeBindings().
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int j) {
        boolean changed = false;
        // i is the observed slot and each owns one bit: 0 to 0x1 countries list, 1 to 0x2
        // countries empty, 2 to 0x4 domains list, 3 to 0x8 domains empty; j 0 is the change
        // LiveData observers report, and true tells ViewDataBinding to request a rebind.
        switch (i) {
            case 0: {
                LiveData data = (LiveData) obj;
                if (j == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                LiveData data = (LiveData) obj;
                if (j == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 2L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 2: {
                LiveData data = (LiveData) obj;
                if (j == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 3: {
                LiveData data = (LiveData) obj;
                if (j == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 8L;
                        changed = true;
                    }
                }
                return changed;
            }
            default:
                return false;
        }
    }

    static {
        // Ids of views without expressions and the slots mapBindings puts them in, from the
        // location background at 8 to the domains bottom space at 16.
        sViewsWithIds.put(R.id.locationBackground, 8);
        sViewsWithIds.put(R.id.countriesHeader, 9);
        sViewsWithIds.put(R.id.countriesDescription, 10);
        sViewsWithIds.put(R.id.countriesBottomSpace, 11);
        sViewsWithIds.put(R.id.countriesDomainCategoriesSeparator, 12);
        sViewsWithIds.put(R.id.backgroundDomainCategories, 13);
        sViewsWithIds.put(R.id.domainCategoriesHeader, 14);
        sViewsWithIds.put(R.id.domainCategoriesDescription, 15);
        sViewsWithIds.put(R.id.domainsCategoryBottomSpace, 16);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.model is accepted; a value of another type fails at the cast, and other ids
        // return false.
        switch (variableId) {
            case BR.model:
                setModel((ProfilerViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
