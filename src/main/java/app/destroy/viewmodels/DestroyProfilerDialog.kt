package app.destroy.viewmodels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.CreatorViewModelFactory
import app.core.Event
import app.ui.base.BaseDialogFragment
import app.client.core.databinding.DialogDestroyProfilerBinding
import app.network.StepViewModel
import com.lantavia.yonly.R

/**
 * Dialog shown while the profiler data is being destroyed
 */
class DestroyProfilerDialog: BaseDialogFragment() {

    /**
     * Get an instance of [DestroyViewModel] to listen for events
     */
    private val viewModel by lazy {
        // Scoped to this dialog, so a new dialog instance gets a fresh DestroyViewModel instead of
        // sharing the activity's.
        ViewModelProviders.of(this, CreatorViewModelFactory { DestroyViewModel() }).get(DestroyViewModel::class.java)
    }

    /**
     * Get an instance of [StepViewModel] to notify activity to move to next steps
     */
    private val profilerViewModel by lazy {
        // Scoped to the host activity so the activity observes the same StepViewModel; null if the
        // dialog is not attached, in which case setStep is skipped.
        activity?.run {
            ViewModelProviders.of(this, CreatorViewModelFactory { StepViewModel() }).get(StepViewModel::class.java)
        }
    }

    /**
     * Observer of events coming from [DestroyViewModel]
     * It dismisses the dialog, makes it non-cancelable, or passes the step
     * to the activity and dismisses the dialog
     */
    private val eventObserver = object : Observer<Event<Int>> {
        override fun onChanged(event: Event<Int>?) {
            // Already-handled events are dropped here, so a LiveData replay after view recreation
            // does not dismiss or forward a step twice.
            event?.takeIf { !it.handled }?.run {
                val eventId = getContentIfNotHandled()

                // 103 only closes the dialog, 112 locks it open, and every other id is forwarded
                // to the activity as the next step before closing.
                when (eventId) {
                    103 -> dismiss()

                    112 -> {
                        // Both flags are needed: setCancelable blocks back-press,
                        // setCanceledOnTouchOutside blocks outside taps; dialog may be null before
                        // it is created.
                        dialog?.run {
                            setCanceledOnTouchOutside(false)
                            setCancelable(false)
                        }
                    }

                    else -> {
                        // Forward the step before dismissing, since dismiss can detach the
                        // fragment and leave later calls on activity null.
                        profilerViewModel?.setStep(eventId)
                        dismiss()
                    }
                }
            }
        }
    }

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
        // Must run before the dialog is created, which happens after onCreate, or the style is
        // ignored.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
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

        val viewDataBinding: DialogDestroyProfilerBinding =
            DialogDestroyProfilerBinding.inflate(inflater, container, false)

        // The binding's viewModel is the dialog's own lazy instance; this@ is needed because plain
        // viewModel here refers to the binding property.
        viewDataBinding.apply {
            viewModel = this@DestroyProfilerDialog.viewModel
        }

        viewModel.run {
            // Bound to the view lifecycle so the observer is removed in onDestroyView and not
            // registered twice on view recreation.
            eventLiveData.observe(viewLifecycleOwner, eventObserver)
        }

        // Required for LiveData bindings in the layout to update.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner

        return viewDataBinding.root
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

    override fun onViewDestroyed() {

    }
}
