/*
 * Reads a set of Remote Config values in one fixed sequence and pushes each one into the part of
 * the app that uses it. The app allow list goes into VpnManager, the gif settings go to
 * GifRepository, and the remaining values set the newsletter state or are stored through
 * AppPreferences. Only the allow-list step touches the VPN, and it restarts a running VPN only
 * when the list actually changed.
 */
package app.tasks

import android.os.Handler
import app.core.AppPreferences
import app.gifs.GifRepository
import app.newsletter.NewsletterSubscription
import app.vpn.VpnManager
import app.vpn.VpnStartTask
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

fun syncRemoteConfig() {
    // Whitelist Apps
    val whitelistJson = Firebase.remoteConfig.getString("whitelist_apps")
    // Only malformed or empty JSON falls back to the built-in list; any other exception propagates.
    val whitelist = try {
        // Gson builds an ArrayList for a List type. An empty remote string parses to null, and the
        // elvis turns that into JsonSyntaxException so it reaches the same fallback as malformed
        // JSON.
        GsonBuilder().create().fromJson<Any>(whitelistJson, object : TypeToken<List<String>>() {}.type) as ArrayList<String>?
            ?: throw JsonSyntaxException("Empty whitelist value")
    } catch (e: JsonSyntaxException) {
        // Built-in list used when the remote value is not valid JSON
        GsonBuilder().create().fromJson<Any>("[\"com.android.vending\",\"com.google.android.gm\",\"com.google.android.apps.docs\",\"com.google.android.apps.photos\",\"com.yahoo.mobile.client.android.mail\",\"com.Slack\",\"com.discord\",\"ro.ascendnet.bringo\"]", object : TypeToken<List<String>>() {}.type) as ArrayList<String>
    }

    val vpnManager = VpnManager.sInstance
    val distinctAllowList = vpnManager.seenHosts.distinct()
    // Comparing in both directions ignores order and duplicates. For example, seenHosts [a, a, b]
    // against a remote list [b, a] counts as equal, so nothing is replaced and the VPN keeps
    // running.
    if (!distinctAllowList.containsAll(whitelist) || !whitelist.containsAll(distinctAllowList)) {
        vpnManager.seenHosts.clear()
        vpnManager.seenHosts.addAll(whitelist)
        if (vpnManager.runningLiveData.value == true) {
            vpnManager.stopVpn()
            // Handler() binds to the calling thread's Looper, so this path needs a Looper thread.
            // The start task runs 5 ms after stopVpn has been called.
            Handler().postDelayed(VpnStartTask(vpnManager), 5L)
        }
    }

    // Tenor gifs
    val gifsGif = Firebase.remoteConfig.getString("tenor_gifs_on")
    val gifsJpeg = Firebase.remoteConfig.getString("tenor_gifs_off")
    try {
        gifsGif.split(",")
        gifsJpeg.split(",")
        GifRepository.instance.refresh()
    } catch (e: Exception) {
        // Failures here are ignored
    }

    // Newsletter
    val isNewsletterOn = Firebase.remoteConfig.getBoolean("is_newsletter_on")
    // The stored state is the opposite of the remote flag, so an is_newsletter_on value of true
    // stores false.
    NewsletterSubscription.newsletterState.setValue(!isNewsletterOn)

    // DNS
    val countries = Firebase.remoteConfig.getString("dns_servers")
    // This value and the two below are stored exactly as received, with no parsing here.
    AppPreferences.setCountries(countries)

    // New dashboard network
    val isNewDashboardNetwork = Firebase.remoteConfig.getBoolean("new_dashboard_network")
    AppPreferences.setNewDashboardNetwork(isNewDashboardNetwork)

    val rateUsConditions = Firebase.remoteConfig.getString("rate_us_conditions")
    AppPreferences.setRateUsConfig(rateUsConditions)
}
