/*
 * Supplies a new FeedbackDialogViewModel each time this zero-argument Kotlin function is invoked;
 * INSTANCE is the one shared function object, which keeps no state.
 */
package app.feedback;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class FeedbackDialogProvider extends Lambda<FeedbackDialogViewModel> implements Function0<FeedbackDialogViewModel> {
    public static final FeedbackDialogProvider INSTANCE;

    static {
        FeedbackDialogProvider feedbackDialogProvider = new FeedbackDialogProvider();
        INSTANCE = feedbackDialogProvider;
    }

    public FeedbackDialogProvider() {
        // Passes arity 0 to Lambda, matching Function0.
        super(0);
    }

    @Override
    public FeedbackDialogViewModel invoke() {
        FeedbackDialogViewModel feedbackDialogViewModel = new FeedbackDialogViewModel();
        return feedbackDialogViewModel;
    }
}
