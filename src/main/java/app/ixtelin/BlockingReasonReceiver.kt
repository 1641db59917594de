/*
 * Turns in-process block broadcasts into an analytics event, a stored array of recent threat
 * timestamps and a throttled security notification. register creates one receiver and keeps it in
 * instance, so repeated calls add no second registration; unregister removes it and clears
 * instance. onReceive picks a label from the reason bit mask, records it, then notifies unless the
 * previous notification matched within 30 seconds. lastUrl and lastNotifyTime live in the
 * companion and survive re-registration.
 */
package app.ixtelin

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.AppPreferences
import cloud.Log2
import app.notification.NotificationType
import app.vpn.NotificationHelper
import app.vpn.buildDismissIntent
import app.vpn.toLowerCase
import com.lantavia.yonly.MainActivity
import com.lantavia.yonly.R
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONException

class BlockingReasonReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION = "action.block.reason"
        val RECEIVED_REASON = "block_reason"
        val QUESTION_URL = "question_url"

        private val NOTIFICATION_ID = 11001
        private val NOTIFICATION_INTERVAL = TimeUnit.SECONDS.toMillis(30)
        private val THREATS_MAX_COUNT = 30

        @JvmField var instance: BlockingReasonReceiver? = null
        /**
         * Holds only the part after the last dot of the most recently notified host, not the full
         * host.
         */
        private var lastUrl: String? = null
        private var lastNotifyTime = 0L

        fun register(context: Context) {
            if (instance == null) {
                val receiver = BlockingReasonReceiver()
                val filter = IntentFilter(ACTION)
                val manager = LocalBroadcastManager.getInstance(context)
                manager.registerReceiver(receiver, filter)
                instance = receiver
            }
        }

        fun unregister(context: Context) {
            instance?.let {
                val manager = LocalBroadcastManager.getInstance(context)
                manager.unregisterReceiver(it)
            }

            instance = null
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // ACTION is both the registered filter's action and the only one handled here.
        if (context == null || intent == null || intent.action != ACTION) {
            return
        }

        val bundle = intent.extras ?: return

        // The reason arrives as a string extra and is parsed to an Int bit mask; a missing extra
        // ends handling.
        val reason = bundle.getString(RECEIVED_REASON)?.toInt() ?: return

        val url = (bundle.getString(QUESTION_URL) as String).removeSuffix(".")
        var eventLabel = ""
        // The first matching bit wins in the order 1, 8, 2, 4, 16, so a mask of 10 (8 and 2) is
        // labelled as mining, not phishing; a mask with none of these bits gives an empty name and
        // handling stops.
        val reasonName =

                if ((reason and 1) != 0) {

                    context.getString(R.string.malware).also { eventLabel = "Malware" }
                } else if ((reason and 8) != 0) {

                    context.getString(R.string.miner).also { eventLabel = "Crypto Mining" }
                } else if ((reason and 2) != 0) {

                    context.getString(R.string.phishing).also { eventLabel = "Phishing" }
                } else if ((reason and 4) != 0) {

                    context.getString(R.string.fraud).also { eventLabel = "Fraud" }
                } else if ((reason and 16) != 0) {
                    context.getString(R.string.pua).also { eventLabel = "PUA" }
                } else ""

        if (TextUtils.isEmpty(reasonName)) return

        val eventBundle = Bundle()
        // For example "Crypto Mining" is logged as "crypto mining".
        eventBundle.putString("reason", eventLabel.toLowerCase(Locale.ENGLISH).replace("|", "_"))
        FirebaseAnalytics.getInstance(context).logEvent("block_reason", eventBundle)
        AppPreferences.recordBlockReason(eventLabel)

        // Recording happens before the throttle check, so blocks whose notification is suppressed
        // are still counted.
        val now = System.currentTimeMillis()
        try {
            val threats =
                    JSONArray(
                            AppPreferences.prefs
                                    .getString("new.critical.threats", "[]")
                    )
            AppPreferences.removeOldThreats(threats)
            // The first entry is dropped when the array holds exactly THREATS_MAX_COUNT entries,
            // before the new timestamp is appended.
            if (threats.length() == THREATS_MAX_COUNT) threats.remove(0)
            threats.put(now)
            AppPreferences.criticalThreatsCount.setValue(threats.length())
            AppPreferences.prefs
                    .edit()
                    .putString("new.critical.threats", threats.toString())
                    .apply()
        } catch (e: JSONException) {

        }

        // Skip the notification when the same host was already reported shortly before
        val previousUrl = lastUrl
        // Only the part after the last dot is compared: after a notification for "a.example.com",
        // lastUrl is "com", so a block of "b.other.com" within 30 seconds is suppressed.
        val canNotify =
                !(previousUrl != null &&
                        previousUrl.contains(url.substringAfterLast('.')) &&
                        DateTime.now().millis - lastNotifyTime < NOTIFICATION_INTERVAL)
        if (!canNotify) {
            Log2.i("BlockingReasonReceiver", "Notification too soon for url $lastUrl")
            return
        }

        val mainActivityIntent =
                Intent(context, MainActivity::class.java).apply {
                    flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // The reason is forwarded as the parsed Int rather than the original string.
                    putExtra(RECEIVED_REASON, reason)
                }
        val pendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        mainActivityIntent,
                        PendingIntent.FLAG_ONE_SHOT
                )

        EventBus.getDefault().post(NotificationType(2))

        val title = context.getString(R.string.block_notification_title)
        val description =
                context.getString(
                        R.string.block_notification_desc,
                        url.substringAfterLast('.'),
                        reasonName
                )

        NotificationHelper.showNotification(
                context,
                "SECURITY",
                NOTIFICATION_ID,
                title,
                description,
                R.drawable.notification_app_logo,
                true,
                true,
                true,
                pendingIntent,
                buildDismissIntent(context, "blocked"),
                true
        )

        // Throttle state changes only after a notification has been shown.
        lastUrl = url.substringAfterLast('.')
        lastNotifyTime = DateTime.now().millis
    }
}
