/*
 * Turns a categories result into the profiler card. ProfilerCategoryUpdater builds a chart entry
 * from non-empty totals data. On the main dispatcher it then gives the view model a network card
 * built from the VPN state, the connection state and, when an entry exists, its percentage and
 * name. TotalsCoroutine wraps this as a suspend block taking a CoroutineScope.
 */
package app.dashboard

import app.core.AppUtils
import app.dashboard.TotalsObserverRef as TotalsObserver
import app.data.Resource
import app.stats.db.Totals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dashboard.CardFactory.INSTANCE as CardFactory
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ProfilerCategoryUpdater(
    private val parent: TotalsObserver,
    private val profile: Resource<List<Totals>>?
) {
    suspend fun update() {
        // A null result, null data or an empty list all leave chartEntry null, which produces the
        // card without a percentage or category.
        val chartEntry = profile
            ?.data
            ?.takeIf { it.isNotEmpty() }
            ?.let { AppUtils.buildCategoryChart(it) }

        if (chartEntry == null) {
            // vpnState must hold a value here, or the non-null assertion throws.
            withContext(Dispatchers.Main) {
                with(parent.viewModel) {
                    setProfilerCard(
                        CardFactory.createNetworkCard(
                            isVpnOn = vpnState.value!!,
                            isConnected = repository.hasConnection(),
                            percentText = null,
                            categoryName = null
                        )
                    )
                }
            }
        } else {
            // The percentage is truncated rather than rounded, so 42.7 becomes the text 42.
            withContext(Dispatchers.Main) {
                with(parent.viewModel) {
                    setProfilerCard(
                        CardFactory.createNetworkCard(
                            isVpnOn = vpnState.value!!,
                            isConnected = repository.hasConnection(),
                            percentText = chartEntry.percentage.toInt().toString(),
                            categoryName = chartEntry.name
                        )
                    )
                }
            }
        }
    }
}

/**
 * The coroutine block TotalsObserver launches with each categories result: [ProfilerCategoryUpdater].
 */
class TotalsCoroutine(
    private val parent: TotalsObserver,
    private val profile: Resource<List<Totals>>?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ProfilerCategoryUpdater(parent, profile).update()
}
