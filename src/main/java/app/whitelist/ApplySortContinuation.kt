package app.whitelist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reorders allApps in place on a background dispatcher, then republishes it; with no apps only
 * progress and apps are updated.
 */
internal suspend fun WhitelistAppsViewModel.applySortContinuation(
    orderBy: Boolean,
    sortBy: Boolean
) {
    progress.set(0)
    showAutoChecked = orderBy
    showCheckable = sortBy

    if (allApps.isNotEmpty()) {

        // Sorting a snapshot keeps the background work off the live list, which is only cleared
        // and refilled after sorting finishes.
        val items = allApps.toList()
        val sortedApps = withContext(Dispatchers.Default) {
            items.sortList(sortBy, orderBy)
        }

        allApps.clear()
        allApps.addAll(sortedApps)
    }
    progress.set(8)
    apps.value = allApps
}

/**
 * Sorts a copy of the list (headers included) the way SortAppsCoroutine does: by name when
 * [byName] is set, else by install date; ascending when [ascending] is set. The headers go back
 * at their group boundaries.
 */
@Suppress("UNCHECKED_CAST")
internal fun List<AppInfo>.sortList(byName: Boolean, ascending: Boolean): List<AppInfo> =
    SortAppsCoroutine(toMutableList(), byName, ascending, null).invokeSuspend(Unit) as List<AppInfo>
