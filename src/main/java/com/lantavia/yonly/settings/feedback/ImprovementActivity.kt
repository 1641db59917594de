/*
 * Reads a step number and an optional app name from the launching intent, hands them to a
 * SupportDialogViewModel, binds the layout to that view model, and then reacts to the integer
 * events it emits. Each event is consumed at most once through contentIfNotHandled. Depending on
 * its number, the activity returns a result and closes, just closes, sends a feedback email built
 * from the view model's title and body fields, or shows a toast. The companion's start writes the
 * same two extra keys that onCreate reads and launches the screen for a result.
 */
package com.lantavia.yonly.settings.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.CreatorViewModelFactory
import com.lantavia.yonly.Event
import com.lantavia.yonly.R
import app.ui.base.BaseActivity
import com.lantavia.yonly.databinding.ActivityImprovementBinding
import com.lantavia.yonly.sendFeedbackEmail
import com.lantavia.yonly.stepIntent

class ImprovementActivity : BaseActivity() {
    private val viewModel by lazy { ViewModelProviders.of(this, CreatorViewModelFactory(SupportDialogProvider))
        .get(SupportDialogViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the intent has no step extra, getIntExtra yields INVALID_STEP, so setStep then
        // receives Integer.MIN_VALUE; step is null only if intent itself is null.
        val step = intent?.getIntExtra(STEP_KEY, INVALID_STEP)
        val appName = intent?.getStringExtra(APP_NAME_KEY)

        // The step is pushed into the view model before the layout is bound, so the binding's
        // first read already sees the state that setStep produced.
        step?.let {
            viewModel.setStep(it, appName)
        }

        DataBindingUtil.setContentView<ActivityImprovementBinding>(this, R.layout.activity_improvement).apply {
            viewModel = this@ImprovementActivity.viewModel
        }
        (viewModel.events as LiveData<Event<Int>>).observe(this, eventObserver)
    }

    /**
     * This is a property initializer, so the observer exists from construction and is never null
     * when onCreate registers it.
     */
    private val eventObserver = Observer<Event<Int>> {
        val step = it.contentIfNotHandled ?: return@Observer
        // Step numbers not listed here are ignored and leave the screen open.
        when (step) {
            3, 6, 8, 9 -> {
                setResult(Activity.RESULT_OK, stepIntent(step))
                close()
            }
            0 -> {
                close()
            }
            13 -> {
                // The subject is either a string resource id or a ready string. For example,
                // titleId R.string.question gives R.string.ask_question, which is resolved below.
                // The first bug option uses the typed titleText instead. Any other title throws
                // IllegalStateException.
                val s = when (viewModel.titleId.get()) {
                    R.string.improvement -> R.string.suggest_improvement
                    R.string.question -> R.string.ask_question
                    R.string.first_option_report_bug -> viewModel.titleText.get().toString()
                    R.string.second_option_report_bug -> R.string.second_option_report_bug
                    R.string.third_option_report_bug -> R.string.third_option_report_bug
                    else -> throw IllegalStateException("Wrong message subject")
                }

                val subject = when (s) {
                    is Int -> getString(s)
                    else -> s as String
                }
                // Only the improvement title takes feedback_subject; every other accepted title
                // takes support_subject.
                val subjectText =
                        if (viewModel.titleId.get() == R.string.improvement) {
                            R.string.feedback_subject
                        }
                        else {
                            R.string.support_subject

                        }

                sendFeedbackEmail(this, subjectText, viewModel.bodyText.get(), subject)
                close()
            }

            // Step 14 only shows the empty-input toast and keeps the activity open for correction.
            14 -> {
                Toast.makeText(this@ImprovementActivity, R.string.empty_input, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val APP_NAME_KEY = "app.name"
        private const val STEP_KEY = "step"
        /**
         * Default for a missing step extra; it reaches setStep unchanged.
         */
        private const val INVALID_STEP = Integer.MIN_VALUE

        fun start(activity: Activity, step: Int, appName: String?) {
            val intent = Intent(activity, ImprovementActivity::class.java).apply {
                putExtra(STEP_KEY, step)
                // The app name extra is written only when it is non-null, so onCreate's
                // getStringExtra then returns null.
                appName?.let {
                    putExtra(APP_NAME_KEY, it)
                }
            }

            activity.apply {
                startActivityForResult(intent, 129)
                overridePendingTransition(R.anim.slide_in_up, R.anim.static_activity)
            }
        }
    }
}
