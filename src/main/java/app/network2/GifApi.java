package app.network2;

import androidx.lifecycle.LiveData;

import com.lantavia.yonly.api.response.GifByIdsResponse;

import t.h0.t_2;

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
    @t.h0.f("v1/gifs")
    LiveData<ApiResponse<GifByIdsResponse>> fetchGifsByIds(@t_2("key") String apiKey,
                                                           @t_2("ids") String gifIds);

}
