/*
 * Builds every process-wide object the app needs when the process starts, and only `onCreate` does
 * real work. It sets up Firebase, preferences, notification channels, in-process and global
 * broadcast receivers, two Room databases, three Retrofit clients and a set of repositories and
 * managers. Most of these are stored in static fields (`INSTANCE`, `sInstance`, companion
 * properties) that other code reads later. The order matters: `SettingsManager.init` comes before
 * every `prefs` read, and `IdsManager.sInstance` is assigned before the whitelist is filled and
 * before the crash-restart check at the end. The method finishes by scheduling periodic work,
 * working out the version state and possibly restarting protection.
 */
package com.lantavia.yonly

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Pair
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.multidex.MultiDexApplication
import androidx.room.Room
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.lantavia.karma.cache.EventsDB
import com.lantavia.yonly.data.database.YonlyDatabase
import com.lantavia.yonly.firebase.config.FetchConfigWorker
import com.lantavia.yonly.update.UpdateWorker
import com.common.android.connect.core.ConnectSdk
import com.common.android.shared.AppVersionTracker
import com.common.android.shared.BDUtils
import com.common.android.shared.VersionPrefs
import com.common.android.shared.cloud.BdCloudComm
import com.common.android.shared.cloud.CloudSettings
import app.scheduler.TaskScheduler
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kochava.base.Tracker
import com.logging.LogConfig
import app.core.AppExecutors
import com.product.app.AppStartupTask
import app.core.CrashLogger as CrashReporter
import app.core.AppPreferences as SettingsManager
import app.analytics.AnalyticsTracker.INSTANCE as AnalyticsManager
import app.network.ConnectionRepository as ConnectivityMonitor
import app.network.ConnectionStatusLiveData as InternetObserver
import app.network.BroadcastConnectionStatusLiveData as LegacyInternetObserver
import app.network.NetworkCallbackStatusLiveData as NetworkCallbackObserver
import com.product.app.firebase.config.ConfigActivatedListener
import app.network2.RetrofitHolder.INSTANCE as ApiClient
import app.network2.HeaderInterceptor as RequestInterceptor
import app.network2.GifApi as TenorService
import app.network2.YonlyApi as YonlyService
import com.product.app.network.adapter.ApiCallAdapterFactory
import app.newsletter.NewsletterSubscription as NewsletterManager
import app.ixtelin.DismissReceiver as DismissNotificationReceiver
import app.ixtelin.KeepAliveReceiver
import app.vpn.NotificationHelper
import app.ixtelin.SurveyReceiver as SurveyReminder
import app.data.GifStartObserver.INSTANCE as TenorGifsObserver
import app.data.GifRepository as TenorRepository
import app.data.YonlyRepository
import app.gifs.GifRepository.INSTANCE as TenorDB
import app.session.SessionTracker as SessionManager
import app.session.SessionReceiver
import com.product.app.setDebugMode
import com.product.app.track
import app.update.UpdateReceiver
import app.vpn.VpnManager as IdsManager
import app.vpn.IdsSettings
import app.stats.LogData as IdsStats
import app.stats.StatsRecorder as StatsManager
import app.analytics2.RemoteConfig.Companion as KarmaConfig
import app.analytics2.EventSender as KarmaManager
import app.analytics2.SyncSettings as KarmaTracker
import app.karma.network.CommonHeadersInterceptor as KarmaInterceptor
import app.karma.network.KarmaApi as ServiceApi
import com.product.karma.network.model.ClientInfo
import app.karma.network.ApiClientHolder.INSTANCE as KarmaApiClient
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implementing `Configuration.Provider` is how `WorkManager.getInstance` in `onCreate` obtains its
 * configuration, through `getWorkManagerConfiguration`.
 */
