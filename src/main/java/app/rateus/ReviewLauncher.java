package app.rateus;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import e.g.a.f.a.i.g;
import e.g.a.f.a.i.n_2;
import e.g.a.f.a.i.r_2;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the ReviewInfo request result and, on success, starts the Play Core dialog wrapper for
 * the review.
 */
public final class ReviewLauncher<ResultT> implements e.g.a.f.a.i.a<ReviewInfo> {
    
    public final e.g.a.f.a.g.c reviewManager;
    public final String source;
    public final Activity activity;

    public ReviewLauncher(e.g.a.f.a.g.c reviewManager, Activity activity, String source) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final void a(r_2<ReviewInfo> task) {
        Intrinsics.checkNotNullExpressionValue(task, "task");
        ReviewInfo reviewInfo;
        // A failed request ends here silently: no dialog, no timestamp, no counter change.
        if (task.e()) {
            reviewInfo = (ReviewInfo) task.d();
            e.g.a.f.a.g.c manager = this.reviewManager;
            Activity activity = this.activity;
            Objects.requireNonNull(manager);
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.a());
            // Passes the current system UI visibility so the dialog window can match the calling
            // screen.
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            n_2 taskSource = new n_2<>();
            // The receiver completes taskSource when the dialog reports back, which in turn
            // triggers ReviewResultListener.
            intent.putExtra("result_receiver", new e.g.a.f.a.g.b(manager.b, taskSource));
            activity.startActivity(intent);
            r_2 resultTask = taskSource.a;
            ReviewResultListener listener = new ReviewResultListener<>(this);
            Objects.requireNonNull(resultTask);
            Executor executor = e.g.a.f.a.i.e_2.a;
            resultTask.b.a(new g<>(executor, listener));
            resultTask.c();
        }
    }
}
