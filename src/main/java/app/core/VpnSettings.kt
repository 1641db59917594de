/*
 * Adapts AppPreferences, VpnManager and Firebase Remote Config to YonlyStateStore in one
 * singleton: VPN running state, threat counts, turn-off state and per-card first-open flags in
 * shared preferences, and the list of dashboard cards. It also runs one countdown whose remaining
 * minutes are published through stateLiveData. It caches the VPN consent intent found while
 * checking updateAvailable, which getVpnIntent then returns. The Java-named overrides near the end
 * only delegate to the Kotlin properties above them.
 */
package app.core

import android.content.Intent
import android.net.VpnService
import android.os.CountDownTimer
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dashboard.CardFactory.CardType
import app.vpn.VpnManager
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

object VpnSettings : YonlyStateStore {
  private val settings = AppPreferences

  /**
   * Holds the minutes left in the running MinuteCountdown, then 1 when it finishes; readers get it
   * through getCountLiveData.
   */
  private val stateLiveData = MutableLiveData<Int>()

  override val enabledLiveData: LiveData<Boolean>
    get() = VpnManager.sInstance.runningLiveData
  val settingsLiveData: LiveData<Int>
    get() = settings.criticalThreatsCount
  override val attempts: Int
    get() = settings.countNewThreats(false)
  val nimbusUuid: String
    get() = VpnManager.NIMBUS_UUID

  override var versionName: String?
    get() = settings.prefs.getString("last.reason.block", null)
    set(value) {
      settings.recordBlockReason(null)
    }

  override fun reset() {
    settings.clearNewThreats()
  }

  override fun getCountLiveData(): LiveData<Int> = stateLiveData

  override fun saveTurnOffState(state: Int?, flag: Boolean) {
    settings.saveTurnOffState(state, flag)
  }

  override fun startCountdown(time: Long) {
    // A timer starts only when none is stored; while countdownTimer is non-null, later calls keep
    // the first timer and ignore the new time.
    countdownTimer = countdownTimer ?: MinuteCountdown(time, 1000L).start()
  }

  @JvmField var countdownTimer: CountDownTimer? = null

  private var vpnIntent: Intent? = null

  override val updateAvailable: Boolean
    get() {
      // VpnService.prepare returns null when the app already has VPN consent, so true means no
      // consent dialog is needed; otherwise the consent intent is kept for getVpnIntent.
      val intent = VpnService.prepare(VpnManager.sInstance.context)
      if (intent != null) {
        vpnIntent = intent
      }
      return intent == null
    }

  val newsletterTypes: List<CardType>
    get() = when {
      Firebase.remoteConfig.getBoolean("is_newsletter_on") && isShown -> CardType.values().filter {
        it != CardType.GIF_AREA && it != CardType.TENOR
      }
      Firebase.remoteConfig.getBoolean("is_newsletter_on") && !isShown -> CardType.values().filter {
        it != CardType.NETWORK
      }
      !Firebase.remoteConfig.getBoolean("is_newsletter_on") && isShown -> CardType.values().filter {
        it != CardType.NEWSLETTER && it != CardType.GIF_AREA && it != CardType.TENOR
      }
      else -> CardType.values().filter {
        it != CardType.NEWSLETTER && it != CardType.NETWORK
      }
    }
  override val isActive: Boolean
    get() = settings.isSelfProfilingEnabled()

  override fun getVpnIntent(): Intent? {
    // Reuses an intent cached by updateAvailable; if there is none, it calls prepare again, and
    // null still means consent is already granted.
    if (vpnIntent == null) vpnIntent = VpnService.prepare(VpnManager.sInstance.context)
    return vpnIntent
  }

  override var configured: Boolean
    get() = settings.prefs.getBoolean("product.configured", false)
    set(value) = settings.prefs.edit().putBoolean("product.configured", value).apply()
  override val lastTurnOffState: Int
    get() = settings.prefs.getInt("state.last.turn.off", 0)
  override val lastTurnOffTimestamp: Long
    get() = settings.prefs.getLong("last.turn.off.timestamp", 0)

  /**
   * The default is true, so a card counts as not yet opened until setStatus writes false. Only
   * these four types have a key; any other type throws IllegalArgumentException.
   */
  override fun hasStatus(type: CardType): Boolean = settings.prefs.getBoolean(when (type) {
    CardType.CRITICAL -> "critical.first.open"
    CardType.PROFILER -> "profiler.first.open"
    CardType.SECURED_TRAFFIC -> "secured.traffic.first.open"
    CardType.TRACKERS -> "trackers.first.open"
    else -> throw IllegalArgumentException("Wrong type received.")
  }, true)

  override fun setStatus(type: CardType) {
    val editor = settings.prefs.edit()
    // Must use the same keys as hasStatus, or the flag written here is never read back.
    editor.putBoolean(when (type) {
      CardType.CRITICAL -> "critical.first.open"
      CardType.PROFILER -> "profiler.first.open"
      CardType.SECURED_TRAFFIC -> "secured.traffic.first.open"
      CardType.TRACKERS -> "trackers.first.open"
      else -> throw IllegalArgumentException("Wrong type received.")
    }, false)
    editor.apply()
  }

  override val isShown: Boolean
    get() = settings.prefs.getBoolean("new.dashboard.network", false)

  val isProtected: Boolean get() = settings.isOnboardingComplete()

  // YonlyStateStore's Java names for the members above.

  /** How the VPN was last turned off ("state.last.turn.off"). */
  override fun getCount(): Int = lastTurnOffState

  /** When the VPN was turned off with a restart scheduled ("last.turn.off.timestamp"). */
  override fun getLastCheckTimestamp(): Long = lastTurnOffTimestamp

  /** "product.configured". */
  override fun isEnabled(): Boolean = configured

  override fun setEnabled(enabled: Boolean) {
    configured = enabled
  }

  override fun setCount(count: Int?, enabled: Boolean) = saveTurnOffState(count, enabled)

  override fun setLastCheckTimestamp(timestamp: Long) = startCountdown(timestamp)

  override fun isUpdateAvailable(): Boolean = updateAvailable

  override fun createIntent(): Intent? = getVpnIntent()

  // YonlyStateRepository's names (the dashboard): the critical threats count and the cards shown.

  override fun getCriticalCount(): LiveData<Int> = settingsLiveData

  // TODAY_SUMMARY, ANOMALIES_SUMMARY and PRIVACY name totals queries, not dashboard cards.
  override fun getCardTypes(): List<CardType> = newsletterTypes.filter {
    // Applied after newsletterTypes, so these three types never reach the dashboard, whatever the
    // remote flag and isShown say.
    it != CardType.TODAY_SUMMARY && it != CardType.ANOMALIES_SUMMARY && it != CardType.PRIVACY
  }

  // Publishes the number of minutes left, rounded up
  class MinuteCountdown(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
      stateLiveData.value = 1
    }

    override fun onTick(millisUntilFinished: Long) {
      // Integer division plus one: 125000 ms left gives 125000 / 60000 = 2, plus 1 = 3 minutes.
      val count = (millisUntilFinished / DateUtils.MINUTE_IN_MILLIS + 1).toInt()
      // Posts only when the minute count changes, so observers get one update per minute instead
      // of one per one-second tick.
      if (stateLiveData.value != count)
        stateLiveData.value = count
    }
  }
}
