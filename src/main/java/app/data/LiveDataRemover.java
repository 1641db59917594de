/*
 * Observes a refresh's Resource stream only until the refresh finishes. A SUCCESS or ERROR status
 * unregisters it from its source, while LOADING or a null Resource keeps it attached.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class LiveDataRemover implements Observer
{

    public final LiveData source;

    public LiveDataRemover(LiveData source)
    {
        this.source = source;
    }

    @Override
    public void onChanged(Object changed)
    {
        Resource result = (Resource) changed;
        Status status = null;
        if (result != null)
        {
            status = result.status;
        }

        if (status != null)
        {
            switch (status)
            {
                // SUCCESS falls through into ERROR, so both end the subscription.
                case SUCCESS:

                case ERROR:

                    source.removeObserver(this);
                    return;
            }
        }

    }
}
