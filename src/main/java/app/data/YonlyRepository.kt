package app.data

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.activity.db.DayActivity
import app.analytics.AnalyticsTracker
import app.api.request.NewsletterParams
import app.api.request.ParamsWithOffset
import app.api.request.RequestBody
import app.api.request.ToggleStateParams
import app.api.request.TopParams
import app.api.response.DetectionItem
import app.api.response.ListResponseBody
import app.api.response.TopItem
import app.api.response.TotalsResponseBody
import app.core.AppExecutors
import app.core.AppPreferences
import app.core.Event
import app.core.VpnSettings
import app.lorvinex.LorviNex
import app.dashboard.CardFactory
import app.gifs.BlockCategories
import app.jobs.JobSetup
import app.network2.ApiResponse
import app.network2.YonlyApi
import app.scheduler.TaskScheduler
import app.statistics.Statistics
import app.stats.db.SumTotal
import app.stats.db.SummaryTuple
import app.stats.db.Totals
import com.lantavia.yonly.R
import com.lantavia.yonly.data.database.YonlyDatabase
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Repository singleton. The lateinit fields must be assigned before any member that reads them is
 * called, otherwise the access throws UninitializedPropertyAccessException.
 */
object YonlyRepository : TenorGifRepository {

    lateinit var settingsManager: AppPreferences
    lateinit var context: Context
    lateinit var appExecutors: AppExecutors
    lateinit var yonlyService: YonlyApi
    lateinit var yonlyDb: YonlyDatabase
    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
     */
    private const val FIVE_MINUTES: Long = 1000 * 60 * 5

    /**
     * Last totals list from the server, kept only in memory and always guarded by lock.
     */
    private val cachedTotals = ArrayList<Totals>()
    private val lock = Any()
    private val profilingEvents = MutableLiveData<Event<Int>>()
    val profilingState = MutableLiveData<Boolean>()
    /**
     * Zero means no totals request has been made yet, so the first shouldFetch always fetches.
     */
    private var lastTotalsFetchTime: Long = 0
    private var profilingChangeTime: Long = 0

    fun getProfilingState(): LiveData<Boolean> {
        return profilingState
    }

    /**
     * Only the two summary card types are backed by a query; any other type throws.
     */
    fun observeTypeTotals(type: CardFactory.CardType): LiveData<SummaryTuple> {
        return when (type) {
            CardFactory.CardType.TODAY_SUMMARY -> {
                yonlyDb.totalsDao.todays(BlockCategories.Categories.todayCategories)
            }
            CardFactory.CardType.ANOMALIES_SUMMARY -> {
                yonlyDb.totalsDao.pastWeek(BlockCategories.Categories.pastWeekCategories)
            }
            else -> {
                throw IllegalArgumentException("Wrong type")
            }
        }
    }

    fun observeTopAdsAndTrackers(refresh: Boolean): LiveData<Resource<List<TopItem>>> {
        return object :
            NetworkBoundResource<List<TopItem>, List<ListResponseBody<TopItem>>>(appExecutors) {
            override fun saveCallResult(items: List<ListResponseBody<TopItem>>) {
                // Batch entries without a result are dropped, so one failed sub-request does not
                // discard the other.
                val categories = items.filter {
                    it.result != null
                }.map {
                    // request id 1 holds the trackers, request id 2 the ads
                    val category = when (it.id) {
                        // Request id 2 (ads) is stored under category 1 and id 1 (trackers) under
                        // category 0. These ids must match the ones set in createCall.
                        2 -> 1
                        1 -> 0
                        else -> throw IllegalArgumentException("Wrong request ID")
                    }

                    category to it.result!!
                }.toMap()

                // If both sub-requests failed, nothing is written, so the cached top lists stay as
                // they are.
                if (categories.isEmpty()) {
                    return
                }

                yonlyDb.topDao.insertDetectionsByCategory(categories)
            }

            /**
             * The cached rows are ignored here; a network call happens only when the caller asks
             * for a refresh.
             */
            override fun shouldFetch(data: List<TopItem>?): Boolean {
                return refresh
            }

            override fun loadFromDb(): LiveData<List<TopItem>> {
                return yonlyDb.topDao.allTop
            }

            override fun createCall(): LiveData<ApiResponse<List<ListResponseBody<TopItem>>>> {
                val batch = mutableListOf<RequestBody>()
                // Each request id must stay unique within the batch, because saveCallResult maps
                // responses back by id.
                batch.add(
                    RequestBody(
                        "get_top_ads", 2,
                        params = TopParams(
                            nimbusUuid = VpnSettings.getNimbusUuid(),
                            limit = 20
                        )
                    )
                )
                batch.add(
                    RequestBody(
                        "get_top_trackers", 1,
                        params = TopParams(
                            nimbusUuid = VpnSettings.getNimbusUuid(),
                            limit = 20
                        )
                    )
                )

                return yonlyService.liveConnectBatch(batch)
            }
        }.asLiveData()
    }

