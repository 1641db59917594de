/*
 * Shows the critical threats held by the view model as a list and opens a detection dialog when
 * one is tapped. onCreateView builds the binding, creates the adapter around the click callback,
 * and observes both the threat list and the event stream for the life of the view. Each new list
 * replaces the adapter's items and sets the loading flag. Event 1 hides the list once the adapter
 * has nothing left to show.
 */
package app.detections.critical

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.CreatorViewModelFactory
import app.core.Event
import app.details.dialog.DetectionDialog
import app.ui.binding.ContentCriticalThreatsBinding
import com.lantavia.yonly.R
import app.detections.critical.ThreatsViewModel as CriticalViewModel
import app.detections.critical.DetectionsAdapter as DetectionTopAdapter

/**
 * This is the Critical threats fragment class. This class populates a list with all critical threats and takes care of
 * their display.
 */
class CriticalThreatsFragment : Fragment() {

    companion object {

        private class DetectionsObserver(
            private val adapter: DetectionTopAdapter, private val fragment: CriticalThreatsFragment
        ) : Observer<List<CriticalItem>> {

            override fun onChanged(list: List<CriticalItem>?) {
                list?.let {
                    adapter.setItems(it)
                    adapter.notifyDataSetChanged()
                    // isLoading ends up true for an empty list and false for any list with rows; a
                    // null list changes nothing.
                    fragment.viewModel.isLoading.value = it.isEmpty()
                }
            }
        }
    }

    private lateinit var binding: ContentCriticalThreatsBinding

    /**
     * Created on first use, which is the binding assignment in onCreateView, and scoped to this
     * fragment, so it outlives a recreated view.
     */
    private val viewModel: CriticalViewModel by lazy {
        ViewModelProvider(this, CreatorViewModelFactory(ThreatsViewModelFactory.instance)).get(
            CriticalViewModel::class.java
        )
    }

    private val eventObserver = Observer<Event<Int>> { event ->
        event?.takeUnless { it.getHandled() }?.takeIfNotHandled()?.let {
            // 1 is the only value accepted here; any other value throws IllegalArgumentException.
            when (it) {
                1 -> {
                    // requireView() can be used here because the observer is tied to
                    // viewLifecycleOwner and runs only while the view exists.
                    val container = requireView().findViewById<RecyclerView>(R.id.topList)
                    val adapter = container.adapter as DetectionTopAdapter
                    if (!adapter.hasItems()) {
                        viewModel.listVisibility.value = View.GONE
                    }
                }
            else -> throw IllegalArgumentException("Wrong event")
            }
        }
    }

    private val threatActionCallback = ThreatActionCallback()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.content_critical_threats, null, false)

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        val container = binding.root.findViewById<RecyclerView>(R.id.topList)
        val adapter = DetectionTopAdapter(viewModel, threatActionCallback)
        // The observer gets the fragment so it can reach viewModel; a recreated view gets a fresh
        // adapter and observer.
        viewModel.threats.observe(viewLifecycleOwner, DetectionsObserver(adapter, this))
        container.adapter = adapter
        container.layoutManager = LinearLayoutManager(container.context)
        container.isNestedScrollingEnabled = false
        container.isFocusable = false
        viewModel.eventLiveData.observe(viewLifecycleOwner, eventObserver)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** This class receives click events from the threats list and opens the detection dialog for the clicked threat */
    private inner class ThreatActionCallback : DetectionClickListener {
        /**
         * type goes to getString, so it must be a string resource id; the dialog gets no click
         * listener.
         */
        override fun onItemClick(threatInfo: CriticalItem) {
            DetectionDialog.show(activity = requireActivity(),
                detectionType = 2,
                subtitleText = threatInfo.host,
                headerText = getString(threatInfo.type),
                eventTimestamp = threatInfo.timestamp,
                clickListener = null)
        }
    }

}
