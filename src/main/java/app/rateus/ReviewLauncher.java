/*
 * Receives the result of the ReviewInfo request, launches the in-app review dialog on the activity
 * given to RateUsManager.requestReview, and hands the launch result to a ReviewResultListener that
 * keeps a reference back to this launcher for its source.
 */
package app.rateus;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewLauncher<ResultT> implements OnCompleteListener<ReviewInfo> {
    
    public final ReviewManager reviewManager;
    public final String source;
    public final Activity activity;

    public ReviewLauncher(ReviewManager reviewManager, Activity activity, String source) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        Intrinsics.checkNotNullExpressionValue(task, "task");
        ReviewInfo reviewInfo;
        // When the request fails nothing follows: the dialog is not shown, and no timestamp is
        // saved and no counter reset, so the next eligibility check sees the earlier state.
        if (task.isSuccessful()) {
            reviewInfo = (ReviewInfo) task.getResult();
            ReviewManager manager = this.reviewManager;
            Activity activity = this.activity;
            Objects.requireNonNull(manager);
            // Passes the current system UI visibility so the dialog window can match the calling
            // screen.
            // The receiver completes taskSource when the dialog reports back, which in turn
            // triggers ReviewResultListener.
            Task<Void> resultTask = manager.launchReviewFlow(activity, reviewInfo);
            // Passes this launcher along so the listener can read the source that picks which
            // counter to clear.
            ReviewResultListener listener = new ReviewResultListener<>(this);
            Objects.requireNonNull(resultTask);
            Executor executor = TaskExecutors.MAIN_THREAD;
            resultTask.addOnCompleteListener(executor, listener);
        }
    }
}
