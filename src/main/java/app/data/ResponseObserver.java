/*
 * Handles one network response for a NetworkBoundResource by first detaching both pending sources
 * from the owner's result, then acting on the response type. A success is saved on the background
 * executor and then reloaded on the main thread, and a LoadingResponse is reloaded on the main
 * thread. An error re-attaches the second source with an error observer, and any other type leaves
 * both sources detached.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.core.AppExecutors;
import app.network2.ApiErrorResponse;
import app.network2.ApiResponse;
import app.network2.ApiSuccessResponse;
import app.network2.LoadingResponse;

import java.util.Objects;

public final class ResponseObserver<T> implements Observer<ApiResponse<T>>
{

    public final NetworkBoundResource owner;
    public final LiveData sourceOne;
    public final LiveData sourceTwo;

    @Override
    public void onChanged(ApiResponse response)
    {
        // Removing both sources first stops their old observers from overwriting the result
        // produced below.
        this.owner.result.removeSource(this.sourceOne);
        this.owner.result.removeSource(this.sourceTwo);

        if (response instanceof ApiSuccessResponse)
        {
            Objects.requireNonNull(owner.appExecutors);
            AppExecutors.backgroundExecutor.execute(
                    new ResponseSuccessRunnable(this, response)
            );
        }
        else if (response instanceof LoadingResponse)
        {
            // reload from disk whatever we had
            Objects.requireNonNull(owner.appExecutors);
            AppExecutors.mainThreadExecutor.execute(
                    new ResponseEmptyRunnable(this)
            );
        }
        else if (response instanceof ApiErrorResponse)
        {
            owner.result.addSource(sourceTwo, new ResponseErrorObserver<>(this, response));
        }
    }


    public ResponseObserver(NetworkBoundResource owner, LiveData sourceOne, LiveData sourceTwo)
    {
        this.owner = owner;
        this.sourceOne = sourceOne;
        this.sourceTwo = sourceTwo;
    }
}
