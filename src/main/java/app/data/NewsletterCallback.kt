/*
 * Handles the reply to a newsletter_subscribe request. A failed call, a non-success status or a
 * null result goes to YonlyRepository.onSubscribeFailed, which stores the email and schedules a
 * retry. A result marks the user subscribed, clears the stored email and logs success. A null body
 * ends the handler with no state change.
 */
package app.data

import app.analytics.AnalyticsTracker
import app.api.response.StatusResponseBody
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

class NewsletterCallback(private val email: String, private val method: String) : Callback<StatusResponseBody> {
    override fun onResponse(
        call: Call<StatusResponseBody>,
        response: Response<StatusResponseBody>
    ) {
        if (!response.isSuccessful()) {
            YonlyRepository.onSubscribeFailed(email, method)
            return
        }

        val body = response.body() ?: return

        if (body.result == null) {
            YonlyRepository.onSubscribeFailed(email, method)
            return
        }

        YonlyRepository.settingsManager.setNewsletterSubscribed(true)

        YonlyRepository.settingsManager.saveSubscribeEmail(null)
        AnalyticsTracker.logEvent("newsletter", method, "success")
    }

    override fun onFailure(call: Call<StatusResponseBody>, throwable: Throwable) {
        YonlyRepository.onSubscribeFailed(email, method)
    }
}
