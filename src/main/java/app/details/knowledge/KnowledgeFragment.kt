/*
 * Shows a horizontally scrolling, snapping list of knowledge items for the card type passed in the
 * fragment arguments. onCreate turns the "screen_type" argument into a CardFactory.CardType and
 * gives the view model that type and the longest description for it. onCreateView then binds the
 * same view model into the layout and the adapter and listens to its navigation events. The view
 * model is created lazily on first use and scoped to this fragment.
 */
package app.details.knowledge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.core.CreatorViewModelFactory
import app.core.Event
import app.dashboard.CardFactory
import app.newsletter.NewsletterDialog
import app.ui.binding.ContentKnowledgeBinding
import com.lantavia.yonly.R
// The factory singleton and the adapter under the names this file uses
import app.details.knowledge.KnowledgeViewModelFactory.instance as KnowledgeViewModelFactory
import app.details.knowledge.KnowledgeAdapter as KnowledgeRecyclerViewAdapter

internal class KnowledgeFragment : Fragment() {
    private val viewModel: KnowledgeViewModel by lazy { ViewModelProviders.of(this, CreatorViewModelFactory(KnowledgeViewModelFactory)).get(KnowledgeViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must get a "screen_type" string argument, or this throws; valueOf also
        // throws if the string is not a CardType constant name.
        val stringType = arguments!!.getString("screen_type")!!

                viewModel.setSettings(CardFactory.CardType.valueOf(stringType), KnowledgeDescriptions.getLongestDescription(requireContext(), CardFactory.CardType.valueOf(stringType)))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ContentKnowledgeBinding>(inflater, R.layout.content_knowledge, null, false)
        binding.viewModel = viewModel

        // Observing with viewLifecycleOwner ties the observer to this view, so a recreated view
        // registers a fresh one.
        viewModel.navigationEvents.observe(viewLifecycleOwner, stateObserver)

        binding.lifecycleOwner = viewLifecycleOwner

        binding.recyclerView.adapter = KnowledgeRecyclerViewAdapter(viewModel)
        (binding.recyclerView.adapter as KnowledgeRecyclerViewAdapter).itemMargin = binding.recyclerView.resources.getDimension(R.dimen.space_36dp).toInt()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerView.setHasFixedSize(true)
        // With clipToPadding off, items can draw into the list padding, so the first and last
        // items can still be snapped to position.
        binding.recyclerView.clipToPadding = false
        val horizontalSnap = LinearSnapHelper()
        horizontalSnap.attachToRecyclerView(binding.recyclerView)

        return binding.root
    }

    /**
     * Only an unhandled event whose value is 3 opens the newsletter dialog, with 3 and
     * "feature_bottom"; every other value is ignored.
     */
    private val stateObserver = Observer<Event<Int>> { it?.apply { if (!handled) contentIfNotHandled?.let { if (it == 3) NewsletterDialog.show(requireActivity(), 3, "feature_bottom") } } }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
