/*
 * Posted to the main thread after a LoadingResponse. Re-attaches the owner's database source so
 * that each database emission becomes a SUCCESS Resource.
 */
package app.data;

import androidx.lifecycle.Observer;

public final class ResponseEmptyRunnable implements Runnable
{

    public final ResponseObserver owner;

    public ResponseEmptyRunnable(ResponseObserver owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        NetworkBoundResource resource = owner.owner;
        // MediatorLiveData.addSource must be called on the main thread, which is why
        // ResponseObserver posts this runnable there.
        resource.result.addSource(resource.loadFromDb(),
                new Observer<Object>()
                {
                    @Override
                    public final void onChanged(Object newData)
                    {
                        NetworkBoundResource.setResult(
                                owner.owner, new Resource<>(Status.SUCCESS, newData, null)
                        );
                    }
                }
        );
    }
}
