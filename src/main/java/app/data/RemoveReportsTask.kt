/*
 * Deletes the device's server-side data and reports the outcome through a LiveData. run() blocks
 * on the request, so it has to run off the main thread; YonlyRepository.getStatus runs it on the
 * parallel executor. Type 0 sends remove_reports and type 1 sends remove_categories. On a zero
 * server status it queues DatabaseClearTask with the same type on the background executor and
 * posts SUCCESS; every other outcome posts ERROR.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import app.api.request.ParamsWithOffset
import app.api.request.RequestBody
import app.data.DeviceIds as VpnSettings
import java.io.IOException

class RemoveReportsTask(
    private val type: Int,
    private val liveData: MutableLiveData<Resource<Boolean>>
) :
    Runnable {
    override fun run() {
        val requestBody = when (type) {
            0 -> {
                RequestBody(
                    "remove_reports", params = ParamsWithOffset(
                        nimbusUuid = VpnSettings.getNimbusUuid()
                    )
                )
            }
            1 -> {
                RequestBody(
                    "remove_categories", params = ParamsWithOffset(
                        nimbusUuid = VpnSettings.getNimbusUuid()
                    )
                )
            }
            else -> {
                // Thrown before any request is made; it escapes run() on the executor thread and
                // nothing is posted.
                throw IllegalArgumentException("Wrong type!")
            }
        }

        try {
            val call = YonlyRepository.yonlyService.postConnectStatus(requestBody)
            // execute() runs the call synchronously on this thread; a connection problem surfaces
            // as the IOException caught below.
            val response = call.execute()
            if (!response.isSuccessful()) {
                liveData.postValue(Resource(Status.ERROR, null, null))
                return
            }
            val body = response.body() ?: kotlin.run {
                liveData.postValue(Resource(Status.ERROR, null, null))
                return
            }
            val status = body.result ?: kotlin.run {
                liveData.postValue(Resource(Status.ERROR, null, null))
                return
            }
            if (status.status != 0) {
                liveData.postValue(Resource(Status.ERROR, null, null))
                return
            }
            val deleteCategories = type
            YonlyRepository.appExecutors.backgroundExecutor().execute(
                DatabaseClearTask(
                    deleteCategories
                )
            )
            // SUCCESS is posted once DatabaseClearTask is queued, not after it has run.
            liveData.postValue(Resource(Status.SUCCESS, null, null))
        } catch (e: IOException) {
            liveData.postValue(Resource(Status.ERROR, null, null))
        }
    }
}
