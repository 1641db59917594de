package app.profiler.countries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.CreatorViewModelFactory
import app.core.Event
import app.ui.base.BaseDialogFragment
import app.client.core.databinding.DialogProfilerOtherBinding
import profiler.ui.ProfilerViewModel
import com.lantavia.yonly.R
// The adapter over CountryItem rows (CountryItem.kt)
import app.profiler.countries.CountryItemAdapter as CountryAdapter

/**
 * Lists countries or domains, chosen by the "dialog.type" argument, and closes on event 101 from
 * CountriesViewModel.
 */
class OtherProfilerDialog: BaseDialogFragment() {

    /**
     * Get an instance of [CountriesViewModel] for communication with UI[DialogProfilerOtherBinding]
     */
    private val dialogViewModel by lazy {
        // Activity-scoped, so the activity and the dialog share state such as selectedPosition and
        // the close event.
        ViewModelProviders.of(requireActivity(), CreatorViewModelFactory { CountriesViewModel() })
            .get(CountriesViewModel::class.java)
    }

    /**
     * Get an instance of [ProfilerViewModel] for setting up RecyclerView with items
     */
    private val listViewModel by lazy {
        // Activity-scoped, so the lists survive this dialog being dismissed and reopened.
        ViewModelProviders.of(requireActivity(), CreatorViewModelFactory { ProfilerViewModel() }).get(ProfilerViewModel::class.java)
    }

    /**
     * Observer of events from [CountriesViewModel]; dismisses the dialog on event 101
     */
    private val closeObserver = Observer<Event<Int>> { newEvent ->
        val event = if (newEvent.handled) { null } else { newEvent }
        event?.run {
            val eventId = getContentIfNotHandled()

            when(eventId) {
                101 -> dismiss()
                else -> {}
            }
        }
    }

    /**
     * Returns the [CountriesViewModel] of this dialog
     */
    // The delegated property above already has a JVM getter of this name
    @JvmName("dialogViewModel")
    fun getDialogViewModel() = dialogViewModel

    /**
     * Called to do initial creation of a fragment.  This is called after
     * [.onAttach] and before
     * [.onCreateView].
     *
     *
     * Note that this can be called while the fragment's activity is
     * still in the process of being created.  As such, you can not rely
     * on things like the activity's content view hierarchy being initialized
     * at this point.  If you want to do work once the activity itself is
     * created, see [.onActivityCreated].
     *
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)

        // The argument is required: without arguments this throws; with arguments but no key
        // getInt returns 0, which selects neither label.
        val typeOfCountries = arguments?.getInt("dialog.type")!!
        val viewModel = getDialogViewModel()

        // Stored on the shared view model so onCreateView can pick the list source after onCreate.
        viewModel.selectedPosition = typeOfCountries

        when (typeOfCountries) {
            // Type 1 shows the rest-of-world label, type 2 shows "more"; other values leave the
            // label unchanged.
            1 -> viewModel.setRestOfWorldLabel(R.string.countries_rest_of_world)
            2 -> viewModel.setRestOfWorldLabel(R.string.more)
            else -> {}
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

        val view = DialogProfilerOtherBinding.inflate(inflater, container, false)
        view.viewModel = getDialogViewModel()

        view.root.run {
            val recyclerView = findViewById<RecyclerView>(R.id.itemRV)
            // Only type 1 shows countries; any other value, including 0, shows domains.
            if (getDialogViewModel().selectedPosition == 1) {
                val adapter = CountryAdapter()
                listViewModel.countries.observe(viewLifecycleOwner, PrimaryItemsObserver(adapter))
                recyclerView.adapter = adapter
            } else {
                val adapter = CountryAdapter()
                listViewModel.domains.observe(viewLifecycleOwner, SecondaryItemsObserver(adapter))
                recyclerView.adapter = adapter
            }

            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }

        getDialogViewModel().run {
            // Observed with viewLifecycleOwner so a dismissed dialog stops receiving close events.
            eventLiveData.observe(viewLifecycleOwner, closeObserver)
        }

        view.lifecycleOwner = viewLifecycleOwner

        return view.root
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

    override fun onViewDestroyed() {}

    companion object {
        /**
         * Removes any existing "other.dialog" before showing a new one, so the dialog is never
         * stacked.
         */
        fun showDialog(activity: FragmentActivity, countryType: Int) {
            val manager = activity.supportFragmentManager

            // The transaction begun here is committed only when an old dialog exists; otherwise it
            // is left unused and show makes its own.
            manager.beginTransaction().run {
                val fragment = manager.findFragmentByTag("other.dialog")

                fragment?.run {
                    remove(fragment)
                    commit()
                }

                val bundle = Bundle().apply {
                    // Read back in onCreate through arguments, which survive recreation of the
                    // fragment.
                    putInt("dialog.type", countryType)
                }

                OtherProfilerDialog().apply {
                    arguments = bundle
                }.show(manager, "other.dialog")
            }
        }
    }

    /**
     * T is unchecked; the cast to List<CountryItem> fails at runtime if the observed LiveData
     * holds another type.
     */
    class PrimaryItemsObserver<T>(private val adapter: CountryAdapter) : Observer<T> {
        override fun onChanged(it: T?) {
            it?.run {
                // The whole list is replaced and redrawn; null values are skipped and keep the old
                // items.
                adapter.setItems(this as List<CountryItem>)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Same behaviour as PrimaryItemsObserver, used for the domains list.
     */
    class SecondaryItemsObserver<T>(private val adapter: CountryAdapter) : Observer<T> {
        override fun onChanged(it: T?) {
            it?.run {
                adapter.setItems(this as List<CountryItem>)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
