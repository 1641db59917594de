/*
 * Completion listener that calls CompletionNotifier.notifyCompleted based on a Boolean task's
 * outcome and the alwaysRun flag.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanTaskListener<TResult> implements OnCompleteListener<Boolean> {
    public final boolean alwaysRun;

    public BooleanTaskListener(boolean alwaysRun) {
        this.alwaysRun = alwaysRun;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            // When alwaysRun is false, only a successful task whose result is TRUE notifies, and a
            // FALSE or null result does not. When alwaysRun is true, every completion notifies,
            // failures included.
            if (Intrinsics.areEqual(task.getResult(), Boolean.TRUE) || this.alwaysRun) {
                CompletionNotifier.notifyCompleted();
            }
        } else if (this.alwaysRun) {
            CompletionNotifier.notifyCompleted();
        }
    }
}
