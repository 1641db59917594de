/*
 * Persists a successful response's body off the main thread, then hops to the main thread to
 * attach the owner's database source. From then on, each database emission becomes a SUCCESS
 * Resource.
 */
package app.data;

import app.core.AppExecutors;
import app.network2.ApiResponse;
import app.network2.ApiSuccessResponse;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseSuccessRunnable implements Runnable
{

    public final ResponseObserver owner;
    public final ApiResponse response;

    @Override
    public final void run()
    {
        final NetworkBoundResource resource = owner.owner;
        ApiResponse apiResponse = response;
        Objects.requireNonNull(resource);
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        // The cast relies on ResponseObserver creating this only for an ApiSuccessResponse, and
        // saving before reloading means the reload reads the new body.
        resource.saveCallResult(((ApiSuccessResponse)apiResponse).body);
        NetworkBoundResource current = owner.owner;
        Objects.requireNonNull(current.appExecutors);
        // addSource must be called on the main thread, hence the second executor hop.
        AppExecutors.mainThreadExecutor.execute(

                () ->
                {
                    NetworkBoundResource target = owner.owner;
                    target.result.addSource(target.loadFromDb(),

                            o ->
                                    NetworkBoundResource.setResult(
                                            owner.owner,
                                            new Resource<>(Status.SUCCESS, o, null)
                                    )
                    );
                }
        );
    }

    public ResponseSuccessRunnable(ResponseObserver owner, ApiResponse response)
    {
        this.owner = owner;
        this.response = response;
    }
}
