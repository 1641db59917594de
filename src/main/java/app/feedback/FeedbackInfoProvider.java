package app.feedback;

import app.settings.feedback.list.SupportListViewModel;

import p.p.b.j;

/**
 * Shared singleton factory that returns a new SupportListViewModel on each call.
 */
public final class FeedbackInfoProvider extends j implements p.p.a.a<SupportListViewModel> {
    public static final FeedbackInfoProvider INSTANCE;

    static {
        FeedbackInfoProvider feedbackInfoProvider = new FeedbackInfoProvider();
        INSTANCE = feedbackInfoProvider;
    }

    public FeedbackInfoProvider() {
        super(0);
    }

    @Override
    public Object a() {
        SupportListViewModel supportListViewModel = new SupportListViewModel();
        return supportListViewModel;
    }
}