    fun observeDetectionCategories(): LiveData<List<DetectionItem>> {
        return yonlyDb.detectionCategoryDao.getAll()
    }

    fun observeAdsAndTrackersTotals(): LiveData<SumTotal> {
        return yonlyDb.totalsDao.adsAndTrackers()
    }

    override fun observeThreatTotals(): LiveData<SumTotal> {
        return yonlyDb.totalsDao.threats()
    }


    fun loadDetections(category: String) {
        // Runs on the parallel executor, so several categories can load at the same time.
        appExecutors.parallelExecutor().execute(DetectionsLoader(category))
    }


    fun observeActivityGraph(
        shouldRefresh: Boolean,
        descending: Boolean
    ): LiveData<Resource<List<DayActivity>>> {
        return object :
            NetworkBoundResource<List<DayActivity>, ListResponseBody<DayActivity>>(appExecutors) {
            override fun saveCallResult(item: ListResponseBody<DayActivity>) {
                val days = item.result

                // A response without a result leaves the stored graph unchanged.
                days?.also {
                    yonlyDb.activityGraphDao.insertDaysActivity(it)
                }
            }

            override fun shouldFetch(data: List<DayActivity>?): Boolean {
                return shouldRefresh
            }

            override fun loadFromDb(): LiveData<List<DayActivity>> {
                // The same stored rows are returned either in ascending or descending order.
                return if (descending) {
                    yonlyDb.activityGraphDao.activityGraphDesc()
                } else {
                    yonlyDb.activityGraphDao.activityGraph()
                }
            }

            override fun createCall(): LiveData<ApiResponse<ListResponseBody<DayActivity>>> {
                return yonlyService.liveConnectStatus(
                    RequestBody(
                        "get_activity_graph",
                        params = ParamsWithOffset(VpnSettings.getNimbusUuid())
                    )
                )
            }
        }.asLiveData()
    }


