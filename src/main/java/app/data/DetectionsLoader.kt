/*
 * Fetches the first page of detections for one category and stores them in the local database.
 * run() only builds and enqueues the request, so it returns at once. The Retrofit callback later
 * hands the parsed list to the background executor, which writes it through detectionCategoryDao
 * under the same category string. Unsuccessful responses and transport failures are dropped with
 * no retry and no report.
 */
package app.data

import app.api.request.DetectionsParams
import app.api.request.RequestBody
import app.api.response.DetectionItem
import app.api.response.ListResponseBody
import app.data.DeviceIds as VpnSettings
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

class DetectionsLoader(private val category: String) : Runnable {
    override fun run() {
        // Page 1 with a page size of 30; the offset defaults to the device's current UTC offset in
        // seconds.
        val params = DetectionsParams(
            VpnSettings.getNimbusUuid(), category,
            1, 30
        )

        val requestBody = RequestBody(
            "list_detections", 1,
            params = params
        )
        YonlyRepository.yonlyService.postConnectLog(requestBody)
            .enqueue(object : Callback<ListResponseBody<DetectionItem>> {
                override fun onResponse(
                    call: Call<ListResponseBody<DetectionItem>>,
                    response: Response<ListResponseBody<DetectionItem>>
                ) {
                    if (!response.isSuccessful()) {
                        return
                    }

                    YonlyRepository.appExecutors.backgroundExecutor().execute {
                        // A missing body or a missing result still reaches the insert, as an empty
                        // list for this category.
                        val data = ArrayList<DetectionItem>()
                        response.body()?.also { body ->
                            body.result?.also { list ->
                                data.addAll(list)
                            }
                        }
                        YonlyRepository.yonlyDb.detectionCategoryDao.insertDetections(data, category)
                    }
                }

                override fun onFailure(call: Call<ListResponseBody<DetectionItem>>, throwable: Throwable) {
                }
            })
    }
}
