/*
 * Declares Retrofit calls that all POST to the same connect/yonly path and differ only in their
 * declared response types. Each call takes one RequestBody, except the batch call, which takes a
 * list of them. The Call variants return a Retrofit Call that the caller must execute or enqueue
 * to get the raw body type.
 */
package app.network2;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.activity.db.DayActivity;
import app.api.request.RequestBody;
import app.api.response.DetectionItem;
import app.api.response.ListResponseBody;
import app.api.response.StatusResponseBody;
import app.api.response.ToggleStateResponse;
import app.api.response.TopItem;
import app.api.response.TotalsResponseBody;
import app.lorvinex.LorviNex;
import app.statistics.Statistics;

import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.Body;

/**
 * <code>YonlyApi</code> model for the connect/yonly requests.
 */
public interface YonlyApi {

    /**
     * Retrofit can build LiveData return types only when a matching call adapter factory is
     * registered on the Retrofit instance that creates this interface.
     */
    @POST("connect/yonly")
    Call<ToggleStateResponse> postConnectResult(@Body RequestBody connectBody);

    /**
     * The LiveData variants wrap their result in ApiResponse, while the Call variants return the
     * raw body type.
     */
    @POST("connect/yonly")
    LiveData<ApiResponse<ListResponseBody<LorviNex>>> liveConnectResult(@Body RequestBody connectBody);

    @POST("connect/yonly")
    Call<ListResponseBody<DetectionItem>> postConnectLog(@Body RequestBody connectBody);

    @POST("connect/yonly")
    LiveData<ApiResponse<ListResponseBody<Statistics>>> liveConnectLog(@Body RequestBody connectBody);

    @POST("connect/yonly")
    Call<StatusResponseBody> postConnectInfo(@Body RequestBody connectBody);

    @POST("connect/yonly")
    LiveData<ApiResponse<TotalsResponseBody>> liveConnectInfo(@Body RequestBody connectBody);

    @POST("connect/yonly")
    Call<StatusResponseBody> postConnectStatus(@Body RequestBody connectBody);

    @POST("connect/yonly")
    LiveData<ApiResponse<ListResponseBody<DayActivity>>> liveConnectStatus(@Body RequestBody connectBody);

    /**
     * The batch call sends the whole list in one request body, and its declared result is a list
     * of ListResponseBody<TopItem> wrapped in ApiResponse.
     */
    @POST("connect/yonly")
    LiveData<ApiResponse<List<ListResponseBody<TopItem>>>> liveConnectBatch(@Body List<RequestBody> batchBody);
}
