package app.feedback;

import com.lantavia.yonly.R;

import app.core.Event;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Texts start empty and the button hidden until the caller fills them in.
 */
public final class SupportDialogViewModel extends ViewModel {
    public final MutableLiveData<Event<Integer>> events;
    public final ObservableField<String> titleText;
    public final ObservableField<Integer> buttonVisibility;
    public final ObservableField<Integer> titleId;
    public final ObservableField<String> bodyText;

    public SupportDialogViewModel() {
        this.events = new MutableLiveData<>();
        this.titleText = new ObservableField<>("");
        // 8 is View.GONE, so the button starts hidden.
        this.buttonVisibility = new ObservableField<>(Integer.valueOf(8));
        this.titleId = new ObservableField<>(Integer.valueOf(R.string.title_feedback_dialog));
        this.bodyText = new ObservableField<>("");
    }

    public final void postEvent(int eventId) {
        this.events.setValue(new Event<>(eventId));
    }
}
