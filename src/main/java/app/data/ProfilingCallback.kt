package app.data

import app.analytics.AnalyticsTracker
import app.api.response.ToggleStateResponse
import java.io.IOException
import t.a0
import t.d
import t.f

/**
 * state is the requested value (0 is off, 1 is on). It is used only on failure.
 */
class ProfilingCallback(
    private val state: Int,
    private val liveData: n.q.r_2<ProfilerResponseState>,
    private val source: String
) : f<ToggleStateResponse> {

    override fun a(
        call: d<ToggleStateResponse>,
        response: a0<ToggleStateResponse>
    ) {
        if (!response.a()) {
            return
        }

        val responseBody = response.b ?: return
        val result = responseBody.result ?: return
        // The stored setting and the shared profilingState follow the server's reported state, not
        // the requested one. Any other value is ignored.
        when (result.state) {
            0 -> {
                liveData.j(ProfilerResponseState(isEnabled = false))

                YonlyRepository.settingsManager.setSelfProfilingEnabled(false)
                YonlyRepository.profilingState.j(false)

                AnalyticsTracker.logToggle("profiler", false, source)
            }

            1 -> {
                liveData.j(ProfilerResponseState(isEnabled = true))

                YonlyRepository.settingsManager.setSelfProfilingEnabled(true)
                YonlyRepository.profilingState.j(true)

                AnalyticsTracker.logToggle("profiler", true, source)
            }
        }
    }

    override fun b(call: d<ToggleStateResponse>, throwable: Throwable) {
        val hasNetworkError = throwable is IOException
        // A failed request leaves the previous state in place
        val requestedDisable = state == 0
        // A failure reports the opposite of the requested state, which is the state before the
        // toggle.
        liveData.l(
            ProfilerResponseState(
                isEnabled = requestedDisable,
                isNetworkError = hasNetworkError
            )
        )
    }
}
