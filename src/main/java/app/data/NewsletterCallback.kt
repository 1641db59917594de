package app.data

import app.analytics.AnalyticsTracker
import app.api.response.StatusResponseBody
import t.a0
import t.d
import t.f

class NewsletterCallback(private val email: String, private val method: String) : f<StatusResponseBody> {
    override fun a(
        call: d<StatusResponseBody>,
        response: a0<StatusResponseBody>
    ) {
        // A non-successful HTTP response, a missing result and a transport failure all schedule a
        // retry.
        if (!response.a()) {
            YonlyRepository.onSubscribeFailed(email, method)
            return
        }

        // A missing body returns without recording failure or success, so no retry is scheduled.
        val body = response.b ?: return

        if (body.result == null) {
            YonlyRepository.onSubscribeFailed(email, method)
            return
        }

        YonlyRepository.settingsManager.setNewsletterSubscribed(true)

        // The pending email is cleared so that no retry resends it.
        YonlyRepository.settingsManager.saveSubscribeEmail(null)
        AnalyticsTracker.logEvent("newsletter", source = method, status = "success")
    }

    override fun b(call: d<StatusResponseBody>, throwable: Throwable) {
        YonlyRepository.onSubscribeFailed(email, method)
    }
}
