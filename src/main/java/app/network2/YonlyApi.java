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

import t.h0.o_2;

/**
 * <code>YonlyApi</code> model for the connect/yonly requests.
 */
public interface YonlyApi {

    /**
     * Every call posts to the same "connect/yonly" path, so the RequestBody alone decides which
     * operation the server runs.
     */
    @o_2("connect/yonly")
    t.d<ToggleStateResponse> postConnectResult(@t.h0.a RequestBody connectBody);

    /**
     * The LiveData variants wrap their result in ApiResponse, while the t.d variants return the
     * raw body type.
     */
    @o_2("connect/yonly")
    LiveData<ApiResponse<ListResponseBody<LorviNex>>> liveConnectResult(@t.h0.a RequestBody connectBody);

    @o_2("connect/yonly")
    t.d<ListResponseBody<DetectionItem>> postConnectLog(@t.h0.a RequestBody connectBody);

    @o_2("connect/yonly")
    LiveData<ApiResponse<ListResponseBody<Statistics>>> liveConnectLog(@t.h0.a RequestBody connectBody);

    @o_2("connect/yonly")
    t.d<StatusResponseBody> postConnectInfo(@t.h0.a RequestBody connectBody);

    @o_2("connect/yonly")
    LiveData<ApiResponse<TotalsResponseBody>> liveConnectInfo(@t.h0.a RequestBody connectBody);

    @o_2("connect/yonly")
    t.d<StatusResponseBody> postConnectStatus(@t.h0.a RequestBody connectBody);

    @o_2("connect/yonly")
    LiveData<ApiResponse<ListResponseBody<DayActivity>>> liveConnectStatus(@t.h0.a RequestBody connectBody);

    /**
     * A list of bodies is sent in a single request; the result is a list of per-item responses.
     */
    @o_2("connect/yonly")
    LiveData<ApiResponse<List<ListResponseBody<TopItem>>>> liveConnectBatch(@t.h0.a List<RequestBody> batchBody);
}
