/*
 * Plain view model holding an event LiveData and two bindable flags, showCheckable and
 * showAutoChecked, both starting true.
 */
package app.settings.organize;

import app.core.Event;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class WhitelistState extends ViewModel {
    public final MutableLiveData<Event<Integer>> events;
    public final ObservableBoolean showCheckable;
    public final ObservableBoolean showAutoChecked;

    public WhitelistState() {
        this.events = new MutableLiveData<>();
        // ObservableBoolean notifies bound views whenever its value changes.
        this.showCheckable = new ObservableBoolean(true);
        this.showAutoChecked = new ObservableBoolean(true);
    }
}
