/*
 * Wraps the app's single private preferences file: every read and write goes through prefs, edits
 * commit asynchronously with apply, and writes that belong together share one edit. Beside the
 * stored values it keeps two pieces of in-memory state: the PIN lock flag, and a LiveData count of
 * new critical threats. Init and the threat methods keep that count in step with the stored JSON
 * list. Any read before the file is bound throws, since the three references are lateinit.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException

/**
 * The app's settings: one SharedPreferences file behind one object. JumperApp knows the same
 * object as SettingsManager.
 *
 * The file is reachable under three names, [prefs], [preferences] and [sharedPreferences], because
 * callers use all three; they are always the same instance. It is bound by [init], and, since
 * nothing calls [init] at start-up, also when this object is first loaded inside the app process.
 */
object AppPreferences {
    /**
     * The file these keys live under; another name would start from an empty file.
     */
    const val PREFS_NAME = "app.preferences"

    /** Entries of "new.critical.threats" older than this are no longer counted as new. */
    const val NEW_THREAT_MAX_AGE = 24 * 60 * 60 * 1000L

    /**
     * Unset until init runs; reading any of the three before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences
    lateinit var preferences: SharedPreferences
    lateinit var sharedPreferences: SharedPreferences

    /** Lock state of the PIN screen; held in memory only, so it resets with the process. */
    @JvmField
    var pinLocked = false

    /** Number of entries in "new.critical.threats". */
    val criticalThreatsCount = MutableLiveData<Int>()

    /**
     * Must stay below criticalThreatsCount: Kotlin runs initializers and init blocks in source
     * order, and init publishes to that LiveData, which would still be null if declared later.
     * Outside a running app the context is null and the file stays unbound.
     */
    init {
        applicationContext()?.let { init(it) }
    }

    /** Binds the preferences file; safe to call more than once. */
    @JvmStatic
    fun init(context: Context) {
        // Falls back to the given context when it has no application context.
        val file = (context.applicationContext ?: context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs = file
        preferences = file
        sharedPreferences = file
        // Seeds the LiveData from the stored list, stale entries included, since nothing prunes
        // them here.
        publishThreatCount(readThreats().length())
    }

    private fun applicationContext(): Context? = try {
        // Reflection reaches the running application without a context; any failure, or a result
        // that is not a Context, yields null.
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Context
    } catch (e: Exception) {
        null
    }

    // ---- generic ----

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /** Adds one to the int counter under [key] (0 when absent). */
    fun smartIncrement(key: String) {
        // Reads, then writes: a stored 4 becomes 5, and an absent key counts as 0, so the first
        // call stores 1.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
    }

    // ---- onboarding / app state ----

    /**
     * All three onboarding steps are done: the welcome pages, the terms and the VPN step (the flags
     * OnboardingPrefsRepository writes).
     */
    fun isOnboardingComplete(): Boolean = prefs.getBoolean("welcome.onboarded", false) &&
        prefs.getBoolean("eula.onboarded", false) && prefs.getBoolean("vpn.onboarded", false)

    fun getAccountState(): Int = prefs.getInt("account.state", 0)

    fun isDebugEnabled(): Boolean = prefs.getBoolean("debug.enabled", false)

    /** Counts app starts and stores the time of the latest one. */
    fun registerAppStart() {
        // Both values go into one edit and are applied together; the first start stores a count of
        // 1.
        prefs.edit()
            .putInt("app.start.count", prefs.getInt("app.start.count", 0) + 1)
            .putLong("app.last.start.time", System.currentTimeMillis())
            .apply()
    }

    fun getSupportId(): String? = prefs.getString("support.id", null)

    // ---- privacy / lock ----

    fun isAnonymousLogging(): Boolean = prefs.getBoolean("anonymous.logging", false)

    fun getAnonymousLoggingEnabled(): Boolean = isAnonymousLogging()

    fun setAnonymousLoggingEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("anonymous.logging", enabled).apply()
    }

    fun isSelfProfilingEnabled(): Boolean = prefs.getBoolean("self.profiling.enabled", false)

