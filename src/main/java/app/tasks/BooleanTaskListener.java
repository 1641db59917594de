package app.tasks;

import e.g.a.d.o.i;

/**
 * Listens for a Boolean task result and fires the completion notice when the task succeeded with
 * TRUE, or always when alwaysRun is set.
 */
public final class BooleanTaskListener<TResult> implements e.g.a.d.o.d<Boolean> {
    public final boolean alwaysRun;

    public BooleanTaskListener(boolean alwaysRun) {
        this.alwaysRun = alwaysRun;
    }

    @Override
    public final void a(i<Boolean> task) {
        p.p.b.i.e(task, "task");
        if (task.n()) {
            // A successful task yielding FALSE or null notifies only if alwaysRun is true.
            if (p.p.b.i.a(task.j(), Boolean.TRUE) || this.alwaysRun) {
                CompletionNotifier.notifyCompleted();
            }
        } else if (this.alwaysRun) {
            CompletionNotifier.notifyCompleted();
        }
    }
}