    override fun getFavoriteGifs(refresh: Boolean): LiveData<Resource<List<Totals>>> {
        return object :
            NetworkBoundResource<List<Totals>, TotalsResponseBody>(appExecutors) {
            override fun saveCallResult(item: TotalsResponseBody) {
                val resource = item.result

                resource?.also {
                    val list = mutableListOf<Totals>()
                    // Only counters the server actually sent become rows. A missing category keeps
                    // whatever row the database already has, unless insertTotals replaces the
                    // whole table.
                    if (it.adsNetwork != null) {
                        list.add(
                            Totals(
                                "adsnetwork",
                                Totals.Counts(
                                    today = it.adsNetwork!!.today,
                                    total = it.adsNetwork!!.total,
                                    pastWeek = it.adsNetwork!!.pastWeek,
                                )
                            )
                        )
                    }

                    if (it.trackers != null) {
                        list.add(
                            Totals(
                                "trackers",
                                Totals.Counts(
                                    today = it.trackers!!.today,
                                    total = it.trackers!!.total,
                                    pastWeek = it.trackers!!.pastWeek
                                )
                            )
                        )
                    }
                    if (it.pua != null) {
                        list.add(
                            Totals(
                                "pua",
                                Totals.Counts(
                                    today = it.pua!!.today,
                                    total = it.pua!!.total,
                                    pastWeek = it.pua!!.pastWeek
                                )
                            )
                        )
                    }
                    if (it.miner != null) {
                        list.add(
                            Totals(
                                "miner",
                                Totals.Counts(
                                    today = it.miner!!.today,
                                    total = it.miner!!.total,
                                    pastWeek = it.miner!!.pastWeek
                                )
                            )
                        )
                    }
                    if (it.fraud != null) {
                        list.add(
                            Totals(
                                "fraud",
                                Totals.Counts(
                                    today = it.fraud!!.today,
                                    total = it.fraud!!.total,
                                    pastWeek = it.fraud!!.pastWeek
                                )
                            )
                        )
                    }
                    if (it.phishing != null) {
                        list.add(
                            Totals(
                                "phishing",
                                Totals.Counts(
                                    today = it.phishing!!.today,
                                    total = it.phishing!!.total,
                                    pastWeek = it.phishing!!.pastWeek
                                )
                            )
                        )
                    }
                    if (it.malware != null) {
                        list.add(
                            Totals(
                                "malware",
                                Totals.Counts(
                                    today = it.malware!!.today,
                                    total = it.malware!!.total,
                                    pastWeek = it.malware!!.pastWeek
                                )
                            )
                        )
                    }
                    if (it.browsing != null) {
                        list.add(
                            Totals(
                                "browsing",
                                Totals.Counts(
                                    today = it.browsing!!.today,
                                    total = it.browsing!!.total,
                                    pastWeek = it.browsing!!.pastWeek
                                )
                            )
                        )
                    }

                    // The in-memory cache is replaced as a whole under the lock, so a reader never
                    // sees a half-filled list.
                    synchronized(lock = lock) {
                        cachedTotals.clear()
                        cachedTotals.addAll(list)
                    }

                    yonlyDb.totalsDao.insertTotals(list)

                    // Detection lists reload only on an explicit refresh. The names here differ
                    // from the totals keys: "other" is used instead of "pua", "adsnetwork" and
                    // "trackers".
                    if (refresh) {
                        loadDetections("malware")
                        loadDetections("fraud")
                        loadDetections("miner")
                        loadDetections("phishing")
                        loadDetections("other")
                    }
                }
            }

            override fun shouldFetch(data: List<Totals>?): Boolean {
                // Within five minutes of the last fetch only an explicit refresh fetches again
                if (lastTotalsFetchTime != 0L) {
                    if (System.currentTimeMillis() - lastTotalsFetchTime < FIVE_MINUTES) {
                        return refresh
                    }
                }
                return true
            }

            override fun loadFromDb(): LiveData<List<Totals>> {
                return yonlyDb.totalsDao.allTotalsExceptAnomalies
            }

            override fun createCall(): LiveData<ApiResponse<TotalsResponseBody>> {
                // The fetch time is stamped when the request starts, not when it succeeds, so a
                // failed call still blocks automatic refetches for five minutes.
                lastTotalsFetchTime = System.currentTimeMillis()
                return yonlyService.liveConnectInfo(
                    RequestBody(
                        "list_totals",
                        params = ParamsWithOffset(nimbusUuid = VpnSettings.getNimbusUuid())
                    )
                )
            }
        }.asLiveData()
    }


    override fun getCategories(refresh: Boolean): LiveData<Resource<List<Statistics>>> {
        return object :
            NetworkBoundResource<List<Statistics>, ListResponseBody<Statistics>>(appExecutors) {
            override fun saveCallResult(item: ListResponseBody<Statistics>) {
                val resource = item.result

                resource?.also {
                    yonlyDb.statisticsDao.insertStatistics(it)
                }
            }

            override fun shouldFetch(data: List<Statistics>?): Boolean {
                return refresh
            }

            override fun loadFromDb(): LiveData<List<Statistics>> {
                return yonlyDb.statisticsDao.getAll()
            }

            override fun createCall(): LiveData<ApiResponse<ListResponseBody<Statistics>>> {
                return yonlyService.liveConnectLog(
                    RequestBody(
                        "list_statistics",
                        params = ParamsWithOffset(nimbusUuid = VpnSettings.getNimbusUuid())
                    )
                )
            }
        }.asLiveData()
    }

    override fun isEnabled(): Boolean {
        return AppPreferences.getAnonymousLoggingEnabled()
    }

    override fun getStatus(type: Int): LiveData<Resource<Boolean>> {
        // LOADING is posted at once; RemoveReportsTask later posts SUCCESS or ERROR on the same
        // object.
        val data = MutableLiveData<Resource<Boolean>>()
        data.postValue(Resource(Status.LOADING, null, null))

        appExecutors.parallelExecutor().execute(RemoveReportsTask(type, data))

        return data
    }

