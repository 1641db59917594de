package app.settings.feedback.list;

import app.support.list.SupportDialogViewModel;

/**
 * The feedback-flow hub FeedbackInfoProvider builds: the view model FeedbackActivity requests
 * ({@link SupportDialogViewModel}: resultCode, message), under the provider's name.
 */
public class SupportListViewModel extends SupportDialogViewModel {
}