    fun setSelfProfilingEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("self.profiling.enabled", enabled).apply()
    }

    fun isFingerprintEnabled(): Boolean = prefs.getBoolean("use.fingerprint", false)

    fun isUsePin(): Boolean = prefs.getBoolean("use.pin", false)

    /** A PIN lock is on when the PIN is switched on and a PIN hash is stored. */
    fun isPinEnabled(): Boolean = isUsePin() && prefs.getString("app.pin.md5", null) != null

    /**
     * Reads the in-memory flag only, never the file.
     */
    fun isPinLocked(): Boolean = pinLocked

    // ---- VPN ----

    /**
     * Stores how the VPN was turned off ("state.last.turn.off") and, when a restart was scheduled,
     * the time it was turned off ("last.turn.off.timestamp"; 0 when no restart is scheduled).
     */
    fun saveTurnOffState(state: Int?, restartScheduled: Boolean) {
        // A null state is stored as 0, and both keys are written in the same edit.
        prefs.edit()
            .putInt("state.last.turn.off", state ?: 0)
            .putLong("last.turn.off.timestamp", if (restartScheduled) System.currentTimeMillis() else 0L)
            .apply()
    }

    /** A copy of the "whitelist.apps" set; callers may change it and save it back. */
    fun getWhitelistedApps(): MutableSet<String> =
        HashSet(prefs.getStringSet("whitelist.apps", null) ?: emptySet())

    // ---- blocked threats ----

    /**
     * Stores [reason] as the last block reason ("last.reason.block") and adds it to the reasons
     * seen so far ("blocked.reasons"); null clears the last reason only.
     */
    fun recordBlockReason(reason: String?) {
        if (reason == null) {
            prefs.edit().remove("last.reason.block").apply()
            return
        }
        // Copies the stored set before adding, since a set returned by getStringSet must not be
        // changed in place; a reason already present leaves the set as it was.
        val reasons = HashSet(prefs.getStringSet("blocked.reasons", null) ?: emptySet())
        reasons.add(reason)
        prefs.edit()
            .putString("last.reason.block", reason)
            .putStringSet("blocked.reasons", reasons)
            .apply()
    }

    /** The block reasons recorded so far, or null when none. */
    fun getBlockedReasons(): List<String>? = prefs.getStringSet("blocked.reasons", null)?.toList()

    /** Removes, in place, the timestamps older than [NEW_THREAT_MAX_AGE]. */
    fun removeOldThreats(threats: JSONArray) {
        // Example: with now at 100,000,000 ms the cut-off is 13,600,000, so an entry at 13,599,999
        // is dropped and one at 13,600,000 is kept.
        val oldest = System.currentTimeMillis() - NEW_THREAT_MAX_AGE
        // Walks from the end so a removal never shifts an index still to be visited; entries that
        // are not numbers read as 0 and so count as old.
        for (i in threats.length() - 1 downTo 0) {
            if (threats.optLong(i, 0L) < oldest) threats.remove(i)
        }
    }

    /**
     * Number of entries in "new.critical.threats"; with [removeOld] the old ones are dropped and
     * the shorter list is saved first.
     */
    fun countNewThreats(removeOld: Boolean): Int {
        // Without removeOld the stored list is counted as is, stale entries included.
        val threats = readThreats()
        if (removeOld) {
            val before = threats.length()
            removeOldThreats(threats)
            // Writes and republishes only when something was dropped, so an unchanged list costs
            // no disk write.
            if (threats.length() != before) {
                prefs.edit().putString("new.critical.threats", threats.toString()).apply()
                publishThreatCount(threats.length())
            }
        }
        return threats.length()
    }

    fun clearNewThreats() {
        // Removing the key makes readThreats return an empty list, matching the 0 published here.
        prefs.edit().remove("new.critical.threats").apply()
        publishThreatCount(0)
    }

    private fun readThreats(): JSONArray = try {
        // An absent key and unparseable JSON both yield an empty list rather than an error.
        JSONArray(prefs.getString("new.critical.threats", "[]") ?: "[]")
    } catch (e: JSONException) {
        JSONArray()
    }

    private fun publishThreatCount(count: Int) {
        // LiveData.setValue may only run on the main thread; elsewhere postValue hands the value
        // over, so observers see it only later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            criticalThreatsCount.value = count
        } else {
            criticalThreatsCount.postValue(count)
        }
    }

    // ---- sessions ----

    /** Saves the session list as JSON ("session.pairs", fields "first"/"second"). */
    fun saveSessionPairs(pairs: List<Pair<Long, Long>>) {
        // The stored list is replaced whole, not merged with what was there.
        prefs.edit().putString("session.pairs", Gson().toJson(pairs)).apply()
    }

    /** Clears the loose start and possible-end times of an open session. */
    fun clearSessionTimes() {
        prefs.edit()
            .remove("session.start.time")
            .remove("session.possible.end.time")
            .apply()
    }

    // ---- newsletter ----

    /** The e-mail kept for a subscription retry; null removes it. */
    fun saveSubscribeEmail(email: String?) {
        prefs.edit().putString("subscribe.email", email).apply()
    }

    fun setNewsletterSubscribed(subscribed: Boolean) {
        prefs.edit().putBoolean("subscribe.newsletter", subscribed).apply()
    }

    // ---- remote config ----

    /** Remote "dns_servers"; an empty value removes the key so readers use their default. */
    fun setCountries(countries: String?) {
        putOrRemove("dns.servers.countries", countries)
    }

    fun setNewDashboardNetwork(enabled: Boolean) {
        prefs.edit().putBoolean("new.dashboard.network", enabled).apply()
    }

    /** Remote "rate_us_conditions"; an empty value removes the key so readers use "{}". */
    fun setRateUsConfig(config: String?) {
        putOrRemove("rate.us.config", config)
    }

    private fun putOrRemove(key: String, value: String?) {
        // Whitespace-only, null and empty values all remove the key.
        if (value.isNullOrBlank()) {
            prefs.edit().remove(key).apply()
        } else {
            prefs.edit().putString(key, value).apply()
        }
    }

    // ---- rate us ----

    /** Called once "trackers.counter" is removed after a review; stores when that happened. */
    fun onTrackersCounterReset() {
        prefs.edit().putLong("trackers.counter.reset.time", System.currentTimeMillis()).apply()
    }
}
