package app.settings.livedata

import androidx.lifecycle.LiveData
import app.cache.usage.UsageCache

object SettingsLiveDataSource :
    EventSource {
    /**
     * Exposes the cache's counts subject itself, so every observer shares one stream.
     */
    override fun getCountsLiveData(): LiveData<LinkedHashMap<Long, Int>> {
        return UsageCache.countsSubject
    }

    fun getPairLiveData(): LiveData<Pair<Int, Long>> {
        return UsageCache.lastEventSubject
    }
}
