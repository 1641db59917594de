/*
 * Binds a critical-threats card to a ThreatsViewModel: two LiveData values, isLoading and
 * listVisibility, drive the title text and the visibility of several views. Field changes,
 * setViewModel and invalidateAll each record bits in dirtyFlags. executeBindings takes and clears
 * those bits under the lock and updates only the views whose mask matches. A tap on actionLabel
 * reaches onItemClick, which posts Event(1) only when a view model is set.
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
import app.detections.critical.ThreatsViewModel
import app.ui.listeners.ClickListener
import com.lantavia.yonly.R
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import com.lantavia.yonly.BR

/**
 * The 2 passed to the parent is the number of observed LiveData slots, matching the two cases in
 * onFieldChange. The other arguments pick views out of the mapped bindings array by index.
 */
class ContentCriticalThreatsBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<out Any?>
) : AbstractSubtitleBinding(
    component,
    view,
    2,
    bindings[1] as TextView,
    bindings[2] as TextView,
    bindings[7] as RecyclerView,
    bindings[4] as TextView,
    bindings[3] as View,
    bindings[6] as TextView
), ClickListener.ClickCallback {
    // Dirty bits: 1 = isLoading, 2 = listVisibility, 4 = view model, 8 = initial bindings
    var dirtyFlags: Long = -1L
    val cardView: CardView = bindings[0] as CardView
    val actionLabel: TextView = bindings[5] as TextView
    val clickListener: View.OnClickListener

    /**
     * mapBindings fills an 8-slot array, and sViewsWithIds places topSubtitle at 6 and topList at
     * 7, which are the indices the primary constructor reads.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, sViewsWithIds))

    init {
        // Clears the layout tags on the bound views, then tags the root with this binding under
        // R.id.dataBinding.
        cardView.setTag(null)
        actionLabel.setTag(null)
        titleView.setTag(null)
        subtitleView.setTag(null)
        descriptionView.setTag(null)
        dividerView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        this.clickListener = ClickListener(this, 1)
        // Bit 8 replaces the all-ones start value. It lies in both the 0xd and 0xe masks, so the
        // first executeBindings() pass wires the click listener and fills every view.
        invalidateAll()
    }

    private fun onChangeViewModelIsLoading(isLoading: MutableLiveData<*>?, fieldId: Int): Boolean {
        // Only fieldId 0 marks isLoading dirty; any other id returns false and leaves dirtyFlags
        // unchanged.
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x1
        }
        return true
    }

    private fun onChangeViewModelListVisibility(listVisibility: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x2
        }
        return true
    }

    public override fun executeBindings() {
        // Swapping the flags out under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        var flags: Long = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val viewModel = this.viewModel
        var string: String? = null
        var listVisibility = 0
        val contentVisibility: Int
        if ((flags and 0xfL) != 0L) {
            // 0xd covers bits 1, 4 and 8, so the title and content views are rebuilt when
            // isLoading, the view model or the initial pass changed, but not for a listVisibility
            // change alone.
            val loadingFlags = flags and 0xdL
            if (loadingFlags != 0L) {
                val isLoading = viewModel?.isLoading
                // Registering slot 0 makes later isLoading changes come back through
                // onFieldChange. A null here, when there is no view model, leaves nothing observed
                // in that slot.
                updateLiveDataRegistration(0, isLoading)
                val loading = ViewDataBinding.safeUnbox(isLoading?.value as Boolean?)
                if (loadingFlags != 0L) {
                    flags = if (loading) {
                        flags or 0x20L or 128L
                    } else {
                        flags or 0x10L or 64L
                    }
                }
                // For example, a null view model gives a null isLoading, which safeUnbox turns
                // into false. The subtitle, description and divider then get 8 (GONE) and the
                // title shows top_critical_threats_title, while true gives 0 (VISIBLE) and the
                // no-data title.
                contentVisibility = if (loading) 0 else 8
                string = this.titleView.resources.getString(if (loading) R.string.top_critical_threats_title_no_data else R.string.top_critical_threats_title)
            } else {
                string = null
                contentVisibility = 0
            }
            if ((flags and 0xeL) != 0L) {
                val listVisibilityData = viewModel?.listVisibility
                updateLiveDataRegistration(1, listVisibilityData)
                // A missing value unboxes to 0, which leaves actionLabel VISIBLE.
                listVisibility = ViewDataBinding.safeUnbox(listVisibilityData?.value as Int?)
            }
        } else {
            contentVisibility = 0
        }
        if ((flags and 8L) != 0L) {
            // Bit 8 comes from invalidateAll, so the listener is attached on that pass and not on
            // ordinary field changes.
            this.actionLabel.setOnClickListener(this.clickListener)
        }
        if ((flags and 0xeL) != 0L) {
            this.actionLabel.visibility = listVisibility
        }
        if ((flags and 0xdL) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, string)
            this.subtitleView.visibility = contentVisibility
            this.descriptionView.visibility = contentVisibility
            this.dividerView.visibility = contentVisibility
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
            // Assigns rather than ORs, so any pending bits are replaced by 8, which still selects
            // every update block below.
            this.dirtyFlags = 8
        }
        requestRebind()
    }

    /**
     * Slot 0 is isLoading and slot 1 is listVisibility, the same indices given to updateLiveDataRegistration in executeBindings().
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelIsLoading(obj as MutableLiveData<*>?, fieldId)
            1 -> return onChangeViewModelListVisibility(obj as LiveData<*>?, fieldId)
            else -> return false
        }
    }

    /**
     * The position argument is ignored, and with no view model the tap does nothing.
     */
    override fun onItemClick(i: Int, view: View) {
        val viewModel = this.viewModel
        if (viewModel != null) {
            viewModel.eventLiveData.setValue(Event(1))
        }
    }

    override fun setViewModel(viewModel: ThreatsViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            // Bit 4 lies in both masks, so the next pass re-reads and re-registers both LiveData
            // values from the new view model.
            this.dirtyFlags = this.dirtyFlags or 4
        }
        notifyPropertyChanged(44)
        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.topSubtitle, 6)
            sViewsWithIds.put(R.id.topList, 7)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            BR.viewModel -> setViewModel(variable as ThreatsViewModel?)
            else -> return false
        }
        // Returns true only for BR.viewModel, telling the caller that the variable was handled
        // here.
        return true
    }
}
