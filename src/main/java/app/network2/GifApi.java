package app.network2;

import androidx.lifecycle.LiveData;

import com.lantavia.yonly.api.response.GifByIdsResponse;

import retrofit2.http.Query;
import retrofit2.http.GET;

/**
 * <code>GifApi</code> model for request GIF images.
 */
@SuppressWarnings("unused")
public interface GifApi {

    /**
     * Fetch gifs images by their ids.
     * @param apiKey Value sent as the key query parameter.
     * @param gifIds Id's of the requested images.
     * @return LiveData of the API response.
     */
    @GET("v1/gifs")
    LiveData<ApiResponse<GifByIdsResponse>> fetchGifsByIds(@Query("key") String apiKey,
                                                           @Query("ids") String gifIds);

}
