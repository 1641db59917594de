package app.feedback;

import com.lantavia.yonly.R;

import app.core.Event;

import n.l.j;
import n.q.b0;
import n.q.r_2;

/**
 * Texts start empty and the button hidden until the caller fills them in.
 */
public final class SupportDialogViewModel extends b0 {
    public final r_2<Event<Integer>> events;
    public final j<String> titleText;
    public final j<Integer> buttonVisibility;
    public final j<Integer> titleId;
    public final j<String> bodyText;

    public SupportDialogViewModel() {
        this.events = new r_2<>();
        this.titleText = new j<>("");
        // 8 is View.GONE, so the button starts hidden.
        this.buttonVisibility = new j<>(Integer.valueOf(8));
        this.titleId = new j<>(Integer.valueOf(R.string.title_feedback_dialog));
        this.bodyText = new j<>("");
    }

    public final void postEvent(int eventId) {
        this.events.l(new Event<>(eventId));
    }
}
