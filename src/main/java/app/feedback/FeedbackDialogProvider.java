package app.feedback;

import p.p.b.j;

/**
 * Shared singleton factory that returns a new FeedbackDialogViewModel on each call.
 */
public final class FeedbackDialogProvider extends j implements p.p.a.a<FeedbackDialogViewModel> {
    public static final FeedbackDialogProvider INSTANCE;

    static {
        FeedbackDialogProvider feedbackDialogProvider = new FeedbackDialogProvider();
        INSTANCE = feedbackDialogProvider;
    }

    public FeedbackDialogProvider() {
        super(0);
    }

    @Override
    public Object a() {
        FeedbackDialogViewModel feedbackDialogViewModel = new FeedbackDialogViewModel();
        return feedbackDialogViewModel;
    }
}
