/*
 * Serves the app's screens through one process-wide object whose lateinit settings, context,
 * executors, API service and database are assigned before use. Most reads hand
 * NetworkBoundResource four hooks: createCall sends one JSON-RPC style RequestBody carrying the
 * device id, saveCallResult writes the result through a DAO, shouldFetch decides whether the
 * network is used, and loadFromDb supplies the query the screens observe. Actions without cached
 * data go to DetectionsLoader, RemoveReportsTask, ProfilingCallback or NewsletterCallback, which
 * answer through LiveData, the settings or this object. Below the object, top-level helpers give
 * Kotlin call forms for executors and for the Java request and row classes.
 */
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
import app.data.DeviceIds as VpnSettings
import app.lorvinex.LorviNex
import app.dashboard.CardFactory
import app.data.SummaryCategories as BlockCategories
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
import app.api.request.DetectionsParams
import app.api.request.RequestParams
import app.core.AppUtils
import com.common.android.shared.cloud.BdCloudComm
import java.util.concurrent.Executor

/**
 * A single instance serves the whole process; its lateinit fields must be assigned before any
 * method reads them, or Kotlin throws UninitializedPropertyAccessException.
 */
object YonlyRepository : TenorGifRepository {

    lateinit var settingsManager: AppPreferences
    lateinit var context: Context
    lateinit var appExecutors: AppExecutors
    lateinit var yonlyService: YonlyApi
    lateinit var yonlyDb: YonlyDatabase
    /**
     * 300,000 ms: the window inside which getFavoriteGifs skips the network unless a refresh is
     * asked for.
     */
    private const val FIVE_MINUTES: Long = 1000 * 60 * 5

    /**
     * The latest totals from the server, replaced as a whole under lock in getFavoriteGifs, so no
     * holder of the lock sees a half-filled list.
     */
    private val cachedTotals = ArrayList<Totals>()
    private val lock = Any()
    @JvmField val profilingEvents = MutableLiveData<Event<Int>>()
    /**
     * Shared profiling flag: ProfilingCallback posts to it after every accepted toggle, and
     * getProfilingState seeds it from the settings.
     */
    @JvmField val profilingState = MutableLiveData<Boolean>()
    /**
     * 0 means never fetched in this process; it is set when a totals request is created, not when
     * that request succeeds.
     */
    private var lastTotalsFetchTime: Long = 0
    private var profilingChangeTime: Long = 0

    fun getProfilingState(): LiveData<Boolean> {
        // Until the server reports a state, the screens show the stored self-profiling setting.
        if (profilingState.value == null) {
            // LiveData.setValue must be called on the main thread, so this getter must be called
            // there too.
            profilingState.value = settingsManager.isSelfProfilingEnabled()
        }
        return profilingState
    }

    /**
     * Picks the totals query and category list behind a dashboard card; the LiveData comes
     * straight from the database with no network step, and any other card type throws.
     */
    fun observeTypeTotals(type: CardFactory.CardType): LiveData<SummaryTuple> {
        return when (type) {
            CardFactory.CardType.TODAY_SUMMARY -> {
                yonlyDb.totalsDao.todays(BlockCategories.Categories.todayCategories)
            }
            CardFactory.CardType.ANOMALIES_SUMMARY -> {
                yonlyDb.totalsDao.pastWeek(BlockCategories.Categories.pastWeekCategories)
            }
            // The critical card counts this week's threats, the trackers card today's trackers
            // and ads; both with the lifetime total.
            CardFactory.CardType.CRITICAL -> {
                yonlyDb.totalsDao.pastWeek(BlockCategories.Categories.threatCategories)
            }
            CardFactory.CardType.TRACKERS -> {
                yonlyDb.totalsDao.todays(BlockCategories.Categories.trackerCategories)
            }
            else -> {
                throw IllegalArgumentException("Wrong type")
            }
        }
    }

