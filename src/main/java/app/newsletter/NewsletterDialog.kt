/*
 * Shows a newsletter dialog whose layout depends on the step passed in its arguments: step 3
 * inflates the subscribe layout, and any other value inflates the thank-you layout. Both layouts
 * bind the same StatusViewModel, built lazily through CreatorViewModelFactory wrapping
 * RetryViewModelFactory. The view model's retryEvent is observed for the view's lifetime: 0
 * dismisses the dialog, and 4 opens it again at step 4 through showDialog. showDialog first
 * removes any fragment holding the newsletter.dialog tag, so the new dialog replaces the earlier
 * one under that tag.
 */
package app.newsletter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.CreatorViewModelFactory
import app.ui.base.BaseDialogFragment
import app.ui.binding.DialogSubscribeBinding
import app.ui.binding.DialogSubscribeThanksBinding
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.INSTANCE as AnalyticsTracker
import app.newsletter.RetryViewModelFactory.instance as RetryViewModelFactory
import com.lantavia.yonly.R

class NewsletterDialog : BaseDialogFragment() {

    /**
     * Created on first access in onCreateView and scoped to this fragment, so the same instance is
     * returned after a configuration change.
     */
    private val viewModel: StatusViewModel by lazy {
        val factory = RetryViewModelFactory
        ViewModelProviders.of(this, CreatorViewModelFactory(factory))[StatusViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme)

        // Source is optional, and the open is logged only when a source was passed.
        arguments?.getString("source")?.let {
            AnalyticsTracker.logFeatureOpened("newsletter", null, it)
        }
    }

    /**
     * Throws if the dialog has no arguments, because the step is read with !!; showDialog always
     * sets it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // step 3 asks the user to subscribe, any other step shows the thank-you layout
        val binding =
            when (arguments?.getInt("step")!!) {
                3 -> DialogSubscribeBinding.inflate(inflater, container, false).apply {
                    model = viewModel
                }
                else -> DialogSubscribeThanksBinding.inflate(inflater, container, false).apply {
                    // this@NewsletterDialog is needed because inside apply, viewModel refers to
                    // the binding's own field.
                    viewModel = this@NewsletterDialog.viewModel
                }
            }

        // Tied to viewLifecycleOwner, so the observer is dropped with the view and a rebuilt view
        // does not add a second one.
        viewModel.retryEvent.observe(viewLifecycleOwner, stateObserver)

        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewDestroyed() {
    }

    /**
     * Initialised when the fragment is constructed, before onCreateView reads it, even though it
     * is declared below that method.
     */
    private val stateObserver = NewsletterStateObserver()

    inner class NewsletterStateObserver : Observer<app.core.Event<Int>> {
        override fun onChanged(t: app.core.Event<Int>?) {
            // The handled check skips an event already consumed, such as the last value LiveData
            // delivers again to a new observer.
            if (t != null && !t.handled) {
                t.getContentIfNotHandled()?.let {
                    // 0 closes the dialog, 4 moves on to the thank-you step
                    when (it) {
                        0 -> {
                            dismiss()
                        }

                        4 -> {
                            // showDialog removes whatever fragment holds the shared tag, normally
                            // this one, and then shows the thank-you step.
                            showDialog(requireActivity(), 4)
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun showDialog(
            activity: FragmentActivity,
            stepAfterSubscribe: Int,
            source: String? = null
        ) {
            val supportFragmentManager: FragmentManager = activity.supportFragmentManager

            val transaction = supportFragmentManager.beginTransaction()
            val prev: Fragment? = supportFragmentManager.findFragmentByTag("newsletter.dialog")
            // The removal is committed in its own transaction before show commits another, so the
            // old dialog leaves and the new one takes the tag.
            if (prev != null) {
                transaction.remove(prev)
                transaction.commit()
            }

            val newsletterDialog = NewsletterDialog().apply {

                val args = Bundle()
                args.putInt("step", stepAfterSubscribe)
                source?.let { args.putString("source", it) }

                arguments = args
            }
            newsletterDialog.show(supportFragmentManager, "newsletter.dialog")
        }

        /** KnowledgeFragment's name for [showDialog]. */
        @JvmStatic
        @JvmOverloads
        fun show(activity: FragmentActivity, stepAfterSubscribe: Int, source: String? = null) {
            showDialog(activity, stepAfterSubscribe, source)
        }
    }
}
