package app.profiler.countries;

import com.lantavia.yonly.R;

import app.core.Event;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * selectedPosition is plain state, not observable; the UI must read it itself.
 */
public final class CountriesViewModel extends ViewModel{

    

    public final MutableLiveData<Event<Integer>> eventLiveData = new MutableLiveData<>();
    public int selectedPosition;

    public final ObservableField<Integer> restOfWorldLabel = new ObservableField<>(R.string.countries_rest_of_world);

    // The names the dialog binding (ItemBinding) uses: the close event and the header label.
    public final MutableLiveData<Event<Integer>> event = eventLiveData;
    public final ObservableField<Integer> titleRes = restOfWorldLabel;

    /**
     * The dialog's header: "rest of the world" for countries, "more" for domain categories.
     */
    public final void setRestOfWorldLabel(int labelRes) {
        restOfWorldLabel.set(labelRes);
    }
}
