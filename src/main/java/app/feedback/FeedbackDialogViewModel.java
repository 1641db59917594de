package app.feedback;

import com.lantavia.yonly.R;

import app.core.Event;

import n.l.j;
import n.q.b0;
import n.q.r_2;

/**
 * One view model serves both the feedback and the support dialog; setSupportMode switches the
 * texts and icons.
 */
public final class FeedbackDialogViewModel extends b0 {
    public final r_2<Event<Integer>> events;
    public final j<Integer> title;
    public final j<Integer> firstOption;
    public final j<Integer> secondOption;
    public final j<Integer> iconResource;
    public final j<Integer> iconDrawable;
    public final j<Integer> iconTint;

    public FeedbackDialogViewModel() {
        this.events = new r_2<>();
        this.title = new j<>(Integer.valueOf(R.string.title_feedback_dialog));
        this.firstOption = new j<>(Integer.valueOf(R.string.first_option_feedback_dialog));
        this.secondOption = new j<>(Integer.valueOf(R.string.second_option_feedback_dialog));
        Integer zero = Integer.valueOf(0);
        // Zero here means no icon resource, drawable or tint is set.
        this.iconResource = new j<>(zero);
        this.iconDrawable = new j<>(zero);
        this.iconTint = new j<>(zero);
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
        this.events.l(new Event<>(eventId));
    }

    /**
     * Each mode sets a different icon field and leaves the other one as it was, so switching modes
     * can leave both icons set.
     */
    public final void setSupportMode(boolean supportDialog) {
        if (supportDialog) {
            this.title.g(R.string.title_support_dialog);
            this.firstOption.g(R.string.first_option_support_dialog);
            this.secondOption.g(R.string.second_option_support_dialog);
            this.iconDrawable.g(R.drawable.ic_arrow_forward);
            this.iconTint.g(R.color.tint_forward_arrow);
        } else {
            this.title.g(R.string.title_feedback_dialog);
            this.firstOption.g(R.string.first_option_feedback_dialog);
            this.secondOption.g(R.string.second_option_feedback_dialog);
            this.iconResource.g(R.drawable.ic_heart);
        }
    }
}
