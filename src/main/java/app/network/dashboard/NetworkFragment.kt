/*
 * Builds the Network screen from several view models bound into one layout, with a knowledge
 * fragment for the network card type hosted inside it. Each creation of the fragment raises a
 * stored visit counter. Each view creation wires two event observers: one pops the back stack on a
 * specific event, and the other moves the queries decoration onto the view whose id the event
 * carries. After the child fragment is placed, the rate-us view model decides whether to request a
 * review.
 */
package app.network.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.AppPreferences
import app.core.CreatorViewModelFactory
import app.core.Event
import app.dashboard.CardFactory
import app.details.knowledge.KnowledgeFragment
import app.fragment.AnalyticsFragment
import app.rateus.RateUsManager
import app.rateus.RateUsManager.INSTANCE as RateUsManager
import app.rateus.RateUsViewModel
import app.ui.binding.FragmentNetworkBinding
import com.lantavia.yonly.R

/**
 * This class is the Network screen fragment class. It binds the network cards and hosts the knowledge content.
 */
class NetworkFragment : AnalyticsFragment() {

    private lateinit var binding: FragmentNetworkBinding
    /**
     * Each view model is created lazily on first use in onCreateView and scoped to this fragment,
     * so it outlives the view.
     */
    private val threatsViewModel by lazy {
        ViewModelProvider(this, CreatorViewModelFactory(EventViewModelInitializer.instance)).get(EventViewModel::class.java)
    }
    private val scanViewModel by lazy {
        ViewModelProvider(this, CreatorViewModelFactory(ConnectionViewModelInitializer.instance)).get(ConnectionViewModel::class.java)
    }
    private val updatesViewModel by lazy {
        ViewModelProvider(this, CreatorViewModelFactory(DnsCountryViewModelInitializer.instance)).get(DnsCountryViewModel::class.java)
    }
    private val detailsViewModel by lazy {
        ViewModelProvider(this, CreatorViewModelFactory(LatencyViewModelInitializer.instance)).get(LatencyViewModel::class.java)
    }
    private val vpnViewModel by lazy {
        ViewModelProvider(this, CreatorViewModelFactory(QueriesViewModelInitializer(this))).get(QueriesViewModel::class.java)
    }
    private val dnsViewModel by lazy {
        ViewModelProvider(this, CreatorViewModelFactory(InfoViewModelInitializer.instance)).get(RateUsViewModel::class.java)
    }
    /**
     * Both observers are made once per fragment instance and registered again on each new view;
     * the number picks the branch in NetworkStateObserver.
     */
    private val connectionObserver = Companion.NetworkStateObserver(0, this)
    private val ruleObserver = Companion.NetworkStateObserver(1, this)

    companion object {

        private class NetworkStateObserver(
            private val kind: Int,
            private val fragment: NetworkFragment
        ) : Observer<Event<Int>> {

            override fun onChanged(o: Event<Int>) {
                when (kind) {
                    // Kind 0: the value 115 pops the parent fragment manager's back stack, and any
                    // other value does nothing.
                    0 -> o.takeUnless { it.getHandled() }?.takeIfNotHandled()?.let { event ->
                        if (event == 115) {
                            fragment.parentFragmentManager.popBackStack()
                        }
                    }
                    // Kind 1: the event value is used as the id of a view inside queriesContainer.
                    1 -> o.takeUnless { it.getHandled() }?.takeIfNotHandled()?.let {
                        val container = fragment.requireView().findViewById<ConstraintLayout>(R.id.queriesContainer)
                        val queriesSet = ConstraintSet()
                        queriesSet.clone(container)
                        // Pinning the decoration's top and left to the target's top and left with
                        // zero margin moves it onto that view's corner, and cloning first keeps
                        // every other constraint of the container.
                        queriesSet.connect(
                            R.id.queriesItemDecoration, ConstraintSet.TOP, it, ConstraintSet.TOP, 0
                        )
                        queriesSet.connect(
                            R.id.queriesItemDecoration, ConstraintSet.LEFT, it, ConstraintSet.LEFT, 0
                        )
                        queriesSet.applyTo(container)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read-increment-write of the visit counter: a stored 3 becomes 4, and a missing key
        // counts from 0, so the first visit stores 1; apply() updates memory at once and writes to
        // disk in the background.
        AppPreferences.prefs.edit().putInt(
            "network.counter", AppPreferences.prefs.getInt(
                "network.counter", 0) + 1
        ).apply()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_network, container, false)

        binding.headerModel = threatsViewModel
        binding.footerModel = scanViewModel
        binding.bannerModel = updatesViewModel
        binding.queryModel = vpnViewModel
        binding.cardModel = detailsViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        threatsViewModel.events.observe(viewLifecycleOwner, connectionObserver)
        vpnViewModel.events.observe(viewLifecycleOwner, ruleObserver)

        val contentArguments = Bundle()
        contentArguments.putString("screen_type", CardFactory.CardType.NETWORK.name)
        val fragment = KnowledgeFragment()
        fragment.arguments = contentArguments
        // The replace runs on every view creation, so a recreated view gets a new
        // KnowledgeFragment; commit() schedules the transaction instead of running it at once.
        childFragmentManager.beginTransaction()
            .replace(binding.contentKnowledge.id, fragment).commit()

        // A review is requested only when the rate-us view model allows trigger 2 and the fragment
        // is attached to an activity.
        if (dnsViewModel.canShowForTrigger(2)) {
            activity?.let {
                RateUsManager.requestReview(it, "network")
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getScreenName(): String = "Network"

    /** Nothing to reset when the view goes away: the view models outlive the view. */
    override fun onScreenEntered() {
    }
}
