/*
 * Turns the reply to a toggle_profiling_state request into a ProfilerResponseState on the caller's
 * LiveData. A result state of 0 or 1 is applied everywhere: the per-request LiveData, the stored
 * self-profiling setting, the shared YonlyRepository.profilingState and an analytics toggle event.
 * Any other outcome posts only to the per-request LiveData, reporting the state from before the
 * request.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.api.response.ToggleStateResponse
import app.data.builders.ProfilerResponseState
import java.io.IOException
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

class ProfilingCallback(
    private val state: Int,
    private val liveData: MutableLiveData<ProfilerResponseState>,
    private val source: String
) : Callback<ToggleStateResponse> {

    override fun onResponse(
        call: Call<ToggleStateResponse>,
        response: Response<ToggleStateResponse>
    ) {
        if (!response.isSuccessful()) {
            return reportFailure()
        }

        val responseBody = response.body() ?: return reportFailure()
        val result = responseBody.result ?: return reportFailure()
        // Result states other than 0 and 1 post nothing, so the caller's LiveData stays without a
        // value.
        when (result.state) {
            0 -> {
                liveData.postValue(ProfilerResponseState(isEnabled = false))

                YonlyRepository.settingsManager.setSelfProfilingEnabled(false)
                YonlyRepository.profilingState.postValue(false)

                AnalyticsTracker.logToggle("profiler", false, source)
            }

            1 -> {
                liveData.postValue(ProfilerResponseState(isEnabled = true))

                YonlyRepository.settingsManager.setSelfProfilingEnabled(true)
                YonlyRepository.profilingState.postValue(true)

                AnalyticsTracker.logToggle("profiler", true, source)
            }
        }
    }

    private fun reportFailure() {
        // state is the requested value, so the previous state is its opposite: asking for 0 (off)
        // and getting a bad response reports isEnabled = true.
        liveData.postValue(ProfilerResponseState(isEnabled = state == 0, isNetworkError = false))
    }

    override fun onFailure(call: Call<ToggleStateResponse>, throwable: Throwable) {
        // An IOException, which covers connection and timeout problems, is flagged as a network
        // error; any other throwable is not.
        val hasNetworkError = throwable is IOException
        // A failed request leaves the previous state in place
        val requestedDisable = state == 0
        liveData.setValue(
            ProfilerResponseState(
                isEnabled = requestedDisable,
                isNetworkError = hasNetworkError
            )
        )
    }
}
