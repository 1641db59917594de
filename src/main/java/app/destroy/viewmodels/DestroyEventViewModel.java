/*
 * Holds one LiveData channel through which integer event ids, each wrapped in an Event, reach
 * observers.
 */
package app.destroy.viewmodels;

import app.core.Event;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class DestroyEventViewModel extends ViewModel{

    
    public final MutableLiveData<Event<Integer>> eventLiveData = new MutableLiveData<>();
}