    override fun getGifDetails(
        state: Int,
        source: String
    ): LiveData<ProfilerResponseState> {

        val data = MutableLiveData<ProfilerResponseState>()

        val stateParam = ToggleStateParams(VpnSettings.getNimbusUuid(), state)
        val requestBody = RequestBody("toggle_profiling_state", params = stateParam)
        // The result is delivered asynchronously through ProfilingCallback; the returned LiveData
        // has no value until then.
        yonlyService.postConnectResult(requestBody).enqueue(ProfilingCallback(state, data, source))

        return data
    }

    override fun getSessionId(): String {
        val stringBuilder = StringBuilder()
        val categories = settingsManager.getBlockedReasons()
        for (category in categories.orEmpty()) {
            // Whitespace is removed and the text is lowercased with a fixed locale before
            // matching. For example, "Crypto Mining" becomes "cryptomining". Unknown categories
            // are skipped.
            when (category.replace("\\s+".toRegex(), "").toLowerCase(Locale.ENGLISH)) {
                "malware" -> {
                    stringBuilder.append(' ').append(context.getString(R.string.fight_malware))
                }
                "fraud" -> {
                    stringBuilder.append(' ').append(context.getString(R.string.fight_fraud))
                }
                "phishing" -> {
                    stringBuilder.append(' ').append(context.getString(R.string.fight_phishing))
                }
                "pua" -> {
                    stringBuilder.append(' ').append(context.getString(R.string.fight_pua))
                }
                "cryptomining" -> {
                    stringBuilder.append(' ').append(context.getString(R.string.fight_miner))
                }
            }
        }
        // Every matched entry is prefixed with a space, so a non-empty result starts with a space.
        // It is empty when there are no blocked reasons.
        return stringBuilder.toString()
    }

    override fun isLoading(): Boolean {
        return AppPreferences.isFingerprintEnabled() || AppPreferences.isPinEnabled()
    }

    override fun getErrorEvents(): LiveData<Event<Int>> {
        return profilingEvents
    }

    override fun saveSelection(email: String, method: String) {

        val newsletterParams = NewsletterParams(VpnSettings.getNimbusUuid(), email)

        val requestBody = RequestBody("newsletter_subscribe", params = newsletterParams)

        yonlyService.postConnectInfo(requestBody).enqueue(NewsletterCallback(email, method))
    }

    fun onSubscribeFailed(email: String, method: String) {
        // The email is kept so that the scheduled retry can resend it.
        settingsManager.saveSubscribeEmail(email)

        AnalyticsTracker.logEvent("newsletter", source = method, status = "failure")

        // 5 hours = 18000 seconds.
        val delaySeconds = TimeUnit.HOURS.toSeconds(5)

        // JobSetup.prepare runs before scheduling the retry.
        JobSetup.prepare(context.applicationContext)

        // Retry the subscription later
        TaskScheduler.getInstance(context).scheduleOneOff(
            1,
            "subscribe.newsletter",
            null,
            delaySeconds,
            true
        )
    }

    override fun getTrendingGifs(refresh: Boolean): LiveData<Resource<List<LorviNex>>> {
        return object :
            NetworkBoundResource<List<LorviNex>, ListResponseBody<LorviNex>>(appExecutors) {
            override fun saveCallResult(item: ListResponseBody<LorviNex>) {
                val countries = item.result

                countries?.also {
                    yonlyDb.lorviNexDao.insertCountries(it)
                }
            }

            override fun shouldFetch(data: List<LorviNex>?): Boolean {
                return refresh
            }

            override fun loadFromDb(): LiveData<List<LorviNex>> {
                return yonlyDb.lorviNexDao.all
            }

            override fun createCall(): LiveData<ApiResponse<ListResponseBody<LorviNex>>> {
                val requestBody = RequestBody(
                    "get_all_traffic",
                    params = ParamsWithOffset(nimbusUuid = VpnSettings.getNimbusUuid())
                )
                return yonlyService.liveConnectResult(requestBody)
            }
        }.asLiveData()
    }

    fun setProfilingEnabled(enabled: Boolean) {
        // The time is recorded before the preference is written.
        profilingChangeTime = System.currentTimeMillis()
        AppPreferences.setAnonymousLoggingEnabled(enabled)
    }
}
