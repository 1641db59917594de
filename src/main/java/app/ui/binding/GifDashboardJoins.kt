/*
 * Extension members that give the GIF dashboard binding the names it calls on the view model, the
 * state store and the analytics sink. Each forwards straight to the member that does the work.
 */
package app.ui.binding

import androidx.lifecycle.LiveData
import app.analytics.AnalyticsSink
import app.core.YonlyStateStore
import app.dashboard.DashboardViewModel

// The names GifDashboardBinding (gif_area) uses on the dashboard's view model and its
// collaborators, handed on to the members that hold them.

/** The GIF and its fallback image: DashboardViewModel's combinedStatus. */
val DashboardViewModel.combinedStatusLive: LiveData<*>
    get() = combinedStatus

/** The GIF card's "safe" action clears the last block reason ([YonlyStateStore.setLastThreat]). */
fun YonlyStateStore.update(threatType: String?) {
    setLastThreat(threatType)
}

/** ... and the count of new critical threats ([YonlyStateStore.reset]). */
fun YonlyStateStore.refresh() {
    reset()
}

/** logEvent(feature, method, result) as AnalyticsTracker.logEvent has it: logFeatureUsed. */
fun AnalyticsSink.logEvent(feature: String, method: String, result: String) {
    // The two nulls fill logFeatureUsed's second and third parameters, which this three-argument
    // form has no values for.
    logFeatureUsed(feature, null, null, method, result)
}
