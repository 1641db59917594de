/*
 * Kotlin wrappers that add named and default arguments to Java dashboard constructors and to one
 * CardFactory method, plus star-projected aliases for the generic observer types. Each wrapper
 * fixes the Java arguments that Kotlin callers never vary and passes the rest on in order. Totals
 * resolves to the Java constructor because it passes three arguments. In createNetworkCard, Kotlin
 * picks CardFactory's member of the same signature, since members take precedence over extensions.
 */
package app.dashboard

import android.view.View
import app.stats.db.Totals

// The names the dashboard's Kotlin files (TotalsCategorizer, ProfilerCategoryUpdater, MainFragment)
// use for the Java classes beside them. Kotlin cannot name the arguments of a Java constructor or
// method, so the calls with named arguments go through the functions below.

/** The observer TotalsCategorizer extends: [ThreatInfoObserver] of any type. */
typealias ThreatInfoObserverRef = ThreatInfoObserver<*>

/** The observer ProfilerCategoryUpdater works for: [TotalsObserver] of any type. */
typealias TotalsObserverRef = TotalsObserver<*>

/**
 * A dashboard card from its title, period label, value text, description, icon and background:
 * the [CardItem] constructor with no progress bar, no data and no holder (mask 448). A non-null
 * [labelVisibility] shows or hides the label line; otherwise the constructor decides it from the
 * value text.
 */
fun CardItem(
    title: Int,
    subTitle: Int,
    text: String?,
    secondaryText: Int,
    icon: Int,
    backgroundColor: Int,
    labelVisibility: Boolean? = null
): CardItem {
    // Ten arguments select the Java constructor rather than this function, which takes at most
    // seven.
    val item = CardItem(title, subTitle, text, secondaryText, icon, backgroundColor, 0, false, null, 448)
    if (labelVisibility != null) {
        // Applied after construction, so an explicit value overrides whatever the constructor
        // chose: false gives View.GONE even when the value text is non-empty.
        item.labelVisibility = if (labelVisibility) View.VISIBLE else View.GONE
    }
    return item
}

/** A totals row from its name and counts, dnssecSigned 0. */
fun Totals(name: String, count: Totals.Counts): Totals = Totals(name, count, 0)

/** [Totals.Counts] with named arguments. */
fun Counts(today: Int, total: Int, pastWeek: Int): Totals.Counts = Totals.Counts(today, total, pastWeek)

/**
 * The profiler card: [CardFactory.createNetworkCard] with named arguments. The card's icon and
 * "gathering" text follow the VPN state ([isVpnOn]); [isConnected] is the profiling flag (off
 * gives the "switch on" card, and the percentage shows only while it is on); [categoryName] is
 * the string resource of the top category, shown in place of the description.
 */
fun CardFactory.createNetworkCard(
    isVpnOn: Boolean,
    isConnected: Boolean,
    percentText: String?,
    categoryName: Int?
): CardItem = createNetworkCard(isVpnOn, isConnected, percentText, categoryName)
