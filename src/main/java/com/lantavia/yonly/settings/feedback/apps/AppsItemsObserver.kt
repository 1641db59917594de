/*
 * Forwards each non-null apps list to the adapter's setItems and ignores null updates.
 */
package com.lantavia.yonly.settings.feedback.apps

import androidx.lifecycle.Observer

class AppsItemsObserver(private val adapter: SupportAppAdapter) :
    Observer<List<AppInfo>> {

    override fun onChanged(packages: List<AppInfo>?) {
        packages?.let {
            adapter.setItems(it)
        }
    }
}