    /**
     * Shows the cached top lists and, only when refresh is true, fetches the top 20 ads and the
     * top 20 trackers in one batch.
     */
    fun observeTopAdsAndTrackers(refresh: Boolean): LiveData<Resource<List<TopItem>>> {
        return object :
            NetworkBoundResource<List<TopItem>, List<ListResponseBody<TopItem>>>(appExecutors) {
            override fun saveCallResult(items: List<ListResponseBody<TopItem>>) {
                // A reply without a result is dropped, so if one half of the batch fails the other
                // half is still stored.
                val categories = items.filter {
                    it.result != null
                }.map {
                    // request id 1 holds the trackers, request id 2 the ads
                    val category = when (it.id) {
                        2 -> 1
                        1 -> 0
                        else -> throw IllegalArgumentException("Wrong request ID")
                    }

                    category to it.result!!
                }.toMap()

                // With both results missing nothing is written, and the earlier top lists stay as
                // they were.
                if (categories.isEmpty()) {
                    return
                }

                yonlyDb.topDao.insertDetectionsByCategory(categories)
            }

            override fun shouldFetch(data: List<TopItem>?): Boolean {
                return refresh
            }

            override fun loadFromDb(): LiveData<List<TopItem>> {
                return yonlyDb.topDao.allTop
            }

            override fun createCall(): LiveData<ApiResponse<List<ListResponseBody<TopItem>>>> {
                // Both requests go out in one call to liveConnectBatch; the replies carry back the
                // ids given here, which saveCallResult uses to tell them apart.
                val batch = mutableListOf<RequestBody>()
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


    /**
     * Returns at once; the request runs on the parallel executor and the write runs from the
     * Retrofit callback, so loads for several categories run side by side.
     */
    fun loadDetections(category: String) {
        appExecutors.parallelExecutor().execute(DetectionsLoader(category))
    }


    /**
     * descending only chooses the database ordering; the server request is the same either way.
     */
    fun observeActivityGraph(
        shouldRefresh: Boolean,
        descending: Boolean
    ): LiveData<Resource<List<DayActivity>>> {
        return object :
            NetworkBoundResource<List<DayActivity>, ListResponseBody<DayActivity>>(appExecutors) {
            override fun saveCallResult(item: ListResponseBody<DayActivity>) {
                val days = item.result

                // A reply without a result writes nothing.
                days?.also {
                    yonlyDb.activityGraphDao.insertDaysActivity(it)
                }
            }

            override fun shouldFetch(data: List<DayActivity>?): Boolean {
                return shouldRefresh
            }

            override fun loadFromDb(): LiveData<List<DayActivity>> {
                return if (descending) {
                    yonlyDb.activityGraphDao.activityGraphDesc()
                } else {
                    yonlyDb.activityGraphDao.activityGraph()
                }
            }

            /**
             * The request carries the device's UTC offset through the ParamsWithOffset default.
             */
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


    /**
     * Dashboard totals, also reached through getTotals. The network is used on the first call in
     * the process, once five minutes have passed, or on refresh; the rows are always read back
     * from the database.
     */
    override fun getFavoriteGifs(refresh: Boolean): LiveData<Resource<List<Totals>>> {
        return object :
            NetworkBoundResource<List<Totals>, TotalsResponseBody>(appExecutors) {
            override fun saveCallResult(item: TotalsResponseBody) {
                // A reply without a result writes nothing and leaves cachedTotals untouched.
                val resource = item.result

                resource?.also {
                    // Builds one row for each category the server returned, in a fixed order
                    // (adsnetwork, trackers, pua, miner, fraud, phishing, malware, browsing); a
                    // null category gets no row.
                    val list = mutableListOf<Totals>()
                    if (it.adsNetwork != null) {
                        list.add(
                            Totals(
                                "adsnetwork",
                                Counts(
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
                                Counts(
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
                                Counts(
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
                                Counts(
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
                                Counts(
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
                                Counts(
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
                                Counts(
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
                                Counts(
                                    today = it.browsing!!.today,
                                    total = it.browsing!!.total,
                                    pastWeek = it.browsing!!.pastWeek
                                )
                            )
                        )
                    }

                    synchronized(lock = lock) {
                        cachedTotals.clear()
                        cachedTotals.addAll(list)
                    }

                    // Written outside the lock, so the database insert does not hold up other
                    // users of lock.
                    yonlyDb.totalsDao.insertTotals(list)

                    // Only a forced refresh also reloads the detection lists, one request per
                    // category; "other" has no totals row built above.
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
                    // Example: if the last fetch was 2 minutes ago, it fetches only when refresh
                    // is true; if it was 6 minutes ago, it fetches in any case.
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
                // The time is stamped before the reply arrives, so a failed request also holds off
                // the next automatic fetch for five minutes.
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


    /**
     * Domain statistics, also reached through getDomainCategories: fetched only on refresh and
     * always shown from the database.
     */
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

    /**
     * Reads the anonymous-logging flag that setProfilingEnabled writes.
     */
    override fun isEnabled(): Boolean {
        return AppPreferences.getAnonymousLoggingEnabled()
    }

    /**
     * Posts LOADING and starts RemoveReportsTask, which later posts SUCCESS or ERROR to the same
     * LiveData; each call makes a fresh LiveData.
     */
    override fun getStatus(type: Int): LiveData<Resource<Boolean>> {
        val data = MutableLiveData<Resource<Boolean>>()
        // postValue calls from two threads keep only the last pending value, so a quick result may
        // replace LOADING before any observer sees it.
        data.postValue(Resource(Status.LOADING, null, null))

        appExecutors.parallelExecutor().execute(RemoveReportsTask(type, data))

        return data
    }

    /**
     * Sends the profiling toggle; the returned LiveData is new for each call and stays empty until
     * ProfilingCallback posts the outcome.
     */
    override fun getGifDetails(
        state: Int,
        source: String
    ): LiveData<ProfilerResponseState> {

        val data = MutableLiveData<ProfilerResponseState>()

        val stateParam = ToggleStateParams(VpnSettings.getNimbusUuid(), state)
        val requestBody = RequestBody("toggle_profiling_state", params = stateParam)
        // Retrofit's enqueue returns at once; on Android its callbacks arrive on the main thread,
        // which the setValue in ProfilingCallback.onFailure needs.
        yonlyService.postConnectResult(requestBody).enqueue(ProfilingCallback(state, data, source))

        return data
    }

    /**
     * Builds a phrase from the blocked reasons. Each name is stripped of whitespace and
     * lower-cased, so "Crypto Mining" becomes "cryptomining" and maps to fight_miner.
     */
    override fun getSessionId(): String {
        val stringBuilder = StringBuilder()
        val categories = settingsManager.getBlockedReasons()
        for (category in categories.orEmpty()) {
            // Locale.ENGLISH keeps the lower-casing independent of the device language; under a
            // Turkish locale, for example, "I" would otherwise not become "i".
            when (category.replace("\\s+".toRegex(), "").lowercase(Locale.ENGLISH)) {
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
        // Every match adds a leading space, so two matches give " A B"; unknown names add nothing,
        // and a null or unmatched list gives an empty string.
        return stringBuilder.toString()
    }

    override fun isLoading(): Boolean {
        return AppPreferences.isFingerprintEnabled() || AppPreferences.isPinEnabled()
    }

    /**
     * The same object as the public profilingEvents field, handed out as read-only LiveData.
     */
    override fun getErrorEvents(): LiveData<Event<Int>> {
        return profilingEvents
    }

    /**
     * Queues newsletter_subscribe; NewsletterCallback handles the reply and falls back to
     * onSubscribeFailed.
     */
    override fun saveSelection(email: String, method: String) {

        val newsletterParams = NewsletterParams(VpnSettings.getNimbusUuid(), email)

        val requestBody = RequestBody("newsletter_subscribe", params = newsletterParams)

        yonlyService.postConnectInfo(requestBody).enqueue(NewsletterCallback(email, method))
    }

    /**
     * Shared failure path for the newsletter. It keeps the email in the settings, where the
     * success path clears it again, logs the failure and schedules a one-off task five hours
     * ahead.
     */
    fun onSubscribeFailed(email: String, method: String) {
        settingsManager.saveSubscribeEmail(email)

        AnalyticsTracker.logEvent("newsletter", method, "failure")

        // 5 hours = 18,000 seconds.
        val delaySeconds = TimeUnit.HOURS.toSeconds(5)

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

    /**
     * Traffic list from get_all_traffic: fetched only on refresh and always read back from the
     * database.
     */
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
        // Records when the setting last changed, then stores the anonymous-logging flag that
        // isEnabled reads.
        profilingChangeTime = System.currentTimeMillis()
        AppPreferences.setAnonymousLoggingEnabled(enabled)
    }

    // ---- the names other callers use for the members above ----

    /** Java callers' name for this object (Kotlin's INSTANCE). */
    @JvmField
    val instance: YonlyRepository = this

    /** JumperApp's name for [yonlyDb]. */
    var yonlyDB: YonlyDatabase
        get() = yonlyDb
        set(value) {
            yonlyDb = value
        }

    /**
     * The account state JumperApp loads at start (AppPreferences.getAccountState(), whose default
     * is 0 when none was stored); no value until then.
     */
    val accountState = MutableLiveData<Int>()

    /** Whether an account state has been loaded (JumperApp stores it at start). */
    fun isValid(): Boolean {
        return accountState.value != null
    }

    /** Whether the account has no active state: none loaded, or the stored default 0. */
    fun isExpired(): Boolean {
        val state = accountState.value
        return state == null || state == 0
    }

    /** DatabaseClearTask's access to [yonlyDb] (Java: YonlyRepository.getYonlyDb(repository)). */
    @JvmStatic
    fun getYonlyDb(repository: YonlyRepository): YonlyDatabase {
        return repository.yonlyDb
    }

    /**
     * DatabaseClearTask's access to the settings: YonlyRepository.getSettingsManager(repository)
     * .clear() empties the settings file behind [settingsManager].
     */
    @JvmStatic
    fun getSettingsManager(repository: YonlyRepository): StoredSettings {
        return StoredSettings(repository.settingsManager)
    }

    /** The settings file of [AppPreferences], as DatabaseClearTask clears it. */
    class StoredSettings(private val preferences: AppPreferences) {
        fun clear() {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            preferences.prefs.edit().clear().apply()
        }
    }

    /** toggle_profiling_state: SettingsActivity's name for [getGifDetails]. */
    fun setSelfProfiling(state: Int, source: String): LiveData<ProfilerResponseState> {
        return getGifDetails(state, source)
    }

    /** remove_reports / remove_categories: DeleteReportsButtonBinding's name for [getStatus]. */
    fun deleteReports(type: Int): LiveData<Resource<Boolean>> {
        return getStatus(type)
    }

    /** remove_reports / remove_categories: ForgotPinBinding's name for [getStatus]. */
    override fun remove(type: Int): LiveData<Resource<Boolean>> {
        // Behaves as getStatus does: a fresh LiveData and a new RemoveReportsTask for each call.
        return getStatus(type)
    }

    /** list_totals: the dashboard's name for [getFavoriteGifs]. */
    override fun getTotals(refresh: Boolean): LiveData<Resource<List<Totals>>> {
        return getFavoriteGifs(refresh)
    }

    /** list_statistics: the dashboard's name for [getCategories]. */
    override fun getDomainCategories(refresh: Boolean): LiveData<Resource<List<Statistics>>> {
        return getCategories(refresh)
    }

    /** TenorGifRepository's name for [observeThreatTotals]. */
    override fun getSettings(): LiveData<SumTotal> {
        return observeThreatTotals()
    }

    /** ShareViewModel's name for [observeAdsAndTrackersTotals]. */
    fun getTotalsOfAdsAndTrackers(): LiveData<SumTotal> {
        return observeAdsAndTrackersTotals()
    }

    /** newsletter_subscribe: NewsletterReceiver's (SubscriptionRepository) name for [saveSelection]. */
    fun subscribe(email: String, source: String) {
        saveSelection(email, source)
    }
}

/** NewsletterReceiver's name for the repository (SubscriptionRepository.instance.subscribe(...)). */
object SubscriptionRepository {
    /**
     * Holds the same single object, so state set through any of these names is shared.
     */
    @JvmField
    val instance: YonlyRepository = YonlyRepository
}

/** ReportsViewModelProvider's name for the repository (YonlyRepositoryImpl.instance). */
object YonlyRepositoryImpl {
    @JvmField
    val instance: YonlyRepository = YonlyRepository
}

/**
 * The device id the requests carry (VpnSettings.getNimbusUuid() in this package): the Nimbus UUID
 * of the Connect cloud client, the value VpnSettings.nimbusUuid / VpnManager.NIMBUS_UUID hold.
 */
object DeviceIds {
    @JvmStatic
    fun getNimbusUuid(): String {
        // Read each time a request is built, not cached here.
        return BdCloudComm.getNimbusUUID()
    }
}

/**
 * The category lists the totals queries sum over (BlockCategories.Categories in this file): the
 * threat and the tracker lists of app.gifs.BlockCategories, and for the today / anomalies summary
 * cards both together (every blocked category).
 */
object SummaryCategories {
    object Categories {
        val threatCategories: List<String> = app.gifs.BlockCategories.Categories.threatCategories
        val trackerCategories: List<String> = app.gifs.BlockCategories.Categories.trackerCategories
        /**
         * Threats first, then trackers; both lists are built once, when the object is first used,
         * and have the same content.
         */
        val todayCategories: List<String> = threatCategories + trackerCategories
        val pastWeekCategories: List<String> = threatCategories + trackerCategories
    }
}

// ---- AppExecutors under the names this package calls them by ----

fun AppExecutors.parallelExecutor(): Executor = AppExecutors.parallelExecutor

/**
 * These extensions ignore their receiver and return AppExecutors' shared executors, so any
 * instance gives the same threads.
 */
fun AppExecutors.backgroundExecutor(): Executor = AppExecutors.backgroundExecutor

/** Disk writes (NetworkBoundResource.saveCallResult) run on the single background thread. */
val AppExecutors.diskIO: Executor
    get() = AppExecutors.backgroundExecutor

val AppExecutors.mainThread: Executor
    get() = AppExecutors.mainThreadExecutor

// ---- Kotlin-style constructors (named and default arguments) for the Java request / row classes ----
// Kotlin cannot pass named arguments to Java constructors, and the Java classes take Kotlin's
// "defaults mask" instead of default values; these functions take the calls in this package as
// written and hand on to the Java constructors.

private fun utcOffsetSeconds(): Int = AppUtils.getUtcOffsetMillis() / 1000

/**
 * Example: RequestBody("list_totals", params = p) calls the Java constructor with id 1, jsonrpc
 * "2.0", p and a trailing 0.
 */
fun RequestBody(method: String, id: Int = 1, jsonrpc: String = "2.0", params: RequestParams? = null): RequestBody {
    return RequestBody(method, id, jsonrpc, params, 0)
}

/**
 * The offset default is evaluated on each call, so a request carries the offset in force when it
 * is built; for example, 7,200,000 ms gives 7200 seconds, and integer division drops any leftover
 * milliseconds.
 */
fun ParamsWithOffset(nimbusUuid: String?, offset: Int = utcOffsetSeconds()): ParamsWithOffset {
    return ParamsWithOffset(nimbusUuid, offset, 0)
}

fun TopParams(nimbusUuid: String?, limit: Int, offset: Int = utcOffsetSeconds()): TopParams {
    return TopParams(nimbusUuid, limit, offset, 0)
}

/**
 * page and pageSize reach the Java class unchanged; DetectionsLoader passes 1 and 30.
 */
fun DetectionsParams(nimbusUuid: String?, category: String, page: Int, pageSize: Int, offset: Int = utcOffsetSeconds()): DetectionsParams {
    return DetectionsParams(nimbusUuid, category, page, pageSize, offset, 0)
}

/** A totals row with dnssecSigned 0. */
fun Totals(name: String, count: Totals.Counts?): Totals {
    return Totals(name, count, 0)
}

/**
 * Named parameters let callers write today, total and pastWeek in any order; they reach
 * Totals.Counts by position in that order.
 */
fun Counts(today: Int, total: Int, pastWeek: Int): Totals.Counts {
    return Totals.Counts(today, total, pastWeek)
}
