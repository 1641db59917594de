package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.dashboard.CardItem
import app.dashboard.DashboardViewModel
import com.lantavia.yonly.R

/**
 * Binding for the dashboard. It holds four included card layouts (slots 1 to 4) and forwards the
 * view model to them.
 */
open class DashboardBinding private constructor(
    component: n.l.e_2?,
    view: View,
    bindings: Array<Any?>
) : AbstractPlanBinding(component, view, 1) {

    constructor(component: n.l.e_2?, view: View) :
            this(component, view, ViewDataBinding.v(component, view, 5, sIncludes, null))

    /**
     * Bits: 0x1 subtextVisibility, 0x2 tier, 0x4 plan, 0x8 full rebind from r(). Starting at -1
     * makes the first pass apply everything.
     */
    var dirtyFlags: Long = -1
    val mboundView1: TextPairBinding
    val mboundView0: LinearLayout
    val mboundView2: CardItemBindingBase
    val mboundView3: AbstractCardBinding
    val mboundView4: ItemBindingBase2

    companion object {
        @JvmField
        val sIncludes: ViewDataBinding.f = ViewDataBinding.f(5)

        init {
            sIncludes.a(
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
        mboundView1.p_3 = this

        mboundView0 = bindings[0] as LinearLayout
        mboundView0.setTag(null)

        mboundView2 = bindings[2] as CardItemBindingBase
        mboundView2.p_3 = this

        mboundView3 = bindings[3] as AbstractCardBinding
        mboundView3.p_3 = this

        mboundView4 = bindings[4] as ItemBindingBase2
        mboundView4.p_3 = this

        view.setTag(R.id.dataBinding, this)
        r()
    }

    /**
     * The owner is passed to every included binding as well, so their sources use the same owner.
     */
    override fun C(owner: n.q.k?) {
        super.C(owner)
        mboundView1.C(owner)
        mboundView2.C(owner)
        mboundView3.C(owner)
        mboundView4.C(owner)
    }

    override fun setPlan(plan: CardItem?) {
        this.plan = plan
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4L
        }
        f(27)
        z()
    }

    override fun setTier(tier: DashboardViewModel?) {
        this.tier = tier
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        f(32)
        z()
    }

    /**
     * The child bindings are refreshed at the end of every pass, even when this binding's own
     * flags were clear.
     */
    public override fun h() {
        var dirtyFlagsLocal: Long
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0L
        }
        val viewModel = tier
        val currentPlan = plan
        var subtextVisibility = 0
        // 0xb is subtextVisibility, tier and full rebind.
        val subtextDirty = dirtyFlagsLocal and 0xbL
        if (subtextDirty != 0L) {
            val subtextVisibilityLive: LiveData<Int>? =
                    if (viewModel != null) viewModel.subtextVisibility as LiveData<Int> else null
            D(0, subtextVisibilityLive)
            subtextVisibility = ViewDataBinding.A(subtextVisibilityLive?.d())
        }
        // 0xc is plan and full rebind. A tier change alone does not rebind the plan.
        val planDirty = dirtyFlagsLocal and 0xcL
        // 0xa is tier and full rebind. All four cards receive the same view model.
        if ((dirtyFlagsLocal and 0xaL) != 0L) {
            mboundView1.setItem(viewModel)
            mboundView2.setItem(viewModel)
            mboundView3.setItem(viewModel)
            mboundView4.setItem(viewModel)
        }
        if (subtextDirty != 0L) {
            // Visibility is applied directly to a view inside the second included card, not
            // through that card's own binding.
            mboundView2.f_3.setVisibility(subtextVisibility)
        }
        if (planDirty != 0L) {
            mboundView3.setViewModel(currentPlan)
        }
        mboundView1.i()
        mboundView2.i()
        mboundView3.i()
        mboundView4.i()
    }

    /**
     * Pending work in any included binding also counts, so a change in one child triggers a pass
     * here.
     */
    override fun n(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (mboundView1.n()) {
            return true
        }
        if (mboundView2.n()) {
            return true
        }
        if (mboundView3.n()) {
            return true
        }
        if (mboundView4.n()) {
            return true
        }
        return false
    }

    /**
     * The children are reset as well, so a full rebind here also rebinds every included card.
     */
    override fun r() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        mboundView1.r()
        mboundView2.r()
        mboundView3.r()
        mboundView4.r()
        z()
    }

    public override fun w(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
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
}
