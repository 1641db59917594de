/*
 * Builds the dashboard screen as one horizontal RecyclerView of cards. It draws on a dashboard
 * view model scoped to the fragment and two view models scoped to the activity. onCreate obtains
 * all three and logs a view event. onCreateView inflates the layout, attaches the adapter, and
 * picks a snapping pager or a two-row staggered grid from the span-count resource. It then
 * subscribes observers for card lists, single-card patches, integer commands, card clicks and
 * scroll requests, and onDestroyView later ends the lifecycles of certain holders and empties the
 * view cache.
 */
package app.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.core.CreatorViewModelFactory
import app.core.Event
import com.lantavia.yonly.R
import app.core.SelfRemovingObserver
import app.core.VpnSettings
import app.analytics.AnalyticsTracker
import app.data.GifRepository
import app.data.YonlyRepository
import app.restart.RestartViewModel
import app.settings.livedata.SettingsLiveDataSource
import app.newsletter.NewsletterDialog
import app.session.SessionTracker
import app.fragment.AnalyticsFragment
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.fragment.app.Fragment
import app.dashboard.DashboardAdapter as ActivityGridAdapter
import app.dashboard.CardFactory as CardsFactory
import app.dashboard.DotsIndicatorDecoration as BarIndicatorDecoration
import androidx.fragment.app.FragmentActivity
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Dashboard is implemented with one big recycler view fed by [ActivityGridAdapter].
 * The fragment also reacts to navigation, card and scroll events coming from the view models.
 */
class MainFragment : AnalyticsFragment() {
    override fun getScreenName() = "MainFragment"
    /**
     * Emptying the cache makes later findViewCached calls search the current view again rather
     * than reuse earlier results.
     */
    override fun onScreenEntered() {
        viewCache?.clear()
    }

    /**
     * Created lazily by findViewCached and keyed by view id. A stored null counts as a miss, so
     * that id is searched again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private lateinit var viewModel: DashboardViewModel
    private lateinit var reconnectViewModel: RestartViewModel
    private lateinit var controlViewModel: CardsViewModel

    /**
     * Relays a click on one of five known card titles to the activity-scoped cards view model as a
     * fresh Event, and any other title throws. takeIfNotHandled lets each event act once, so a
     * redelivered event after the view is recreated sends nothing.
     */
    private val cardObserver = Observer<Event<CardItem>> { event ->
        event?.takeIfNotHandled()?.let {
            val item = it as CardItem
            when (item.titleRes) {
                R.string.critical_threats,
                R.string.profiler,
                R.string.secured_traffic,
                R.string.title_card_network,
                R.string.trackers -> controlViewModel.cards.setValue(Event(item))
                else -> throw Exception("Wrong item")
            }
        }
    }

    private val scrollObserver = Observer<Event<Int>> { event ->
        event?.takeIfNotHandled()?.let { command ->
            // 117 is the only command expected here: bring the grid back to its first item
            if (command != 117) throw Exception("Wrong item")
            // The grid is looked up each time instead of through the cache, so a request that
            // arrives with no view does nothing.
            view?.findViewById<RecyclerView>(R.id.activityGridRv)?.scrollToPosition(0)
        }
    }

    /**
     * Integer commands from the dashboard view model. Several values only scroll the grid to its
     * start, one starts sharing, one opens the newsletter dialog and one pushes a ready-made card.
     * Any other value throws IllegalArgumentException.
     */
    private val commandObserver = Observer<Event<Int>> { event ->
        event?.takeIfNotHandled()?.let { command ->
            when (command as Int) {
                109 -> {
                    AnalyticsTracker.instance.logFeatureOpened("share", null, "dashboard")
                    val data = viewModel.yonlyRepository.getSettings()
                    // The settings LiveData is watched through SelfRemovingObserver, which holds
                    // both the data and ShareCountObserver. It is bound to the view lifecycle, so
                    // it stops with the view at the latest.
                    data.observe(
                        viewLifecycleOwner,
                        SelfRemovingObserver(
                            data,
                            ShareCountObserver(this)
                        )
                    )
                }
                112 -> scrollGridToTop()
                113 -> scrollGridToTop()
                114 -> {
                    // Step 3 is passed through to NewsletterDialog, and nothing opens unless the
                    // remote flag is on.
                    requireActivity().showNewsLetterDialogIfAvailable(3, "dashboard")
                }
                116 -> scrollGridToTop()
                118 -> {
                    val type = CardsFactory.CardType.CRITICAL
                    // Builds the critical-threats card from CardFactory using the lifetime period
                    // and progressFor(type, true), with its label shown, and hands it on the same
                    // way a clicked card is.
                    val item = CardItem(
                        CardsFactory.titleFor(type),
                        CardsFactory.labelFor(type, CardsFactory.Period.LIFETIME),
                        CardsFactory.descriptionFor(type),
                        CardsFactory.iconFor(type),
                        CardsFactory.progressFor(type, true),
                        CardsFactory.backgroundFor(type),
                        labelVisibility = true
                    )
                    controlViewModel.cards.setValue(Event(item))
                }
                else -> throw IllegalArgumentException("Wrong value")
            }
        }
    }

