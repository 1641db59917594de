/*
 * Shows a list of apps with checkable rows, bound to WhitelistAppsViewModel through data binding.
 * A row click passes the tagged AppInfo to viewModel.onClick. The view model answers through three
 * streams: events (101 closes the screen, 102 opens the organize dialog), appUpdates (refreshes
 * matching rows) and apps (replaces the adapter's whole list). Pressing back saves through the
 * view model before the screen closes.
 */
package com.lantavia.yonly.settings.whitelist

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.CreatorViewModelFactory
import app.core.Event
import app.analytics.AnalyticsTracker
// logFeatureOpened is a member of the Java tracker's singleton INSTANCE.
import app.analytics.AnalyticsTracker.INSTANCE as AnalyticsTracker
import app.ui.binding.ListScreenBinding
import app.whitelist.AppInfo
import app.whitelist.WhitelistAdapter
import app.whitelist.WhitelistAppsViewModel
import app.whitelist.WhitelistViewModelFactory
import app.settings.organize.OrganizeAppsDialog
import app.ui.base.BaseActivity
import com.lantavia.yonly.R

class WhitelistAppsActivity : BaseActivity() {

  /**
   * Created on first access, which happens in onCreate once the binding exists; the factory chain
   * gets this activity as its argument.
   */
  private val viewModel by lazy {
    ViewModelProviders
      .of(this, CreatorViewModelFactory(WhitelistViewModelFactory(this))).get(WhitelistAppsViewModel::class.java)
  }

  private val eventObserver = Observer<Event<Int>> {
    // Events already marked handled are skipped, so a value delivered again does not close the
    // screen or open the dialog a second time.
    if (it != null && !it.handled) {
      when (it.contentIfNotHandled) {
        101 -> {
          finish()
          overridePendingTransition(R.anim.static_activity, R.anim.slide_out_down)
        }

        102 -> {
          showOrganizeDialog()
          AnalyticsTracker.logFeatureOpened("whitelist_apps", "organize_apps", "settings")
        }
      }
    }
  }

  private val appUpdatesObserver = Observer<Event<WhitelistAppsViewModel.AppUpdate>> {
    it?.takeIf { !it.handled }?.let {
      it.contentIfNotHandled.apply {
        // The cast relies on onCreate having set a WhitelistAdapter on this RecyclerView.
        val adapter = findViewById<RecyclerView>(R.id.appsRecyclerView).adapter as WhitelistAdapter
        // Every entry with the updated package name gets the new checked state
        adapter.apps.mapIndexed { index, item ->
          if (item.packageName == packageName) {
            item.isChecked = !updatedState
            adapter.notifyItemChanged(index)
          }
        }
      }
    }
  }

  private val clickListener = View.OnClickListener {
    (it?.tag as? AppInfo)?.also {
      viewModel.onClick(it.packageName, it.isChecked)
    }
  }

  private fun showOrganizeDialog() {
    val sortedBy = viewModel.showCheckable
    val orderedBy = viewModel.showAutoChecked

    val fm = supportFragmentManager
    val ft = fm.beginTransaction()
    val prev = fm.findFragmentByTag(ORGANIZE_DIALOG_TAG)
    // Removes an earlier dialog with the same tag in its own committed transaction, so that two
    // organize dialogs do not stack.
    if (prev != null) {
      ft.remove(prev)
      ft.commit()
    }
    val b = Bundle().apply {
      putBoolean(ARGS_SORT_BY, sortedBy)
      putBoolean(ARGS_ORDER_BY, orderedBy)
    }
    val fragment = OrganizeAppsDialog().apply {
      arguments = b
    }
    fragment.show(fm, ORGANIZE_DIALOG_TAG)
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // Runs after super.onBackPressed, while the activity instance is still alive, so the selection
    // is saved on the way out.
    viewModel.save()
    overridePendingTransition(R.anim.static_activity, R.anim.slide_out_down)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val binding = DataBindingUtil.setContentView<ListScreenBinding>(this, R.layout.activity_whitelist_apps)
    binding.viewModel = viewModel
    binding.lifecycleOwner = this
    viewModel.events.observe(this, eventObserver)
    viewModel.appUpdates.observe(this, appUpdatesObserver)

    binding.recyclerView.also {
      val adapter = WhitelistAdapter(clickListener)
      // The observer fills the adapter it holds directly, so it works whether or not the adapter
      // is attached yet.
      viewModel.apps.observe(this, AppsListObserver(adapter))
      it.adapter = adapter
      val dividerItemDecoration = DividerItemDecoration(this,
        DividerItemDecoration.VERTICAL).apply {
        ContextCompat.getDrawable(this@WhitelistAppsActivity, R.drawable.solid_separator)?.let {
          setDrawable(it)
        }
      }
      it.addItemDecoration(dividerItemDecoration)
      it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    AnalyticsTracker.logFeatureOpened("whitelist_apps", null, "settings")
  }

  /**
   * Replaces the whole list on each update and calls notifyDataSetChanged, because no diff against
   * the old list is computed.
   */
  class AppsListObserver(val adapter: WhitelistAdapter) : Observer<List<AppInfo>> {
    override fun onChanged(appsList: List<AppInfo>) {
      with(adapter) {
        apps.clear()
        apps.addAll(appsList)
        adapter.notifyDataSetChanged()
      }
    }
  }

  companion object {
    private const val ARGS_SORT_BY = "sort.by"
    private const val ARGS_ORDER_BY = "order.by"

    private const val ORGANIZE_DIALOG_TAG = "organize.dialog"

    const val NO_REQUEST = 0
  }
}
