package app.destroy.viewmodels;

import app.core.Event;

import n.q.b0;
import n.q.r_2;

/**
 * Holds only an event stream, for screens that share destroy events.
 */
public final class DestroyEventViewModel extends b0{

    
    public final r_2<Event<Integer>> eventLiveData = new r_2<>();
}
