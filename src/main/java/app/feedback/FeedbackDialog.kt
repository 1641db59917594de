/*
 * Shows feedback choices as a bottom sheet bound to its own FeedbackDialogViewModel. The "step"
 * argument picks support mode: step 3 turns it off and step 6 turns it on. The view model's events
 * go to DialogStepObserver, which dismisses the sheet and then starts a screen or sends an email.
 * showDialog keeps at most one instance under the "feedback.dialog" tag by removing the old one
 * first.
 */
package app.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.AppHelper
import app.core.AppUtils
import app.core.CreatorViewModelFactory
import app.core.Event
import app.feedback.FeedbackDialogProvider.INSTANCE as FeedbackDialogProvider
import app.ui.base.BaseDialogFragment
import app.ui.binding.DialogFeedbackBinding
import com.lantavia.yonly.R
import com.lantavia.yonly.settings.feedback.ImprovementActivity
import com.lantavia.yonly.settings.feedback.ReportBugActivity

class FeedbackDialog : BaseDialogFragment() {

    /**
     * Scoped to this fragment, so it is separate from the host activity's SupportDialogViewModel.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(
            this, CreatorViewModelFactory(FeedbackDialogProvider)
        ).get(FeedbackDialogViewModel::class.java)
    }

    private val stepObserver: Observer<Event<Int>> = DialogStepObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the dialog is created: BaseDialogFragment's onCreateDialog reads this
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            with(arguments!!.getInt("step")) {
        val viewModel = getViewModel()
        when (this) {
            3 -> viewModel.setSupportMode(false)
            6 -> viewModel.setSupportMode(true)
        }

        DialogFeedbackBinding.inflate(
                inflater, container, false
        ).apply { setItem(viewModel) }
            .apply { getViewModel().events.observe(viewLifecycleOwner, stepObserver) }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Empty override, so the base version is not reached from onDestroyView.
     */
    override fun onViewDestroyed() {
        
    }

    fun getViewModel(): FeedbackDialogViewModel = viewModelLazy.value

    private inner class DialogStepObserver : Observer<Event<Int>> {

        override fun onChanged(t: Event<Int>?) {
            if (t == null || t.handled) return
            val step = t.getContentIfNotHandled()!!
            when (step) {
                0 -> dismiss()

                // Steps 5 and 7 pass their own number to ImprovementActivity.
                5, 7 -> {
                    dismiss()
                    ImprovementActivity.start(requireActivity(), step, null)
                }

                8 -> {
                    dismiss()
                    // Started from the activity, so the result with request code 128 goes to the
                    // activity's onActivityResult.
                    AppUtils.startActivityWithAnimation(
                            requireActivity(), ReportBugActivity::class.java, 128
                    )
                }

                1 -> {
                    // The activity is taken before dismiss and used for the feedback email.
                    val activity = requireActivity()
                    AppHelper.sendFeedbackEmail(
                        activity, R.string.feedback_subject,
                        R.string.i_love_yonly, null
                    )
                    dismiss()
                }
            }
        }
    }

    /**
     * Event values this observer does not list are ignored, unlike in FeedbackActivity.
     */
    companion object {

        @JvmStatic
        fun showDialog(activity: FragmentActivity, step: Int) {
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()

            // Remove a feedback dialog that is still attached
            (fragmentManager.findFragmentByTag("feedback.dialog"))?.let { fragment ->
                transaction.remove(fragment)
                transaction.commit()
            }

            // For example, showDialog(activity, 6) creates a dialog whose onCreateView turns
            // support mode on.
            FeedbackDialog().apply { arguments = Bundle().apply { putInt("step", step) } }
                    .show(fragmentManager, "feedback.dialog")
        }
    }
}
