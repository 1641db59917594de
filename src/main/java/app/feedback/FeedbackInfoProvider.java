/*
 * Zero-argument Kotlin function that builds a new SupportListViewModel on every invoke; INSTANCE
 * is the single shared function object, and nothing is cached between calls.
 */
package app.feedback;

import app.settings.feedback.list.SupportListViewModel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class FeedbackInfoProvider extends Lambda<SupportListViewModel> implements Function0<SupportListViewModel> {
    public static final FeedbackInfoProvider INSTANCE;

    static {
        FeedbackInfoProvider feedbackInfoProvider = new FeedbackInfoProvider();
        INSTANCE = feedbackInfoProvider;
    }

    public FeedbackInfoProvider() {
        // Arity 0, as Function0 requires.
        super(0);
    }

    @Override
    public SupportListViewModel invoke() {
        SupportListViewModel supportListViewModel = new SupportListViewModel();
        return supportListViewModel;
    }
}
