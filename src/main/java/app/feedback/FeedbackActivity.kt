/*
 * Runs the feedback flow as a loop: StepObserver opens a dialog or screen for each step, those
 * screens send a next step back through onActivityResult, and that step goes into the
 * activity-scoped SupportDialogViewModel, which hands it to StepObserver again. Steps travel on
 * resultCode. App names from AppsActivity travel on message, which TitleObserver turns into a
 * step-12 ImprovementActivity launch.
 */
package app.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.AppUtils
import app.core.CreatorViewModelFactory
import app.core.Event
import app.feedback.FeedbackInfoProvider.INSTANCE as FeedbackInfoProvider
import app.support.list.SupportDialogViewModel
import app.ui.base.BaseActivity
import com.lantavia.yonly.settings.feedback.ImprovementActivity
import com.lantavia.yonly.settings.feedback.ReportBugActivity
import com.lantavia.yonly.settings.feedback.apps.AppsActivity

abstract class FeedbackActivity : BaseActivity() {

    /**
     * Built on first getViewModel call; scoping to this activity keeps one instance across
     * configuration changes.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(
            this, CreatorViewModelFactory(FeedbackInfoProvider)
        ).get(SupportDialogViewModel::class.java)
    }

    private val stepObserver: Observer<Event<Int>> = StepObserver()
    private val titleObserver: Observer<Event<String>> = TitleObserver()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val viewModel = getViewModel()
        // A missing "step" extra reads as Int.MIN_VALUE, which no branch below acts on.
        when (requestCode) {
            // Result of AppsActivity
            127 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val nextStep = data.getIntExtra("step", Int.MIN_VALUE)
                if (nextStep == 8) {
                    // Step 8 loops back into StepObserver, which opens ReportBugActivity with
                    // request code 128.
                    viewModel.resultCode.value = Event(nextStep)
                } else if (nextStep == 12) {
                    val appName = data.getStringExtra("app.name")
                    // A step-12 result without an app name is dropped.
                    if (appName != null) {
                        viewModel.message.value = Event(appName)
                    }
                }
            }

            // Results of the other feedback screens
            128, 129, 130 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val nextStep = data.getIntExtra("step", Int.MIN_VALUE)
                if (nextStep != Int.MIN_VALUE) viewModel.resultCode.setValue(Event(nextStep))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this activity's lifecycle, so events arrive only while it is started.
        getViewModel().resultCode.observe(this, stepObserver)
        getViewModel().message.observe(this, titleObserver)
    }

    private fun getViewModel(): SupportDialogViewModel = viewModelLazy.value

    /**
     * Step 116 from a feedback screen: a support request. Screens that offer support act on it;
     * here it needs nothing more.
     */
    open fun onSupportRequested() {
    }

    private inner class StepObserver : Observer<Event<Int>> {

        override fun onChanged(t: Event<Int>?) {
            // Skips null and already-handled events, so a step runs its screen once.
            if (t == null || t.handled) return
            val step = t.getContentIfNotHandled()!!
            when (step) {
                3 -> FeedbackDialog.showDialog(this@FeedbackActivity, 3)
                6 -> FeedbackDialog.showDialog(this@FeedbackActivity, 6)
                116 -> onSupportRequested()
                // The 127 and 128 request codes make these results come back to onActivityResult
                // above.
                9 -> AppUtils.startActivityWithAnimation(this@FeedbackActivity, AppsActivity::class.java, 127)
                8 -> AppUtils.startActivityWithAnimation(this@FeedbackActivity, ReportBugActivity::class.java, 128)
                // Steps 10 and 11 pass their own number and no message.
                10 -> ImprovementActivity.start(this@FeedbackActivity, 10, null)
                11 -> ImprovementActivity.start(this@FeedbackActivity, 11, null)
                else -> throw IllegalArgumentException("Wrong value!")
            }
        }
    }

    private inner class TitleObserver : Observer<Event<String>> {

        override fun onChanged(t: Event<String>?) {
            if (t == null || t.handled) return
            val message = t.getContentIfNotHandled()
            // Step 12 carries the app name from the AppsActivity result.
            ImprovementActivity.start(
                this@FeedbackActivity, 12, message
            )
        }
    }
}
