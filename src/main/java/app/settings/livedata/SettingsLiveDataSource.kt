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

    /** EventSource's name for the per-minute counts. */
    override fun getEventData(): LiveData<LinkedHashMap<Long, Int>> = getCountsLiveData()

    /** The name MainFragment reads the object under. */
    val instance: SettingsLiveDataSource
        get() = this
}
