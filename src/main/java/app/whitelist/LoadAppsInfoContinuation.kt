package app.whitelist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Appends loaded apps to allApps without clearing it first, so calling this twice keeps the
 * earlier entries.
 */
internal suspend fun WhitelistAppsViewModel.loadAppsInfoContinuation() {
    progress.set(0)

    autoWhitelistedPackages.clear()
    autoWhitelistedPackages.addAll(repository.getAutoWhitelistedPackages())

    // Holds the same list instance, so adding to it fills allApps before it is published.
    val localApps = allApps

    val apps = withContext(Dispatchers.Default) {
        loadAppsCoroutine()
    }

    localApps.addAll(apps)
    progress.set(8)
    this@loadAppsInfoContinuation.apps.value = allApps
}