class JumperApp : MultiDexApplication(), androidx.work.Configuration.Provider {
    companion object {
        @JvmField
        var instance: JumperApp? = null
        /**
         * This reporter is created when the class loads and is a different object from the
         * `CrashReporter` that `onCreate` hands to `IdsManager`.
         */
        @JvmField
        val crashReporter = CrashReporter()
        /**
         * It is `lateinit`, so reading it before `onCreate` assigns it throws
         * `UninitializedPropertyAccessException`.
         */
        lateinit var authenticationHandler: Handler
        // The names the Java callers use: the companion itself, and the main-thread handler
        // (authenticationHandler, set in onCreate).
        @JvmField
        val companion = this
        /**
         * Both this field and `authenticationHandler` point to the same main-looper `Handler` once
         * `onCreate` has run; this one stays null before that.
         */
        @JvmField
        var handler: Handler? = null
    }

    // The build merges no library manifests, so WorkManager is set up on first use from here.
    override fun getWorkManagerConfiguration(): androidx.work.Configuration =
            androidx.work.Configuration.Builder().build()

    /**
     * Runs on the main thread before any activity, service or receiver of the app is created, so
     * any slow step here delays the app's first screen.
     */
    override fun onCreate() {
        super.onCreate()
        // Firebase is set up here from string resources (no build plugin writes them), so
        // Crashlytics and Analytics find their app; it is set up once per process.
        if (FirebaseApp.getApps(this).isEmpty()) {
            // If any of the three string resources is missing, `getString` throws
            // `Resources.NotFoundException` and startup fails.
            FirebaseApp.initializeApp(this, FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.google_app_id))
                    .setApiKey(getString(R.string.google_api_key))
                    .setProjectId(getString(R.string.project_id))
                    .build())
        }
        // Every `SettingsManager.prefs` read further down depends on this call having run first.
        SettingsManager.init(this)
        Tracker.configure(Tracker.Configuration(applicationContext).setAppGuid("YOUR_KOCHAVA_APP_GUID").setLogLevel(0))

        instance = this

        // `NotificationChannel` exists only from API 26. Creating a channel with an id that
        // already exists updates its name and description but keeps the importance the user may
        // have changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channels = arrayListOf<NotificationChannel>()

            // Notifications have to name one of these three ids ("SECURITY", "APP_STATE",
            // "FGND_SERVICES") to be posted on Android O and later.
            channels.add(NotificationChannel("SECURITY", getString(R.string.notif_cat_security), NotificationManager.IMPORTANCE_HIGH).apply {
                description = getString(R.string.notif_cat_security_desc)
            })

            channels.add(NotificationChannel("APP_STATE", getString(R.string.notif_cat_app_state), NotificationManager.IMPORTANCE_LOW).apply {
                description = getString(R.string.notif_cat_app_state_desc)
            })

            channels.add(NotificationChannel("FGND_SERVICES", getString(R.string.notif_cat_foreground_services), NotificationManager.IMPORTANCE_LOW).apply {
                description = getString(R.string.notif_cat_foreground_services_desc)
                setShowBadge(false)
            })

            notificationManager.createNotificationChannels(channels)
        }
        LogConfig.enabled = false
        // `AppStartupTask` runs on a background thread at the same time as the rest of `onCreate`,
        // so nothing below can assume it has finished.
        AppExecutors.backgroundExecutor.execute(AppStartupTask(this))

        BDUtils.DEBUG = false
        val appExecutors = AppExecutors.INSTANCE

        // The static `instance` guard keeps the receiver from being registered twice.
        // `LocalBroadcastManager` delivers only broadcasts sent within this process.
        if (SessionReceiver.instance == null) {
            val receiver = SessionReceiver()
            val filter = IntentFilter("action.start")
            filter.addAction("action.stop")
            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(receiver, filter)
            SessionReceiver.instance = receiver
        }
        if (DismissNotificationReceiver.instance == null) {
            val receiver = DismissNotificationReceiver()
            // It is registered on the application context, so it stays registered for the life of
            // the process.
            applicationContext.registerReceiver(receiver, IntentFilter("action.dismiss.notification"))
            DismissNotificationReceiver.instance = receiver
        }

        // Double-checked locking: the second null check inside `synchronized` stops two threads
        // from each building a database. `fallbackToDestructiveMigration` drops and recreates the
        // tables when no migration matches, which loses the stored activity.
        if (YonlyDatabase.INSTANCE == null) {
            synchronized(YonlyDatabase::class) {
                if (YonlyDatabase.INSTANCE == null) {
                    YonlyDatabase.INSTANCE = Room.databaseBuilder(applicationContext, YonlyDatabase::class.java, "YonlyActivity.db")
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
        }
        // This cannot be null here, because the block above assigns it whenever it is absent.
        val database = YonlyDatabase.INSTANCE!!

        HttpLoggingInterceptor()
        // The system property overrides the default base URL. A malformed value makes
        // `toHttpUrlOrNull` return null, and `!!` then throws, so startup fails.
        val backendUrl = System.getProperty("yonly.connect.url", "https://connect.api.example").toHttpUrlOrNull()!!
        val backendClient = OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(RequestInterceptor())
                .build()
        // An existing `retrofit` is kept, and in that case the client built just above goes
        // unused.
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = Retrofit.Builder()
                    .baseUrl(backendUrl)
                    .addCallAdapterFactory(ApiCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(backendClient)
                    .build()
        }
        val retrofit = ApiClient.retrofit!!.create(YonlyService::class.java)

        val settingsManager = SettingsManager
        // `YonlyRepository` keeps its collaborators in static fields, so all of them are set here
        // before its first use. `accountState` starts from the persisted account state.
        YonlyRepository.appExecutors = appExecutors
        YonlyRepository.yonlyDB = database
        YonlyRepository.yonlyService = retrofit
        YonlyRepository.settingsManager = settingsManager
        YonlyRepository.context = applicationContext
        YonlyRepository.accountState.value = settingsManager.getAccountState()

        val sessionManager = SessionManager.INSTANCE
        SessionManager.settingsManager = settingsManager
        // Returns an empty string when nothing is stored, and that parses to an empty list below.
        val pairs = SettingsManager.prefs.getString("session.pairs", "")
        // older versions stored the pairs with other field names; rewrite them once to "first"/"second"
        SessionManager.mSessionPairList = if (!SettingsManager.prefs.getBoolean("session.pairs.fix", false)) {
            // Example: `[{"a":100,"b":200}]` becomes `[{"first":100, "second":200}]`. The flag is
            // saved even when nothing matched, so the rewrite runs at most once per install.
            val replace = pairs?.replace(Regex("\"[a-z]+\":([a-zA-Z0-9.]+),\"[a-z]+\":([a-zA-Z0-9.]+)"), "\"first\":$1, \"second\":$2")
            SettingsManager.prefs.edit().putBoolean("session.pairs.fix", true).apply()
            replace
        } else {
            pairs
        }.let {
            // An empty or null string gives a new empty list. Otherwise Gson fills the `Pair`
            // objects through their `first` and `second` fields.
            if (TextUtils.isEmpty(it)) ArrayList<Pair<Long, Long>>()
            else Gson().fromJson<ArrayList<Pair<Long, Long>>>(it, object : TypeToken<ArrayList<Pair<Long, Long>>>() {}.type)
        }
        // A start time and a possible end time left over from an earlier process are turned into
        // one finished pair. They are then cleared and the list saved, so the same session is not
        // appended on the next start.
        val start = SettingsManager.prefs.getLong("session.start.time", 0)
        val end = SettingsManager.prefs.getLong("session.possible.end.time", 0)
        if (start > 0L && end > 0L) {
            SessionManager.mSessionPairList.add(Pair.create(start, end))
            SessionManager.settingsManager.clearSessionTimes()
            SessionManager.settingsManager.saveSessionPairs(SessionManager.mSessionPairList)
        }
        // Stale sessions are cleaned up first, so the totals that follow count only what is kept.
        sessionManager.cleanupSessions()
        SessionManager.totalTime.value = sessionManager.computeTotalTime(SessionManager.LONG_RANGE)
        SessionManager.sessionCount.value = sessionManager.computeSessionCount(SessionManager.LONG_RANGE)
        SessionManager.shortRangeTotalTime.value = sessionManager.computeTotalTime(SessionManager.SHORT_RANGE)

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below API 23 a broadcast-based observer is used; from API 23 on, a network-callback
        // observer.
        val internetObserver: InternetObserver = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LegacyInternetObserver(this, connectivityManager)
        } else {
            NetworkCallbackObserver(connectivityManager)
        }
        val connectivityWatcher = ConnectivityMonitor()
        connectivityWatcher.internetObserver = internetObserver
        ConnectivityMonitor.INSTANCE = connectivityWatcher
        // It is bound to `mainLooper`, so anything posted to it runs on the UI thread.
        authenticationHandler = Handler(mainLooper)
        handler = authenticationHandler

        val tenorDB = TenorDB
        HttpLoggingInterceptor()
        val tenorUrl = System.getProperty("yonly.tenor.url", "https://api.tenor.com").toHttpUrlOrNull()!!
        val tenorClient = OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        // The same keep-if-present rule as the backend client applies. This client has no request
        // interceptor.
        if (ApiClient.tenorRetrofit == null) {
            ApiClient.tenorRetrofit = Retrofit.Builder()
                    .baseUrl(tenorUrl)
                    .addCallAdapterFactory(ApiCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(tenorClient)
                    .build()
        }
        val tenorService = ApiClient.tenorRetrofit!!.create(TenorService::class.java)
        TenorRepository.appExecutors = appExecutors
        TenorRepository.tenorDB = tenorDB
        TenorRepository.tenorService = tenorService
        TenorRepository.settingsManager = settingsManager
        // The observer is attached to the GIF DAO once per process start.
        tenorDB.gifsDao().registerObserver(TenorGifsObserver)

        NewsletterManager.settingsManager = settingsManager
        // `subscribed` is false only when the preference is false and the remote flag is true. For
        // example, preference false and flag false gives true.
        NewsletterManager.subscribed = MutableLiveData(SettingsManager.prefs.getBoolean("subscribe.newsletter", false)
                || !Firebase.remoteConfig.getBoolean("is_newsletter_on"))

        NotificationHelper.init(applicationContext)
        // The reminder is scheduled unless both "survey.done" and "survey.reminder.run" are
        // already true.
        if (!SettingsManager.prefs.getBoolean("survey.done", false) || !SettingsManager.prefs.getBoolean("survey.reminder.run", false)) {
            SurveyReminder.schedule(this)
        }
        // the newsletter retry (one-off task subscribe.newsletter) pending from an earlier process
        app.ixtelin.NewsletterReceiver.register(applicationContext)
        // The same static-instance guard as the other receivers, so the daily keep-alive broadcast
        // has exactly one receiver per process.
        if (KeepAliveReceiver.instance == null) {
            val receiver = KeepAliveReceiver()
            applicationContext.registerReceiver(receiver, IntentFilter("action.keep.alive"))
            KeepAliveReceiver.instance = receiver
        }

        //Send keep alive pulse every day
        TaskScheduler.getInstance(applicationContext).scheduleRepeating(
                0,
                "action.keep.alive",
                null,
                TimeUnit.DAYS.toSeconds(1),
                TimeUnit.HOURS.toSeconds(1),
                false,
                false
        )

        //load last selected theme from preferences
        when (SettingsManager.prefs.getInt("selected.theme", 3)) {
            // Any stored value other than 1 or 2, including the default 3, leaves the night mode
            // unchanged.
            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
        // This registration has no instance guard, unlike the receivers above.
        applicationContext.registerReceiver(UpdateReceiver(), IntentFilter("action.update"))
        // `KEEP` leaves an already-enqueued `UPDATE_VERSION` work untouched across restarts.
        // Because the initial delay equals the repeat interval, the first run happens one full
        // interval after the first enqueue. Retries back off linearly from 10 seconds.
        WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                "UPDATE_VERSION",
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(UpdateWorker::class.java, UpdateWorker.REPEAT_INTERVAL, TimeUnit.MINUTES, UpdateWorker.FLEX_INTERVAL, TimeUnit.MINUTES)
                        .addTag("UPDATE_VERSION")
                        .setInitialDelay(UpdateWorker.REPEAT_INTERVAL, TimeUnit.MINUTES)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                        .build()
        )
        if (settingsManager.isDebugEnabled()) {
            setDebugMode(true)
        }
        settingsManager.registerAppStart()
        // "client_id" is rewritten into the cloud settings preferences on every start.
        CloudSettings.getInstance(this).prefs.edit().putString("client_id", "YOUR_CLIENT_ID").apply()
        //whitelisted apps
        val whitelistedApps = settingsManager.getWhitelistedApps()
        val reporter = CrashReporter()
        // `IdsManager` is configured through static fields. `sInstance` has to exist before the
        // whitelist is added and before the crash-restart check reads it.
        IdsManager.sInstance = IdsManager(this)
        IdsManager.nimbusClientId = BdCloudComm.getNimbusClientId()
        IdsManager.nimbusUuid = BdCloudComm.getNimbusUUID()
        IdsManager.crashReporter = reporter
        val idsSettings = IdsSettings.getInstance(applicationContext)
        EventBus.getDefault().register(StatsManager.INSTANCE)
        StatsManager.mSettings = idsSettings
        // `Gson.fromJson` returns null for null or empty JSON, and in that case a fresh `IdsStats`
        // is used.
        StatsManager.stats = Gson().fromJson(StatsManager.mSettings.getStatsJson(), IdsStats::class.java) ?: IdsStats()
        IdsManager.sInstance.whitelistedApps.addAll(whitelistedApps)

        //karma
        if (EventsDB.INSTANCE == null) {
            // The same double-checked pattern as `YonlyDatabase`, but without destructive
            // migration.
            synchronized(EventsDB::class) {
                if (EventsDB.INSTANCE == null) {
                    Room.databaseBuilder(applicationContext, EventsDB::class.java, "KarmaEvents.db").build().also { EventsDB.INSTANCE = it }
                }
            }
        }
        val eventsDao = EventsDB.INSTANCE!!.eventsDao()
        val loggingInterceptor = HttpLoggingInterceptor()
        // The URL override works as for the backend URL: a malformed property value makes `!!`
        // throw.
        val karmaUrl = System.getProperty("yonly.karma.url", "https://api.backend.example").toHttpUrlOrNull()!!
        val karmaClientBuilder = OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(KarmaInterceptor())
        // Body-level HTTP logging is added only while `BDUtils.DEBUG` is true at this point.
        if (BDUtils.DEBUG) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            karmaClientBuilder.addInterceptor(loggingInterceptor)
        }
        val karmaClient = karmaClientBuilder.build()
        // This client gets no `ApiCallAdapterFactory`, unlike the backend and GIF clients.
        if (KarmaApiClient.retrofit == null) {
            KarmaApiClient.retrofit = Retrofit.Builder()
                    .baseUrl(karmaUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(karmaClient)
                    .build()
        }
        val serviceApi = KarmaApiClient.retrofit!!.create(ServiceApi::class.java)
        // `KarmaManager` is created at most once, even under concurrent callers, by the same
        // double-checked locking.
        if (KarmaManager.instance == null) {
            synchronized(KarmaManager::class.java) {
                if (KarmaManager.instance == null) {
                    KarmaManager.instance = KarmaManager(eventsDao, serviceApi, this)
                }
            }
        }
        // `default_config` is loaded before `karma_config`. If `sensorName` is still "undefined"
        // after both, the exception below stops the app from starting.
        KarmaConfig.getInstance(this).loadConfig(R.xml.default_config)
        KarmaConfig.getInstance(this).loadConfig(R.xml.karma_config)
        if (KarmaConfig.sensorName == "undefined") {
            throw RuntimeException("KARMA SDK not initialized. Please provide a valid sensor_name")
        }
        ClientInfo.registered = false
        val sensorName = KarmaConfig.sensorName
        // The literal "undefined" is mapped to a null display name.
        val displayName = if (KarmaConfig.bdDisplayName == "undefined") null else KarmaConfig.bdDisplayName
        val appVersion = BDUtils.getRunningAppVersionName(this)
        val deviceType = if (resources.getBoolean(R.bool.IS_TABLET)) "tablet" else "phone"
        // `Locale.ENGLISH` keeps the upper-casing the same on every device locale; a Turkish
        // locale, for instance, would map "i" differently.
        val deviceId = BDUtils.getDeviceIDmd5(this).uppercase(Locale.ENGLISH)
        // `getInstallerPackageName` throws `IllegalArgumentException` for an unknown package. Any
        // exception here yields a null installer.
        val installerPackageName = try {
            packageManager?.getInstallerPackageName(packageName)
        } catch (e: Exception) {
            null
        }
        ClientInfo.current = ClientInfo(
                sensorName = sensorName,
                displayName = displayName,
                installerPackage = installerPackageName,
                appVersion = appVersion,
                deviceType = deviceType,
                deviceId = deviceId
        )
        ConnectSdk.init()
        EventBus.getDefault().register(AnalyticsManager)
        AnalyticsManager.karmaTracker = KarmaTracker()

        // 1: first run, 0: same version, 2: updated, -1: downgraded
        val lastVersionCode = (VersionPrefs.getInstance() ?: VersionPrefs.init(this)).prefs.getInt("app_version_code", -1)
        // Example: a stored code of 41 with a running code of 42 gives 2; a stored -1, meaning
        // nothing was saved yet, gives 1.
        val versionState = if (-1 == lastVersionCode) {
            1
        } else {
            val currentVersionCode = BDUtils.getRunningAppVersionCode(this)
            when {
                currentVersionCode == lastVersionCode -> 0
                currentVersionCode > lastVersionCode -> 2
                else -> -1
            }
        }
        // Only states 1 and 2 save the code. After a downgrade the stored code stays higher, so
        // later starts keep evaluating to -1 until the running code catches up.
        when (versionState) {
            1 -> {
                AppVersionTracker.saveVersionCode(this)
            }

            2 -> {
                AnalyticsManager.logEvent("m_product_updated", null, true, false)
                IdsManager.productUpdated = true
                AppVersionTracker.saveVersionCode(this)
            }
        }

        //remote config
        val remoteConfig = Firebase.remoteConfig
        // 7200 seconds means a fetch is served from cache unless the last one is more than two
        // hours old.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(7200L)
                .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        // The work repeats every 480 minutes (8 hours) inside a 60-minute flex window, runs only
        // with a connected network, and retries linearly from 10 seconds. `KEEP` keeps any version
        // already enqueued.
        val fetchConfigRequest = PeriodicWorkRequest.Builder(FetchConfigWorker::class.java, 480L, TimeUnit.MINUTES, 60L, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .build()
        WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork("fetch_firebase_config", ExistingPeriodicWorkPolicy.KEEP, fetchConfigRequest)
        // This one-off fetch runs right away on each start, independent of the periodic worker.
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener(ConfigActivatedListener(true))

        // restart protection that was running when the previous execution crashed
        if (FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()) {
            // A result code of 0 counts as "success". The `return` skips the "old_state_on_start"
            // log below, so a crash restart logs only "auto_start".
            if (IdsSettings.getInstance(IdsManager.sInstance.context).isProtectionEnabled()) {
                val result = IdsManager.sInstance.start()
                AnalyticsManager.track("auto_start", "crash", status = if (result.code == 0) "success" else "failure")
                return
            }
        }
        // Reached when there was no crash on the previous run, or when there was one but
        // protection was off at that point.
        if (IdsSettings.getInstance(IdsManager.sInstance.context).isProtectionEnabled()) {
            AnalyticsManager.logState("old_state_on_start", true, "app_start")
        }
    }
}
