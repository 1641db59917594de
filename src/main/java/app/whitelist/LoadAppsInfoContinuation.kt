package app.whitelist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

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

/**
 * The list LoadAppsCoroutine builds (the selectable installed apps, sorted, with the two
 * headers), computed on the calling thread.
 */
@Suppress("UNCHECKED_CAST")
internal fun WhitelistAppsViewModel.loadAppsCoroutine(): List<AppInfo> =
    LoadAppsCoroutine(this, null).invokeSuspend(Unit) as List<AppInfo>

/**
 * The coroutine body WhitelistAppsViewModel launches in its scope when it is created: runs
 * [loadAppsInfoContinuation]. The continuation argument is that of the compiled form and unused.
 */
class LoadAppsInfoContinuation(
    private val viewModel: WhitelistAppsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadAppsInfoContinuation()
    }
}
