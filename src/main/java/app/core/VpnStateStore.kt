/*
 * Declares, in Kotlin property and function form, the state that VpnSettings provides. Only
 * enabledLiveData and getCountLiveData can be observed; every other member is a plain read or
 * write that callers must repeat to see a change.
 */
package app.core

import android.content.Intent
import androidx.lifecycle.LiveData
import app.dashboard.CardFactory.CardType

/**
 * The members of [YonlyStateStore] under the Kotlin names that [VpnSettings] overrides. The Java
 * interface extends this one; its methods under other names (getCount, getLastCheckTimestamp,
 * isEnabled/setEnabled, setCount, setLastCheckTimestamp, isUpdateAvailable, createIntent) are
 * implemented in VpnSettings by handing on to these.
 */
interface VpnStateStore {
    /** Whether the tunnel runs. */
    val enabledLiveData: LiveData<Boolean>

    /** Number of new critical threats. */
    val attempts: Int

    /** The last block reason; setting it clears it. */
    var versionName: String?

    fun reset()

    /** Minutes left of the pause countdown. */
    fun getCountLiveData(): LiveData<Int>

    fun saveTurnOffState(state: Int?, flag: Boolean)

    fun startCountdown(time: Long)

    /** True when the VPN consent is given (VpnService.prepare returns null). */
    val updateAvailable: Boolean

    val isActive: Boolean

    /** The VPN consent intent, or null when it is given. */
    fun getVpnIntent(): Intent?

    /** "product.configured". */
    var configured: Boolean

    val lastTurnOffState: Int

    val lastTurnOffTimestamp: Long

    /**
     * hasStatus and setStatus are keyed by a CardFactory card type, and this contract offers no
     * way to clear a status once it is set.
     */
    fun hasStatus(type: CardType): Boolean

    fun setStatus(type: CardType)

    val isShown: Boolean
}
