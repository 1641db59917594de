/*
 * Lets the user pick two sort flags for the whitelist and applies them to the app list when the
 * dialog closes. The flags live in a fragment-scoped WhitelistState, which is seeded from the
 * arguments in onCreateView and bound to the layout. Event 101 from that state dismisses the
 * dialog. onDismiss then reads both flags and launches applySortContinuation on the
 * activity-scoped WhitelistAppsViewModel, whose own scope runs the sort after the dialog is gone.
 */
package app.settings.organize

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import app.core.CreatorViewModelFactory
import app.core.Event
// The Java factory is a singleton held in its static INSTANCE field.
import app.settings.organize.WhitelistDetailsProvider.INSTANCE as WhitelistDetailsProvider
import app.ui.base.BaseDialogFragment
import app.ui.binding.DialogOrganizeAppsBinding
import app.whitelist.WhitelistAppsViewModel
import app.whitelist.applySortContinuation
import com.lantavia.yonly.R
import kotlinx.coroutines.launch

class OrganizeAppsDialog : BaseDialogFragment() {

    private val organizeViewModel by lazy {
        ViewModelProviders.of(
            this,
            CreatorViewModelFactory(WhitelistDetailsProvider)
        )
            .get(WhitelistState::class.java)
    }

    /**
     * Created on first use, which is in onDismiss. It throws if the fragment has no activity by
     * then.
     */
    private val appsViewModel by lazy {
        activity?.let { activity ->
            ViewModelProviders.of(
                activity,
                CreatorViewModelFactory(WhitelistViewModelProvider(activity))
            )[WhitelistAppsViewModel::class.java]
        } ?: throw Exception("Invalid activity")
    }

    /**
     * Event 101 closes the dialog, which in turn runs onDismiss. Any other value is ignored.
     */
    private val sortObserver = Observer<Event<Int>> {
        it?.getContentIfNotHandled()?.let {
            if (it == 101) {
                dismiss()
            }
        }
    }

    private lateinit var organizeBinding: DialogOrganizeAppsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        organizeBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_organize_apps,
            container,
            false
        )

        // Bundle.getBoolean returns false for a missing key, so true is the default only when
        // there are no arguments at all. A bundle without "sort.by" gives false.
        organizeViewModel.showCheckable.set(
            arguments?.getBoolean("sort.by") ?: true
        )

        organizeViewModel.showAutoChecked.set(
            arguments?.getBoolean("order.by") ?: true
        )

        organizeBinding.viewModel = organizeViewModel

        organizeViewModel.events.observe(viewLifecycleOwner, sortObserver)

        organizeBinding.setLifecycleOwner(viewLifecycleOwner)
        return organizeBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        with(appsViewModel) {
            // Both flags are read here, before the launch, so the sort uses the values held at
            // dismissal. "sort.by" feeds sortBy and "order.by" feeds orderBy.
            val sortBy = organizeViewModel.showCheckable.get()
            val orderBy = organizeViewModel.showAutoChecked.get()
            // Inside with, viewModelScope resolves to the scope of appsViewModel, so the coroutine
            // outlives this dialog.
            viewModelScope.launch {
                applySortContinuation(
                    orderBy,
                    sortBy
                )
            }
        }
    }

    override fun onViewDestroyed() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