    /**
     * The result only sets a flag. Request 1001 turns browsingAttached on, and any other request
     * leaves it as it was. Only onResume turns it back off.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.run {
            browsingAttached = requestCode == 1001 || browsingAttached
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dashboard view model is scoped to this fragment. The restart and cards view models
        // are scoped to the activity, so anything else in that activity asking for them gets the
        // same instances. Each activity lookup throws if the fragment is not attached.
        viewModel = ViewModelProviders.of(this, CreatorViewModelFactory {
            DashboardViewModel(
                VpnSettings.instance,
                SessionTracker.instance,
                YonlyRepository.instance,
                GifRepository.instance,
                AnalyticsTracker.instance,
                SettingsLiveDataSource.instance
            )
        }).get(DashboardViewModel::class.java)
        reconnectViewModel = (activity ?: throw Exception("Invalid activity")).run {
            ViewModelProviders.of(this, CreatorViewModelFactory {
                RestartViewModel()
            }).get(RestartViewModel::class.java)
        }
        controlViewModel = (activity ?: throw Exception("Invalid activity")).run {
            ViewModelProviders.of(this, CreatorViewModelFactory {
                CardsViewModel()
            }).get(CardsViewModel::class.java)
        }

        FirebaseAnalytics.getInstance(requireContext()).logEvent("dashboard_view", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A value of 1 selects the single-row pager layout. Any other value gives the two-row
        // staggered grid, and the adapter and indicator receive the same number.
        val spanCount = resources.getInteger(R.integer.span_count_dashboard)
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        val numericList = view.findViewById<RecyclerView>(R.id.activityGridRv)
        val controlAdapter = ActivityGridAdapter(viewModel, spanCount)
        // A new list replaces the adapter's cards wholesale and redraws every item.
        viewModel.cardsLiveData.observe(viewLifecycleOwner) { cards ->
            cards?.let {
                controlAdapter.cards = it
                controlAdapter.notifyDataSetChanged()
            }
        }
        // Patches, in place, the first card whose background is the secured-traffic color.
        // return@observe leaves the lambda after that match, so at most one item is redrawn, and
        // if no card matches the update is dropped.
        viewModel.sessionTimeCard.observe(viewLifecycleOwner) { card ->
            card?.let { timeCard ->
                controlAdapter.run {
                    cards.withIndex().forEach { (index, currCard) ->
                        if (currCard.cardBackground == R.color.background_secured_traffic_card) {
                            currCard.label = timeCard.label
                            currCard.progress = timeCard.progress
                            notifyItemChanged(index)
                            return@observe
                        }
                    }
                }
            }
        }
        // Same in-place patch as above, but the card is matched by its network title, and
        // description, label visibility, label and icon are copied over.
        viewModel.networkCard.observe(viewLifecycleOwner) { card ->
            card?.let { networkCard ->
                controlAdapter.run {
                    cards.withIndex().forEach { (index, currCard) ->
                        if (currCard.titleRes == R.string.title_card_network) {
                            currCard.descriptionRes = networkCard.descriptionRes
                            currCard.labelVisibility = networkCard.labelVisibility
                            currCard.label = networkCard.label
                            currCard.iconDrawable = networkCard.iconDrawable
                            notifyItemChanged(index)
                            return@observe
                        }
                    }
                }
            }
        }
        numericList.adapter = controlAdapter
        if (spanCount == 1) {
            numericList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // The snap helper stops scrolling on whole cards, one per page.
            androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(numericList)
        } else {
            // Two rows are fixed here whatever the span count, with StaggeredScrollPositionFinder
            // attached as the snapping aid.
            numericList.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
            StaggeredScrollPositionFinder().attachToRecyclerView(numericList)
        }
        ViewCompat.setNestedScrollingEnabled(numericList, false)
        numericList.isFocusable = false
        (numericList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val indicatorDecoration = BarIndicatorDecoration(
            spanCount,
            ContextCompat.getColor(requireContext(), R.color.bar_indicator_active_dashboard),
            ContextCompat.getColor(requireContext(), R.color.bar_indicator_inactive_dashboard)
        )
        numericList.addItemDecoration(indicatorDecoration)
        // All observers use viewLifecycleOwner, so they detach when the view is destroyed and are
        // added again by the next onCreateView.
        viewModel.navigationEvent.observe(viewLifecycleOwner, commandObserver)
        viewModel.cardClickEvent.observe(viewLifecycleOwner, cardObserver)
        (controlViewModel.counts as LiveData<Event<Int>>).observe(viewLifecycleOwner, scrollObserver)
        // Each restart event's content is cast to Int and fed back into the dashboard view model.
        reconnectViewModel.getEvents().observe(viewLifecycleOwner, Observer {
            viewModel.postEvent(it.content as Int)
        })
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The grid is found through the cache. Holders of the first screen and the GIF area each
        // own a LifecycleRegistry, and setting it to DESTROYED ends whatever observes through
        // them.
        val listener = findViewCached(R.id.activityGridRv) as RecyclerView?
        val adapter = listener?.adapter as ActivityGridAdapter
        adapter.holders.forEach { holder ->
            when (holder) {
                is ActivityGridAdapter.CardsFirstScreenHolder -> {
                    holder.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED)
                }
                is ActivityGridAdapter.GifAreaHolder -> {
                    holder.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED)
                }
            }
        }
        // Cleared after the holders are handled, so the next view never gets views from this
        // destroyed one.
        viewCache?.clear()
    }

    override fun onResume() {
        super.onResume()

        // A 1001 result hides the cards for exactly one resume. For example, result 1001 makes the
        // next resume set showCards to false and reset the flag, and the resume after that sets it
        // to true again.
        if (viewModel.browsingAttached) {
            viewModel.showCards.setValue(false)
            viewModel.browsingAttached = false
        } else {
            viewModel.showCards.setValue(true)
        }
    }

    /**
     * Returns the cached view for the id, or else searches the current root and stores what it
     * finds. With no view it returns null and stores nothing.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var foundView = viewCache!![id]
        if (foundView == null) {
            val root = view ?: return null
            foundView = root.findViewById(id)
            viewCache!![id] = foundView
        }
        return foundView
    }

    private fun scrollGridToTop() {
        // Posting defers the scroll until the work already queued on the view's thread has run,
        // instead of scrolling immediately.
        val v = findViewCached(R.id.activityGridRv)
        (v as RecyclerView?)?.post(ScrollToTopRunnable(this))
    }

    companion object {
        /** The dashboard view model of a MainFragment (ShareCountObserver reads its repository). */
        @JvmStatic
        fun viewModelOf(fragment: Fragment): DashboardViewModel = (fragment as MainFragment).viewModel
    }
}

/**
 * Scrolls the dashboard grid back to its first card; without a view or grid it does nothing.
 */
class ScrollToTopRunnable(private val fragment: MainFragment) : Runnable {
    override fun run() {
        fragment.view?.findViewById<RecyclerView>(R.id.activityGridRv)?.scrollToPosition(0)
    }
}

/** The VPN settings object under the name MainFragment reads it by. */
private val VpnSettings.instance: VpnSettings
    get() = this

/**
 * Opens the newsletter dialog at the given step (3: subscribe) while the newsletter is on
 * ("is_newsletter_on", the remote flag that also shows the newsletter card).
 */
private fun FragmentActivity.showNewsLetterDialogIfAvailable(step: Int, source: String) {
    // An unknown key reads as false in Remote Config, so the dialog stays closed until the flag is
    // fetched as true.
    if (Firebase.remoteConfig.getBoolean("is_newsletter_on")) {
        NewsletterDialog.showDialog(this, step, source)
    }
}
