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

    /**
     * Fills the form for the step ImprovementActivity was started with: 5 suggest an improvement
     * (FeedbackDialog), 7 ask a question (support dialog), 10 and 11 the second and third bug
     * category (ReportBugActivity), 12 the first bug category for the app picked in AppsActivity,
     * whose name is then shown above the input. The title picks where back leads and the e-mail
     * subject. Other steps leave the form as it is.
     */
    public final void setStep(int step, String appName) {
        switch (step) {
            case 5:
                this.titleId.set(R.string.improvement);
                break;
            case 7:
                this.titleId.set(R.string.question);
                break;
            case 10:
                this.titleId.set(R.string.second_option_report_bug);
                break;
            case 11:
                this.titleId.set(R.string.third_option_report_bug);
                break;
            case 12:
                this.titleId.set(R.string.first_option_report_bug);
                this.titleText.set(appName);
                // 0 is View.VISIBLE: the line naming the app.
                this.buttonVisibility.set(0);
                break;
            default:
                break;
        }
    }
}
