package app.feedback;

import com.lantavia.yonly.R;

import app.core.Event;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * One view model serves both the feedback and the support dialog; setSupportMode switches the
 * texts and icons.
 */
public final class FeedbackDialogViewModel extends ViewModel {
    public final MutableLiveData<Event<Integer>> events;
    public final ObservableField<Integer> title;
    public final ObservableField<Integer> firstOption;
    public final ObservableField<Integer> secondOption;
    public final ObservableField<Integer> iconResource;
    public final ObservableField<Integer> iconDrawable;
    public final ObservableField<Integer> iconTint;

    public FeedbackDialogViewModel() {
        this.events = new MutableLiveData<>();
        this.title = new ObservableField<>(Integer.valueOf(R.string.title_feedback_dialog));
        this.firstOption = new ObservableField<>(Integer.valueOf(R.string.first_option_feedback_dialog));
        this.secondOption = new ObservableField<>(Integer.valueOf(R.string.second_option_feedback_dialog));
        Integer zero = Integer.valueOf(0);
        // Zero here means no icon resource, drawable or tint is set.
        this.iconResource = new ObservableField<>(zero);
        this.iconDrawable = new ObservableField<>(zero);
        this.iconTint = new ObservableField<>(zero);
    }

    /**
     * Maps the resource id of the chosen option to an event; ids from either dialog mode are
     * accepted, and unknown ids post nothing.
     */
    public final void onOptionSelected(int resId) {
        switch (resId) {
            case R.string.first_option_feedback_dialog: {
                this.postEvent(1);
                break;
            }
            case R.string.first_option_support_dialog: {
                this.postEvent(7);
                break;
            }
            case R.string.second_option_feedback_dialog: {
                this.postEvent(5);
                break;
            }
            case R.string.second_option_support_dialog: {
                this.postEvent(8);
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void postEvent(int eventId) {
        this.events.setValue(new Event<>(eventId));
    }

    /**
     * Each mode sets a different icon field and leaves the other one as it was, so switching modes
     * can leave both icons set.
     */
    public final void setSupportMode(boolean supportDialog) {
        if (supportDialog) {
            this.title.set(R.string.title_support_dialog);
            this.firstOption.set(R.string.first_option_support_dialog);
            this.secondOption.set(R.string.second_option_support_dialog);
            this.iconDrawable.set(R.drawable.ic_arrow_forward);
            this.iconTint.set(R.color.tint_forward_arrow);
        } else {
            this.title.set(R.string.title_feedback_dialog);
            this.firstOption.set(R.string.first_option_feedback_dialog);
            this.secondOption.set(R.string.second_option_feedback_dialog);
            this.iconResource.set(R.drawable.ic_heart);
        }
    }
}
