/*
 * Binds a trackers card with tabs to a TrackerListViewModel: the loading LiveData switches between
 * the tab strip and labelView, and the visibility LiveData sets titleView's visibility. Field
 * changes, setViewModel and invalidateAll set bits in dirtyFlags. executeBindings consumes those
 * bits and touches only the views whose mask matches. titleView is the click target, and a tap
 * posts Event(1) to messages once a view model is set.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.core.Event
import app.details.content.TrackerListViewModel
import app.ui.listeners.ClickListener
import com.lantavia.yonly.R
import com.google.android.material.tabs.TabLayout
import androidx.databinding.DataBindingComponent
import com.lantavia.yonly.BR

/**
 * The 2 given to the parent is the count of observed LiveData slots, the two cases handled in
 * onFieldChange. The remaining arguments take views from the mapped array by index.
 */
class ContentTrackersBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<out Any?>
) : AbstractTabsBinding(
    component,
    view,
    2,
    bindings[2] as TabLayout,
    bindings[5] as TextView,
    bindings[4] as TextView,
    bindings[7] as RecyclerView,
    bindings[1] as TextView,
    bindings[6] as View
), ClickListener.ClickCallback {
    // Dirty bits: 1 = loading, 2 = visibility, 4 = view model, 8 = initial bindings
    var dirtyFlags: Long = -1L
    val cardView: CardView = bindings[0] as CardView
    val titleView: TextView = bindings[3] as TextView
    val clickListener: View.OnClickListener

    /**
     * The 8-slot array is filled by mapBindings, with topHeader, topDescription,
     * topNoDataSeparator and topList placed at 4 through 7 by sViewsWithIds.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, sViewsWithIds))

    init {
        // Removes the layout tags from the bound views, and the root then carries this binding
        // under R.id.dataBinding.
        this.cardView.setTag(null)
        this.titleView.setTag(null)
        this.tabLayout.setTag(null)
        this.labelView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        this.clickListener = ClickListener(this, 1)
        // Bit 8 overwrites the all-ones start value. Because 8 is inside both 0xd and 0xe, the
        // first executeBindings() pass sets every view and attaches the click listener.
        invalidateAll()
    }

    private fun onChangeViewModelLoading(loading: LiveData<*>?, fieldId: Int): Boolean {
        // A fieldId other than 0 is rejected with false, so dirtyFlags is not touched.
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x1
        }
        return true
    }

    private fun onChangeViewModelVisibility(visibility: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x2
        }
        return true
    }

    public override fun executeBindings() {
        // The pending bits are read and zeroed in one locked step, so anything set while views are
        // updated waits for the next pass.
        var flags: Long = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val viewModel = this.viewModel
        var titleVisibility = 0
        var tabsVisibility: Int
        val labelVisibility: Int
        if ((flags and 0xfL) != 0L) {
            // 0xd is bits 1, 4 and 8: loading, view model and initial pass. A visibility-only
            // change (bit 2) skips the loading block.
            val loadingFlags = flags and 0xdL
            if (loadingFlags != 0L) {
                val loadingData = viewModel?.loading
                // Slot 0 ties the loading LiveData to onFieldChange, so later changes set bit 1
                // again.
                updateLiveDataRegistration(0, loadingData)
                val loading = ViewDataBinding.safeUnbox(loadingData?.value as Boolean?)
                if (loadingFlags != 0L) {
                    flags = if (loading) {
                        flags or 0x20L or 128L
                    } else {
                        flags or 0x10L or 64L
                    }
                }
                // Tabs start GONE and become VISIBLE only when not loading, so the two views swap.
                // For example, loading true gives tabs 8 and label 0, and a null view model
                // unboxes to false, giving tabs 0 and label 8.
                tabsVisibility = 8
                labelVisibility = if (loading) 0 else 8
                if (!loading) {
                    tabsVisibility = 0
                }
            } else {
                tabsVisibility = 0
                labelVisibility = 0
            }
            if ((flags and 0xeL) != 0L) {
                val visibilityData = viewModel?.visibility
                updateLiveDataRegistration(1, visibilityData)
                // A null visibility value unboxes to 0, so titleView stays VISIBLE.
                titleVisibility = ViewDataBinding.safeUnbox(visibilityData?.value as Int?)
            }
        } else {
            tabsVisibility = 0
            labelVisibility = 0
        }
        if ((flags and 8L) != 0L) {
            // Attached only on a pass carrying bit 8, which invalidateAll sets.
            this.titleView.setOnClickListener(this.clickListener)
        }
        if ((flags and 0xeL) != 0L) {
            this.titleView.visibility = titleVisibility
        }
        if ((flags and 0xdL) != 0L) {
            this.tabLayout.visibility = tabsVisibility
            this.labelView.visibility = labelVisibility
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bits with 8. Because 8 falls in both masks, every block still
            // runs.
            this.dirtyFlags = 8
        }
        requestRebind()
    }

    /**
     * Slot 0 is loading and slot 1 is visibility, matching the indices passed to updateLiveDataRegistration in executeBindings().
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelLoading(obj as LiveData<*>?, fieldId)
            1 -> return onChangeViewModelVisibility(obj as LiveData<*>?, fieldId)
            else -> return false
        }
    }

    /**
     * The position is not used, and nothing is posted while no view model is set.
     */
    override fun onItemClick(i: Int, view: View) {
        val viewModel = this.viewModel
        if (viewModel != null) {
            viewModel.messages.setValue(Event(1))
        }
    }

    override fun setViewModel(viewModel: TrackerListViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            // Setting bit 4 makes the next pass re-read and re-register both LiveData values from
            // the new view model.
            this.dirtyFlags = this.dirtyFlags or 4
        }
        notifyPropertyChanged(44)
        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.topHeader, 4)
            sViewsWithIds.put(R.id.topDescription, 5)
            sViewsWithIds.put(R.id.topNoDataSeparator, 6)
            sViewsWithIds.put(R.id.topList, 7)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            BR.viewModel -> setViewModel(variable as TrackerListViewModel?)
            else -> return false
        }
        // Only BR.viewModel is accepted, and every other id returns false.
        return true
    }
}
