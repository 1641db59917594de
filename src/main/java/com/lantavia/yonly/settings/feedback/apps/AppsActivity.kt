/*
 * Lists apps from a SupportViewModel in a RecyclerView and returns the outcome to the caller as an
 * activity result. The adapter is given the view model, and its rows are refreshed through
 * AppsItemsObserver whenever apps emits a list. Two one-shot streams end the screen. From events,
 * 8 returns RESULT_OK with step 8 and 0 returns resultCode. Picking an app through selectedApp
 * returns step 12 with the app's name.
 */
package com.lantavia.yonly.settings.feedback.apps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.CreatorViewModelFactory
import com.lantavia.yonly.Event
import com.lantavia.yonly.R
import app.ui.base.BaseActivity
import com.lantavia.yonly.databinding.ActivitySupportAppsBinding

class AppsActivity : BaseActivity() {
    private val viewModel by lazy { ViewModelProviders.of(this, CreatorViewModelFactory(SupportViewModelFactory))
        .get(SupportViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivitySupportAppsBinding>(this, R.layout.activity_support_apps).apply {
            model = viewModel
        }
        // The list is found through the binding root by the itemRV id, and it receives its adapter
        // and a vertical LinearLayoutManager.
        with (binding.root.findViewById<RecyclerView>(R.id.itemRV)) {
            this.adapter = SupportAppAdapter(viewModel).apply {
                (viewModel.apps as LiveData<List<AppInfo>>).observe(this@AppsActivity, AppsItemsObserver(this))
            }
            layoutManager = LinearLayoutManager(context)
        }
        (viewModel.events as LiveData<Event<Int>>).observe(this, feedbackObserver)
        (viewModel.selectedApp as LiveData<Event<AppInfo>>).observe(this, appObserver)
    }

    private val feedbackObserver = Observer<Event<Int>> {
        val step: Int = it.contentIfNotHandled ?: return@Observer
        when (step) {
            8 -> {
                setResult(Activity.RESULT_OK, Intent().apply { putExtra(STEP_KEY, step) })
                close()
            }
            0 -> {
                // resultCode is 0, the same value as Activity.RESULT_CANCELED, and no data intent
                // is attached.
                setResult(resultCode)
                close()
            }
        }
    }

    private val appObserver = Observer<Event<AppInfo>> {
        val app: AppInfo = it.contentIfNotHandled ?: return@Observer
        // Step 12 marks an app choice. The name extra is added only when the app's name is
        // non-null.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(STEP_KEY, 12)
            app.name?.let { name -> putExtra(APP_NAME_KEY, name) }
        })

        close()
    }

    companion object {
        /**
         * These keys are the same strings that ImprovementActivity reads as its step and app name
         * extras.
         */
        private const val STEP_KEY = "step"
        private const val APP_NAME_KEY = "app.name"

        const val resultCode = 0
    }
}
