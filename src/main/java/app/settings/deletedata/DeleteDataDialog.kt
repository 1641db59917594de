/*
 * Shows the delete-data dialog and turns the Int events of its fragment-scoped
 * DeleteReportsViewModel into dialog actions. The layout is inflated and bound in onCreateView,
 * which also starts observing the events, so the lazy view model is first created there. Code 101
 * only closes the dialog, 122 keeps it open, and any other code is passed to an activity-scoped
 * StepViewModel before closing, so the code is still held after the dialog is gone.
 */
package app.settings.deletedata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.CreatorViewModelFactory
import app.core.Event
import app.network.StepViewModel
// The Java factories are singletons held in their static INSTANCE fields.
import app.settings.deletedata.ReportStoreProvider.INSTANCE as ReportStoreProvider
import app.settings.deletedata.ReportsViewModelProvider.INSTANCE as ReportsViewModelProvider
import app.ui.base.BaseDialogFragment
import app.ui.binding.DialogDeleteDataBinding
import com.lantavia.yonly.R

class DeleteDataDialog : BaseDialogFragment() {

    private val deleteDataViewModel by lazy {
        ViewModelProviders.of(
            this,
            CreatorViewModelFactory(ReportsViewModelProvider)
        ).get(DeleteReportsViewModel::class.java)
    }

    /**
     * Scoped to the activity, so other fragments of that activity get the same StepViewModel. It
     * is null if no activity is attached on first access, and then the code is not forwarded.
     */
    private val deleteDataHandler by lazy {
        activity?.let { activity ->
            ViewModelProviders.of(
                activity,
                CreatorViewModelFactory(ReportStoreProvider)
            )[StepViewModel::class.java]
        }
    }

    private val deleteObserver = Observer<Event<Int>> {
        it?.getContentIfNotHandled()?.let { mode ->
            when (mode) {
                101 -> {
                    dismiss()
                }
                // the dialog can no longer be dismissed by the user
                122 -> {
                    dialog?.setCanceledOnTouchOutside(false)
                    dialog?.setCancelable(false)
                }
                else -> {
                    // The code is forwarded before dismissing. For example, mode 5 becomes
                    // setStep(5), and then the dialog closes.
                    deleteDataHandler?.setStep(mode)
                    dismiss()
                }
            }

        }
    }

    private lateinit var passwordBinding: DialogDeleteDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        passwordBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_delete_data,
            container,
            false
        )

        passwordBinding.viewModel = deleteDataViewModel
        // The observer is tied to the view's lifecycle, so it is removed when the view is
        // destroyed and a recreated view does not register it twice.
        deleteDataViewModel.events.observe(viewLifecycleOwner, deleteObserver)
        passwordBinding.setLifecycleOwner(viewLifecycleOwner)
        return passwordBinding.root
    }

    override fun onViewDestroyed() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
