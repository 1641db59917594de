/*
 * Binds five integer LiveData sources of a DashboardViewModel onto a card with a title, a
 * formatted value text and an icon view. setItem(), invalidateAll() and the per-source change
 * handlers only mark bits in dirtyFlags. executeBindings() later snapshots those bits,
 * re-registers and reads just the sources of the dirty groups, and writes only the matching views.
 * After construction the flag word is read and written only inside synchronized(this), because the
 * handlers and the rebind pass share it. The title comes from a string resource id, and the value
 * text is a string resource formatted with a count taken from a second source.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.core.AppHelper
import app.dashboard.DashboardViewModel
import com.lantavia.yonly.R
import com.lantavia.yonly.BR
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Binding for the critical-threats card. Each LiveData field owns one dirty bit (0x1 to 0x10),
 * setItem owns 0x20 and invalidateAll() owns 0x40, so a field's UI is refreshed only when its own bit, the
 * item or a full rebind is pending.
 */
open class CriticalThreatsCardBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : TextPairBinding(component, view, 5, bindings[1] as TextView?, bindings[2] as TextView?) {

    /**
     * Maps four views found by their binding tags, and slots 1 and 2 go to the base. The 5 passed
     * to the base equals the number of registration ids (0 to 4) used in executeBindings().
     */
    constructor(component: DataBindingComponent?, view: View) :
            this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null))

    /**
     * Starts with every bit set, so the first executeBindings() pass evaluates and applies every expression.
     */
    var dirtyFlags = -1L
    val mboundView0: ConstraintLayout
    val mboundView3: ImageView

    init {
        mboundView0 = bindings[0] as ConstraintLayout
        // The plain tags that mapBindings() used to find these views are cleared. The binding
        // itself is then stored on the root under R.id.dataBinding, where it can be looked up from
        // that view.
        mboundView0.setTag(null)
        mboundView3 = bindings[3] as ImageView
        mboundView3.setTag(null)
        titleText.setTag(null)
        valueText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // Overwrites the initial -1 with 0x40. That bit is in every group mask (0x65, 0x62, 0x68,
        // 0x70), so the first pass still computes and applies all four groups.
        invalidateAll()
    }

    /**
     * Setting a new item marks 0x20. That bit is part of every group mask in executeBindings(), so all LiveData
     * sources are looked up again on the new view model.
     */
    override fun setItem(item: DashboardViewModel?) {
        this.item = item
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x20L
        }
        notifyPropertyChanged(BR.item)
        // requestRebind() schedules executeBindings() rather than running it here.
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlagsLocal: Long
        // Bits are copied and cleared in one locked step. A change that arrives while the views
        // are being written sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0L
        }
        val viewModel = item
        var iconRes = 0
        var valueString: String? = null
        var titleRes = 0
        var iconVisibility = 0

        if ((dirtyFlagsLocal and 0x7fL) != 0L) {
            // The value text needs both secondText (0x1) and criticalCount (0x4), so they share a
            // group. Example: criticalCountLive emits and 0x4 is set. 0x4 and 0x65 is non-zero,
            // while 0x4 masked with 0x62, 0x68 or 0x70 is zero, so only this group and valueText
            // are redone.
            if ((dirtyFlagsLocal and 0x65L) != 0L) {
                val secondTextLive: LiveData<Int>?
                val criticalCountLive: LiveData<Int>?
                if (viewModel != null) {
                    secondTextLive = viewModel.secondTextLive as LiveData<Int>
                    criticalCountLive = viewModel.criticalCountLive as LiveData<Int>
                } else {
                    secondTextLive = null
                    criticalCountLive = null
                }
                // Registration order matches the ids that onFieldChange() dispatches on: 0 secondText, 1
                // firstText, 2 criticalCount, 3 iconVisibility, 4 iconRes.
                updateLiveDataRegistration(0, secondTextLive)
                updateLiveDataRegistration(2, criticalCountLive)
                val secondTextValue = secondTextLive?.value
                val criticalCount = criticalCountLive?.value
                // safeUnbox() gives 0 for a missing value. The unboxed id is a format resource and
                // the count is its argument, so a format with %d and a count of 3 yields text
                // containing 3.
                val secondTextRes = ViewDataBinding.safeUnbox(secondTextValue)
                valueString = root.context.getString(secondTextRes, criticalCount)
            }
            if ((dirtyFlagsLocal and 0x62L) != 0L) {
                val firstTextLive: LiveData<Int>? =
                        if (viewModel != null) viewModel.firstTextLive as LiveData<Int> else null
                // Registering null when there is no item drops whatever source was registered
                // under id 1 before.
                updateLiveDataRegistration(1, firstTextLive)
                titleRes = ViewDataBinding.safeUnbox(firstTextLive?.value)
            }
            if ((dirtyFlagsLocal and 0x68L) != 0L) {
                val iconVisibilityLive: LiveData<Int>? =
                        if (viewModel != null) viewModel.iconVisibilityLive as LiveData<Int> else null
                updateLiveDataRegistration(3, iconVisibilityLive)
                iconVisibility = ViewDataBinding.safeUnbox(iconVisibilityLive?.value)
            }
            if ((dirtyFlagsLocal and 0x70L) != 0L) {
                val iconResLive: LiveData<Int>? =
                        if (viewModel != null) viewModel.iconResLive as LiveData<Int> else null
                updateLiveDataRegistration(4, iconResLive)
                iconRes = ViewDataBinding.safeUnbox(iconResLive?.value)
            }
        }
        // Each write reuses the mask of the group that computed its value. The 0 and null defaults
        // above therefore never reach a view whose group was clean in this pass.
        if ((dirtyFlagsLocal and 0x70L) != 0L) {
            AppHelper.setImageResource(mboundView3, iconRes)
        }
        if ((dirtyFlagsLocal and 0x68L) != 0L) {
            mboundView3.setVisibility(iconVisibility)
        }
        if ((dirtyFlagsLocal and 0x62L) != 0L) {
            titleText.setText(titleRes)
        }
        if ((dirtyFlagsLocal and 0x65L) != 0L) {
            TextViewBindingAdapter.setText(valueText, valueString)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. The field bits this discards are covered because 0x40 is in
            // every group mask.
            dirtyFlags = 64L
        }
        requestRebind()
    }

    /**
     * localFieldId is the registration id used in executeBindings(). Only fieldId 0 marks the matching bit
     * dirty; any other id is ignored.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // A true result makes the ViewDataBinding base request a rebind. An unknown id returns
        // false and changes no flags.
        when (localFieldId) {
            0 -> {
                return onChangeItemSecondTextLive(obj as LiveData<*>?, fieldId)
            }
            1 -> {
                return onChangeItemFirstTextLive(obj as LiveData<*>?, fieldId)
            }
            2 -> {
                return onChangeItemCriticalCountLive(obj as LiveData<*>?, fieldId)
            }
            3 -> {
                return onChangeItemIconVisibilityLive(obj as LiveData<*>?, fieldId)
            }
            4 -> {
                return onChangeItemIconResLive(obj as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeItemSecondTextLive(itemSecondTextLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                // ORing sets only this source's bit and keeps bits already pending from other
                // sources or from setItem().
                dirtyFlags = dirtyFlags or 1L
            }
            return true
        }
        return false
    }

    private fun onChangeItemFirstTextLive(itemFirstTextLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
            }
            return true
        }
        return false
    }

    private fun onChangeItemCriticalCountLive(itemCriticalCountLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4L
            }
            return true
        }
        return false
    }

    private fun onChangeItemIconVisibilityLive(itemIconVisibilityLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8L
            }
            return true
        }
        return false
    }

    private fun onChangeItemIconResLive(itemIconResLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            // Returns true only for BR.item; other variable ids are reported as not handled.
            BR.item -> setItem(variable as DashboardViewModel?)
            else -> return false
        }
        return true
    }
}
