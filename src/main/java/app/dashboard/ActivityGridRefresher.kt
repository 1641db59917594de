/*
 * Runnable that refreshes the first activity grid item: it copies the connection repository's
 * isConnected flag into the adapter's extendedOutline and redraws position 0, doing nothing when
 * the fragment has no view.
 */
package app.dashboard

import androidx.recyclerview.widget.RecyclerView
import app.network.ConnectionRepository
import app.dashboard.DashboardAdapter as ActivityGridAdapter
import com.lantavia.yonly.R

class ActivityGridRefresher(private val fragment: MainFragment) : Runnable {
    override fun run() {
        val rv = fragment.view?.findViewById<RecyclerView>(R.id.activityGridRv)
        if (rv != null) {
            val activityGridAdapter = rv.adapter as ActivityGridAdapter
            activityGridAdapter.extendedOutline = ConnectionRepository.INSTANCE.isConnected
            activityGridAdapter.notifyItemChanged(0)
        }
    }
}
