/*
 * Turns each emission of the source it is attached to into an ERROR Resource carrying that data
 * and the error message of the stored ApiErrorResponse.
 */
package app.data;

import androidx.lifecycle.Observer;

import app.network2.ApiErrorResponse;
import app.network2.ApiResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseErrorObserver<T> implements Observer
{

    public final ResponseObserver owner;
    public final ApiResponse response;

    @Override
    public final void onChanged(Object newData)
    {
        NetworkBoundResource networkResource = owner.owner;
        // The response must be an ApiErrorResponse with a non-null message; otherwise the cast or
        // the check below throws.
        String msg = ((ApiErrorResponse)response).errorMessage;
        Intrinsics.checkNotNullParameter(msg, "msg");
        final Status status = Status.ERROR;
        NetworkBoundResource.setResult(networkResource, new Resource<>(status, newData, msg));
    }

    public ResponseErrorObserver(ResponseObserver owner, ApiResponse response)
    {
        this.owner = owner;
        this.response = response;
    }
}
