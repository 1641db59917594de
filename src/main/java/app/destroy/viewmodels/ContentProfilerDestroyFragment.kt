package app.destroy.viewmodels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.CreatorViewModelFactory
import app.core.Event
import app.client.core.databinding.ContentProfilerDestroyBinding
import com.lantavia.yonly.R

/**
 * Hosts the destroy screen content and opens DestroyProfilerDialog in response to its view model's
 * events.
 */
class ContentProfilerDestroyFragment: Fragment() {

    /**
     * Get an instance of [DestroyEventViewModel] for listening for events
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, CreatorViewModelFactory { DestroyEventViewModel() }).get(DestroyEventViewModel::class.java)
    }

    /**
     * Observer of events coming from [DestroyEventViewModel]
     * It (re)opens the destroy dialog when event 101 arrives
     */
    private val observer: Observer<Event<Int>> = Observer { newEvent ->
        val event = if (newEvent?.handled == true) { null } else { newEvent }
        // Handled events become null so a replayed event does not reopen the dialog.
        event?.run {
            val eventId = getContentIfNotHandled()

            when(eventId) {
                101 -> {
                    val fManager = requireActivity().supportFragmentManager
                    val fTrans = fManager.beginTransaction()
                    // Any dialog already under the tag is removed first, so at most one
                    // "destroy.dialog" is shown at a time.
                    fManager.findFragmentByTag("destroy.dialog")?.run {
                        fTrans.remove(this).commit()
                    }

                    // show commits its own transaction on the same manager after the removal
                    // above.
                    DestroyProfilerDialog().show(fManager, "destroy.dialog")
                }

                else -> {}
            }
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * [.onCreate] and [.onActivityCreated].
     *
     *
     * A default View can be returned by calling [.Fragment] in your
     * constructor. Otherwise, this method returns null.
     *
     *
     * It is recommended to **not** inflate the layout in this method and
     * instead use [.onViewCreated] to simplify managing the lifecycle
     * of the view.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        val binding = ContentProfilerDestroyBinding.inflate(inflater)

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.run {
            // Observed with viewLifecycleOwner so the observer lives only as long as the view.
            eventLiveData.observe(viewLifecycleOwner, observer)
        }

        return binding.root
    }

    /**
     * Called when the view previously created by [.onCreateView] has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after [.onStop] and before [.onDestroy].  It is called
     * *regardless* of whether [.onCreateView] returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
