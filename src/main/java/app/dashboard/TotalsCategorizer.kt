/*
 * Builds the tracker and critical-threat cards from per-category totals and hands them to the view
 * model on the main dispatcher. TotalsCategorizer drops browsing and groups the remaining
 * categories into TRACKERS or CRITICAL. It then sums each group's counts, chooses which period to
 * show and creates a CardItem per group. ThreatInfoAction is the suspend block that runs it with
 * the loaded totals.
 */
package app.dashboard

import app.dashboard.CardFactory.CardType
import app.dashboard.CardFactory.Period
import app.dashboard.ThreatInfoObserverRef as ThreatInfoObserver
import app.network.CompactNumberFormatter
import app.stats.db.Totals
import app.dashboard.Counts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dashboard.CardFactory.INSTANCE as CardFactory
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun ThreatInfoObserver.TotalsCategorizer(
    threats: List<Totals>,
    observer: ThreatInfoObserver
) {
    val vm = observer.owner.viewModel
    val isVpnOn = vm.vpnState.value!!
    // Categories not listed in the when get a null key and are removed before summing, so only
    // these two card types can appear.
    val displayMap: Map<CardType, CardItem?> = threats
        .filter { it.name != "browsing" }
        .groupBy {
            when (it.name) {
                "adsnetwork",
                "trackers" ->
                    CardType.TRACKERS

                "phishing",
                "pua",
                "fraud",
                "miner",
                "malware" ->
                    CardType.CRITICAL
                else -> null
            }
        }
        .filter { it.key != null }
        .mapKeys { it.key!! }
        .mapValues { (_, list) ->
            val name = list.first().name
            // Each count is summed across the group: for example, trackers today 2 and adsnetwork
            // today 3 give 5. The group keeps the first entry's name.
            val today = list.sumOf { it.count.today }
            val total = list.sumOf { it.count.total }
            val pastWeek = list.sumOf { it.count.pastWeek }
            Totals(
                name = name,
                count = Counts(
                    today = today,
                    total = total,
                    pastWeek = pastWeek,
                )
            )
        }
        .mapValues { (_, it) ->

            val cardType = CardFactory.cardTypeFromKey(it.name)!!

            var period: Period = Period.LIFETIME
            var count: Int? = null


            // Non-privacy cards show the most recent non-zero period. For example, today 0, past
            // week 4 and total 10 shows 4 for the past week. All zeros show the card's placeholder
            // text instead of a number.
            if (cardType !== CardType.PRIVACY) {
                when {
                    (it.count.today > 0) -> {
                        count = it.count.today
                        period = Period.TODAY
                    }
                    (it.count.pastWeek > 0) -> {
                        count = it.count.pastWeek
                        period = Period.PAST_WEEK
                    }
                    (it.count.total == 0) -> {
                        count = null // use placeholder
                        period = Period.LIFETIME
                    }
                    else -> {
                        count = it.count.total
                        period = Period.LIFETIME
                    }
                }
            } else {
                // Privacy cards always show today's count, even when it is zero.
                count = it.count.today
                period = Period.TODAY
            }
            // A null count falls back to the placeholder; otherwise the number is formatted with
            // CompactNumberFormatter.format2.
            CardItem(
                title = CardFactory.getTitleRes(cardType),
                subTitle = CardFactory.getPeriodLabelRes(
                    cardType,
                    period
                ),
                text = count?.let { num -> CompactNumberFormatter.format2(num.toLong()) } ?: CardFactory.getPlaceholderText(
                    cardType
                ),
                secondaryText = CardFactory.getDescriptionResId(
                    cardType
                ),
                icon = CardFactory.getIconRes(cardType, isVpnOn),
                backgroundColor = CardFactory.getBackgroundColorRes(cardType)
            )
        }


    // Only the view model update runs on the main dispatcher; grouping and formatting stay on the
    // calling context.
    withContext(Dispatchers.Main) { vm.updateCards(displayMap) }

}

/**
 * The coroutine block ThreatInfoObserver launches with the loaded totals: [TotalsCategorizer].
 */
class ThreatInfoAction(
    private val threats: List<Totals>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val observer: ThreatInfoObserver
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observer.TotalsCategorizer(threats, observer)
}
