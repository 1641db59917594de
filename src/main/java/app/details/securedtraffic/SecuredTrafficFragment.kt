/*
 * Shows secured-traffic statistics from a ChartViewModel and keeps two counter texts and an
 * item-decoration view in step with it. onCreate bumps the "secured.traffic.counter" preference.
 * onCreateView inflates the binding and wires observers: a selected-day event moves the
 * decoration, and the total and today counts go through CounterObserver into bindCounter. It may
 * also request a review when the flag view model allows trigger 3. Three view models are created
 * lazily, each from its own provider, and statsViewModel is the one exposed through
 * ViewModelOwner.
 */
package app.details.securedtraffic

import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.AppHelper
import app.core.AppPreferences
import app.core.ConfirmationViewModel
import app.core.CreatorViewModelFactory
import app.core.Event
import app.core.ViewModelOwner
import app.rateus.RateUsManager
import app.rateus.RateUsViewModel
import app.ui.binding.ContentSecuredTrafficBinding
import com.lantavia.yonly.R
// The Java singletons and the Function0 classes under the names this file uses
import app.rateus.RateUsManager.INSTANCE as RateUsManager
import app.details.securedtraffic.RateUsViewModelProvider.INSTANCE as ChartSettingsProvider
import app.details.securedtraffic.DnssecInfoProvider.INSTANCE as DnssecInfoProvider
import app.details.securedtraffic.TargetFragmentSetter as LinkClickAction

internal class SecuredTrafficFragment : Fragment(), ViewModelOwner {

    private val viewModel: ChartViewModel by lazy { ViewModelProviders.of(this, CreatorViewModelFactory(ChartViewModelProvider(this))).get(ChartViewModel::class.java) }
    private val featureFlags: RateUsViewModel by lazy { ViewModelProviders.of(this, CreatorViewModelFactory(ChartSettingsProvider)).get(RateUsViewModel::class.java) }

    /**
     * The event content is used as a view id; each unhandled event re-anchors the decoration onto
     * that view.
     */
    private val counterObserver = Observer<Event<Int>> { it?.apply { if (!handled) contentIfNotHandled?.let { bindItemDecorationPosition(it) } } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, so it counts fragment creations, not view recreations.
        AppPreferences.smartIncrement("secured.traffic.counter")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ContentSecuredTrafficBinding>(inflater, R.layout.content_secured_traffic, null, false)

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        // This first access creates statsViewModel, so it exists before getViewModel is called
        // from outside.
        statsViewModel.actions.observe(viewLifecycleOwner, stateObserver)
        viewModel.selectedDayEvent.observe(viewLifecycleOwner, counterObserver)
        viewModel.totalDnsSecSigned.observe(viewLifecycleOwner, CounterObserver(0, this, binding))
        viewModel.todayDnsSecSigned.observe(viewLifecycleOwner, CounterObserver(1, this, binding))

        // The review request is made at most once per view creation, and only if an activity is
        // attached.
        if (featureFlags.canShowForTrigger(3)) {
            activity?.let { RateUsManager.requestReview(it, "secured_traffic") }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val stateObserver = Observer<Event<ConfirmationViewModel.DialogAction>> { it?.apply { if (!handled) contentIfNotHandled?.let { it } } }

    /**
     * Sets linkColor before calling super, which colours and underlines the span with it; here it
     * is the text view's own colour.
     */
    private class LinkSpan(private val linkColor: Int, private val clickAction: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) = clickAction()

        override fun updateDrawState(ds: TextPaint) {
            ds.linkColor = linkColor
            super.updateDrawState(ds)
        }
    }

    private val statsViewModel: ConfirmationViewModel by lazy { ViewModelProviders.of(this, CreatorViewModelFactory(DnssecInfoProvider)).get(ConfirmationViewModel::class.java) }

    // Anchors the item decoration to the top and left of the view with the given id
    private fun bindItemDecorationPosition(position: Int) {
        // clone copies the container's current constraints, so only the decoration's top and left
        // links change. requireView throws if there is no view.
        val set = ConstraintSet()
        set.clone(requireView().findViewById<ConstraintLayout>(R.id.securedTrafficContainer))
        set.connect(R.id.itemDecoration, ConstraintSet.TOP, position, ConstraintSet.TOP, 0)
        set.connect(R.id.itemDecoration, ConstraintSet.LEFT, position, ConstraintSet.LEFT, 0)
        set.applyTo(requireView().findViewById<ConstraintLayout>(R.id.securedTrafficContainer))
    }

    override fun getViewModel() = statsViewModel

    companion object {
        /**
         * A null counter hides the view. Otherwise the plural form is picked by the count: counter
         * 1 picks the singular form and 5 the plural, with the number formatted in.
         */
        fun bindCounter(fragment: SecuredTrafficFragment, view: TextView, counter: Int?) {
            if (counter == null) {
                view.visibility = View.GONE
                return
            }
            view.visibility = View.VISIBLE
            val text = fragment.resources.getQuantityString(R.plurals.secured_traffic_past_week_dnssec, counter, counter)

            // Clicking the span runs LinkClickAction with this fragment.
            val spannableCallback = LinkSpan(view.currentTextColor, LinkClickAction(fragment))
            val builder = AppHelper.changeDeviceTextProperties(text, spannableCallback)
            view.text = builder
            // Without LinkMovementMethod the text view would not pass touches to the span, so
            // clicks would do nothing.
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
