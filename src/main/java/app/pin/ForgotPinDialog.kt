/*
 * Shows the forgot-PIN dialog bound to a ForgotPinViewModel and reacts to the integer events that
 * view model posts. Codes 101 and 105 are handled inside the dialog. Any other code is passed to
 * the StepViewModel of the hosting activity, and then the dialog closes. The host view model is
 * obtained from the activity's ViewModelProviders, so the activity and the dialog share one
 * instance.
 */
package app.pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.CreatorViewModelFactory
import app.network.StepViewModel
// The Java factories are singletons held in their static `instance` fields.
import app.pin.ForgotPinViewModelFactory.instance as ForgotPinViewModelFactory
import app.pin.PinRepositoryFactory.instance as PinRepositoryFactory
import app.ui.base.BaseDialogFragment
import app.ui.binding.DialogForgotPinBinding
import com.lantavia.yonly.R

class ForgotPinDialog : BaseDialogFragment() {

    private val viewModel: ForgotPinViewModel by lazy {
        val factory = ForgotPinViewModelFactory
        ViewModelProviders.of(this, CreatorViewModelFactory(factory))[ForgotPinViewModel::class.java]
    }

    /**
     * Null when the fragment has no activity; in that case other codes only dismiss the dialog.
     */
    private val hostViewModel: StepViewModel? by lazy {
        activity?.let {
            ViewModelProviders.of(it,
                CreatorViewModelFactory(PinRepositoryFactory)
            )[StepViewModel::class.java]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogForgotPinBinding.inflate(inflater, container, false)
        binding.model = viewModel
        // Observed with the view's lifecycle, so events stop reaching a destroyed view.
        viewModel.events.observe(viewLifecycleOwner, observer)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewDestroyed() {
    }

    private val observer: Observer<app.core.Event<Int>> = Observer {

        if (it != null && !it.handled) {
            // 101 closes, 105 makes the dialog modal, anything else is handed to the host screen
            when (val data = it.getContentIfNotHandled() ?: return@Observer) {
                101 -> { dismiss() }
                105 -> {
                    // After this, neither an outside touch nor the back key cancels the dialog.
                    dialog?.setCanceledOnTouchOutside(false)
                    dialog?.setCancelable(false)
                }
                else -> { hostViewModel?.setStep(data)
                    dismiss()
                }
            }
        }
    }
}
