/*
 * Shows a tabbed list of top tracker and ad items and opens a detail dialog when a row is tapped.
 * onCreateView inflates the binding and wires everything to the view lifecycle. The view model's
 * paged items feed a single TopItemsAdapter, and a tab tap sends the position to the view model.
 * The view model can also pick the tab through its offset, and its has-trackers and has-ads flags
 * show or hide tab views. A "load more" event on messages asks the adapter for more rows. The view
 * cache and binding are shared between the observers and cleared or replaced per view.
 */
package app.details.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.response.TopItem
import app.core.AppPreferences
import app.core.CreatorViewModelFactory
import app.core.Event
import app.details.dialog.DetectionDialog
import app.details.dialog.TopItemsAdapter
import app.ui.binding.AbstractTabsBinding
import com.lantavia.yonly.R
import com.google.android.material.tabs.TabLayout

class TrackersFragment: Fragment() {

    /**
     * Built on first use and scoped to this fragment through ViewModelProviders, with
     * CreatorViewModelFactory supplying the instance.
     */
    private val viewModel: TrackerListViewModel by lazy {
        ViewModelProviders.of(this,
            CreatorViewModelFactory(TrackerListFactory.factory))
                .get(TrackerListViewModel::class.java)
    }

    /**
     * Counts the openings of the trackers screen ("trackers.counter", which ReviewResultListener
     * resets), once per fragment creation, as the network and secured-traffic screens count theirs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppPreferences.smartIncrement("trackers.counter")
    }

    // Views looked up by id, cleared when the view is destroyed
    private var topListViews: HashMap<Int, View>? = null
    /**
     * Assigned in onCreateView before any observer is registered there, since TabBadgeObserver
     * reads its tabLayout.
     */
    private lateinit var binding: AbstractTabsBinding

    /**
     * Each emission replaces the whole adapter list and redraws every row; a null emission is
     * ignored, an empty list sets loading to true and any non-empty list sets it to false.
     */
    private class TopListObserver(private val adapter: TopItemsAdapter,
                                  private val fragment: TrackersFragment): Observer<List<TopItem>> {
        override fun onChanged(it: List<TopItem>?) {
            it?.let {
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
                fragment.viewModel.loading.value = it.isEmpty()
            }
        }
    }

    /**
     * Maps a tab kind to a tab position: trackers (0) hides or shows the tab at position 1, ads
     * (1) the one at position 2, so position 0 is never touched here. Example: getHasAds emitting
     * false sets the view of tab 2 to GONE.
     */
    private class TabBadgeObserver(private val index: Int,
                                   private val fragment: TrackersFragment): Observer<Boolean> {
        override fun onChanged(it: Boolean?) {
            val badge = when (index) {
                TAB_TRACKERS -> TRACKERS_BADGE_INDEX
                TAB_ADS -> AD_BADGE_INDEX
                else -> throw NullPointerException()
            }
            val tab = fragment.binding.tabLayout.getTabAt(badge)
            tab?.view?.visibility =
                if (it!!) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Action 1 finds the list in the topListViews cache, falling back to a lookup on the
     * fragment's view and caching what it finds. It then asks the adapter for more rows; when
     * loadMore returns false, the view model's visibility is set to GONE.
     */
    private val eventObserver = Observer<Event<Int>> {
        it?.getContentIfNotHandled()?.let { action ->
            when (action) {
                1 -> {
                    viewModel.let { vm ->
                        val view = getTopListViews()[R.id.topList]
                            ?: view?.findViewById<View?>(R.id.topList)?.also { x ->
                                getTopListViews()[R.id.topList] = x
                            }
                        (view as RecyclerView).adapter.let { adapter ->
                            if (!(adapter as TopItemsAdapter).loadMore()) {
                                vm.visibility.value = android.view.View.GONE
                            }
                        }
                    }
                }
                else ->
                    throw IllegalArgumentException("Wrong event")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated without a parent and with attachToRoot false; the container passed in is not
        // used.
        binding = DataBindingUtil.inflate(inflater,
            R.layout.content_trackers, null, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        val topList = binding.root.findViewById<RecyclerView>(R.id.topList)
        val adapter = TopItemsAdapter(viewModel, itemClickListener)
        // The observer and the list share this one adapter, so emissions and loadMore calls act on
        // the rows shown.
        viewModel.getPagedItems().observe(viewLifecycleOwner, TopListObserver(adapter, this))
        topList.adapter = adapter
        topList.layoutManager = LinearLayoutManager(topList.context)
        topList.isNestedScrollingEnabled = false
        topList.isFocusable = false

        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab is treated as position 0.
                    viewModel.selectTab(tab?.position ?: 0)
                    val topList: RecyclerView = binding.root.findViewById(R.id.topList)
                    // Shrink the list back to its first page when switching tabs
                    (topList.adapter as TopItemsAdapter).let { adapter ->
                        if (adapter.limit > 10) {
                            adapter.limit = 10
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            }
        )

        viewModel.messages.observe(viewLifecycleOwner, eventObserver)
        // An offset from the view model selects that tab, which calls onTabSelected and so
        // selectTab with the same position, unless the tab is already selected; an out-of-range
        // offset does nothing.
        viewModel.getOffset().observe(viewLifecycleOwner, Observer {
            binding.tabLayout.getTabAt(it)?.select()
        })

        // Both flags use TabBadgeObserver, differing only in the tab kind passed.
        viewModel.getHasTrackers().observe(
            viewLifecycleOwner, TabBadgeObserver(TAB_TRACKERS, this)
        )
        viewModel.getHasAds().observe(
            viewLifecycleOwner, TabBadgeObserver(TAB_ADS, this)
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the cached views are dropped, so the next view's event handling looks them up
        // again; the map itself is kept.
        topListViews?.clear()
    }

    /**
     * Creates the map on first use, so callers always get a non-null map.
     */
    private fun getTopListViews(): HashMap<Int, View> {
        if (topListViews == null) {
            topListViews = HashMap()
        }
        return topListViews!!
    }

    /**
     * Rows carry their TopItem in the view tag; a click on a view without one does nothing. A null
     * country code is passed on as an empty string, which the dialog shows as an unknown country
     * with its flag content hidden.
     */
    private val itemClickListener = View.OnClickListener {
        val value = (it?.tag as? TopItem)
        value?.let { item ->
            // Dialog type 1 shows a tracker/domain detection
            DetectionDialog.show(requireActivity(),
                1,
                item.domain,
                item.countryCode?.let { x -> x } ?: "",
                item.count,
                item.type
            )
        }
    }

    companion object {

        /**
         * Tab kinds given to TabBadgeObserver, distinct from the tab positions that follow.
         */
        private const val TAB_TRACKERS = 0
        private const val TAB_ADS = 1
        private const val TRACKERS_BADGE_INDEX = 1
        private const val AD_BADGE_INDEX = 2
    }
}
