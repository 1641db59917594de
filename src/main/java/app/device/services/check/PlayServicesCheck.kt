/*
 * Wraps GoogleApiAvailability: isPlayServices gives a plain yes or no, and showError queries the
 * status code again and chooses how to report it.
 */
package app.device.services.check

import android.app.Activity
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/** Whether Google Play services can be used on this device. */
object PlayServicesCheck {

    /** Request code of Play services' own error dialog. */
    const val REQUEST_PLAY_SERVICES = 9000

    /**
     * Only SUCCESS counts; every other status gives false, including those the user could resolve.
     */
    @JvmStatic
    fun isPlayServices(context: android.content.Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /**
     * Tells the user that Play services are missing: Play services' own dialog when the user can
     * fix it (install, update, enable), otherwise a toast.
     */
    @JvmStatic
    fun showError(activity: Activity) {
        val availability = GoogleApiAvailability.getInstance()
        val code = availability.isGooglePlayServicesAvailable(activity)
        // getErrorDialog may itself return null, so both a non-resolvable code and a missing
        // dialog end in the toast.
        val dialog = if (availability.isUserResolvableError(code)) {
            // This request code comes back to the activity's onActivityResult when the dialog's
            // resolution screen finishes.
            availability.getErrorDialog(activity, code, REQUEST_PLAY_SERVICES)
        } else {
            null
        }
        if (dialog != null) {
            dialog.show()
        } else {
            Toast.makeText(activity, availability.getErrorString(code), Toast.LENGTH_LONG).show()
        }
    }
}
