/*
 * A singleton holding the subscribed flag as LiveData; onAction sets the flag to true and saves it
 * under subscribe.newsletter. Both lateinit fields must be assigned before onAction or
 * subscriptionState runs, or they throw.
 */
package app.newsletter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.AppPreferences

object NewsletterSubscription : ActionListener {
    lateinit var newsletterState: MutableLiveData<Boolean>

    lateinit var settingsManager :AppPreferences

    /** JumperApp's name for [newsletterState]. */
    var subscribed: MutableLiveData<Boolean>
        get() = newsletterState
        set(value) {
            newsletterState = value
        }

    override fun onAction() {
        newsletterState.value = true
        settingsManager.putBoolean("subscribe.newsletter", true)
    }

    fun subscriptionState(): LiveData<Boolean> {
        return newsletterState
    }
}
