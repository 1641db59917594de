/*
 * Republishes every cached value it receives as a LOADING Resource with no message, each emission
 * replacing the owner's current result.
 */
package app.data;

import androidx.lifecycle.Observer;

public final class ResourceObserver implements Observer
{
    public final NetworkBoundResource owner;

    public ResourceObserver(NetworkBoundResource owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object cache)
    {
        final Status status = Status.LOADING;
        NetworkBoundResource.setResult(owner, new Resource(status, cache, null));
    }
}
