/*
 * Shows the bug-report options layout bound to an OptionsViewModel and listens to the view model's
 * integer events, handling each one at most once. Steps 6, 9, 10 and 11 set RESULT_OK with
 * stepIntent(step) before closing. Step 0 closes without setting a result, and any other value is
 * ignored.
 */
package com.lantavia.yonly.settings.feedback

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.CreatorViewModelFactory
import com.lantavia.yonly.Event
import com.lantavia.yonly.R
import app.ui.base.BaseActivity
import com.lantavia.yonly.databinding.ActivityReportBugBinding
import com.lantavia.yonly.stepIntent

class ReportBugActivity : BaseActivity() {
    private val viewModel by lazy { ViewModelProviders.of(this, CreatorViewModelFactory(OptionsViewModelProvider))
        .get(OptionsViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DataBindingUtil.setContentView<ActivityReportBugBinding>(this, R.layout.activity_report_bug).apply {
            // The layout's binding variable is named imageModel, and it receives this view model.
            imageModel = viewModel
        }

        (viewModel.events as LiveData<Event<Int>>).observe(this, eventObserver)
    }

    private val eventObserver = Observer<Event<Int>> {
        // An event that was already handled yields null here and is skipped.
        val step : Int = it.contentIfNotHandled ?: return@Observer
        when (step) {
            6, 9, 10, 11 -> {
                setResult(Activity.RESULT_OK, stepIntent(step))
                close()
            }
            0 -> {
                close()
            }
        }
    }

    companion object {
        const val resultCode = 0
    }
}
