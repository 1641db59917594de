/*
 * Retrofit service: sendInput POSTs an RpcRequest body to /karma/input and returns a Call yielding
 * an EventResponse.
 */
package app.karma.network;

import app.karma.request.RpcRequest;
import app.core.analytics.network.response.EventResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface KarmaApi {
   @POST("/karma/input")
   Call<EventResponse> sendInput(@Body RpcRequest request);
}
