/*
 * Supplies a new, empty MutableLiveData of integer events each time it is invoked.
 * RestartViewModel passes the single stateless instance to its lazy holder.
 */
package app.restart;

import app.core.Event;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RestartEventsFactory extends Lambda<MutableLiveData<Event<Integer>>> implements Function0<MutableLiveData<Event<Integer>>> {
    public static final RestartEventsFactory instance = new RestartEventsFactory();

    public RestartEventsFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Event<Integer>> invoke() {
        // A fresh object per call, so every RestartViewModel owns its own event stream.
        return new MutableLiveData<>();
    }
}
