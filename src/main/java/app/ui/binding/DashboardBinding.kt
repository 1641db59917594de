/*
 * Binds a LinearLayout holding four included card layouts and feeds them from two variables: a
 * DashboardViewModel set with setTier() and a CardItem set with setPlan(). The setters,
 * invalidateAll() and the subtext LiveData handler set bits in dirtyFlags. executeBindings() then
 * gives the view model to all four included bindings and the plan to the card_network one. It
 * applies the subtext value as the visibility of the card_critical_threats_small card, and finally
 * runs each included binding's pending pass. The lifecycle owner, invalidation and pending checks
 * are also passed on to all four included bindings.
 */
package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.dashboard.CardItem
import app.dashboard.DashboardViewModel
import com.lantavia.yonly.R
import com.lantavia.yonly.BR
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LifecycleOwner

open class DashboardBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : AbstractPlanBinding(component, view, 1) {

    /**
     * Five slots: the root at 0 and the four included layouts at 1 to 4, as set up in sIncludes.
     * The 1 passed to the base equals the single registration id used here.
     */
    constructor(component: DataBindingComponent?, view: View) :
            this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, null))

    /**
     * Bits: 0x1 subtextVisibility, 0x2 tier, 0x4 plan, 0x8 full rebind from invalidateAll(). Starting at -1
     * makes the first pass apply everything.
     */
    var dirtyFlags: Long = -1
    val mboundView1: TextPairBinding
    val mboundView0: LinearLayout
    val mboundView2: CardItemBindingBase
    val mboundView3: AbstractCardBinding
    val mboundView4: ItemBindingBase2

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(5)

        init {
            // For root slot 0, the names, slot numbers and layout ids are matched by position, so
            // card_network becomes slot 3 and card_share becomes slot 4.
            sIncludes.setIncludes(
                    0, arrayOf(
                    "card_hello",
                    "card_critical_threats_small",
                    "card_network",
                    "card_share"
            ),
                    intArrayOf(1, 2, 3, 4),
                    intArrayOf(
                            R.layout.card_hello, R.layout.card_critical_threats_small, R.layout.card_network,
                            R.layout.card_share
                    ))
        }
    }

    init {
        // included bindings point back to this binding
        mboundView1 = bindings[1] as TextPairBinding
        setContainedBinding(mboundView1)

        mboundView0 = bindings[0] as LinearLayout
        mboundView0.setTag(null)

        mboundView2 = bindings[2] as CardItemBindingBase
        setContainedBinding(mboundView2)

        mboundView3 = bindings[3] as AbstractCardBinding
        setContainedBinding(mboundView3)

        mboundView4 = bindings[4] as ItemBindingBase2
        setContainedBinding(mboundView4)

        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Each included binding keeps its own LiveData registrations, so each one gets the same
     * lifecycle owner as this binding.
     */
    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        mboundView1.setLifecycleOwner(owner)
        mboundView2.setLifecycleOwner(owner)
        mboundView3.setLifecycleOwner(owner)
        mboundView4.setLifecycleOwner(owner)
    }

    override fun setPlan(plan: CardItem?) {
        this.plan = plan
        synchronized(this) {
            // 0x4 lies only in the 0xc mask, so a new plan is sent to mboundView3 without
            // re-sending the view model to the cards.
            dirtyFlags = dirtyFlags or 4L
        }
        notifyPropertyChanged(BR.plan)
        requestRebind()
    }

    override fun setTier(tier: DashboardViewModel?) {
        this.tier = tier
        synchronized(this) {
            // 0x2 lies in both 0xb and 0xa. The subtext source is looked up again on the new view
            // model and every card receives that view model, while the plan is not re-sent.
            dirtyFlags = dirtyFlags or 2L
        }
        notifyPropertyChanged(BR.tier)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlagsLocal: Long
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0L
        }
        val viewModel = tier
        val currentPlan = plan
        var subtextVisibility = 0
        // 0xb joins the source's own bit 0x1 with tier 0x2 and full rebind 0x8.
        val subtextDirty = dirtyFlagsLocal and 0xbL
        if (subtextDirty != 0L) {
            val subtextVisibilityLive: LiveData<Int>? =
                    if (viewModel != null) viewModel.subtextVisibility as LiveData<Int> else null
            updateLiveDataRegistration(0, subtextVisibilityLive)
            subtextVisibility = ViewDataBinding.safeUnbox(subtextVisibilityLive?.value)
        }
        val planDirty = dirtyFlagsLocal and 0xcL
        if ((dirtyFlagsLocal and 0xaL) != 0L) {
            mboundView1.setItem(viewModel)
            mboundView2.setItem(viewModel)
            mboundView3.setItem(viewModel)
            mboundView4.setItem(viewModel)
        }
        if (subtextDirty != 0L) {
            // Visibility is set on the included binding's root view, so the whole card is shown or
            // hidden.
            mboundView2.root.setVisibility(subtextVisibility)
        }
        if (planDirty != 0L) {
            mboundView3.setViewModel(currentPlan)
        }
        // executeBindingsOn() runs each included binding's pending work now, so the setItem() and
        // setViewModel() calls above show up within this same pass.
        executeBindingsOn(mboundView1)
        executeBindingsOn(mboundView2)
        executeBindingsOn(mboundView3)
        executeBindingsOn(mboundView4)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        // The included bindings are checked after the lock on this binding has been released.
        if (mboundView1.hasPendingBindings()) {
            return true
        }
        if (mboundView2.hasPendingBindings()) {
            return true
        }
        if (mboundView3.hasPendingBindings()) {
            return true
        }
        if (mboundView4.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        // Each included binding is fully invalidated too, so the next pass also redoes all of
        // their work.
        mboundView1.invalidateAll()
        mboundView2.invalidateAll()
        mboundView3.invalidateAll()
        mboundView4.invalidateAll()
        requestRebind()
    }

    /**
     * Only id 0, the subtext visibility source, is registered here; other ids return false.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeTierSubtextVisibility(obj as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeTierSubtextVisibility(tierSubtextVisibility: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            BR.plan -> setPlan(variable as CardItem?)
            BR.tier -> setTier(variable as DashboardViewModel?)
            else -> return false
        }
        return true
    }
}
