package app.core;

import app.callback.ErrorCallback;

import e.g.c.m.d;

import java.util.Date;
import java.util.Objects;

/**
 * Error callback that forwards errors to the crash reporter only when anonymous logging is
 * enabled.
 */
public final class CrashLogger implements ErrorCallback {
    @Override // app.callback.ErrorCallback
    public void onError(Throwable throwable) {
        if (app.core.AppPreferences.INSTANCE.isAnonymousLogging()) {
            e.g.c.m.e.k.u controller = d.a().a.h;
            Thread currentThread = Thread.currentThread();
            Objects.requireNonNull(controller);
            Date date = new Date();
            e.g.c.m.e.k.h worker = controller.f_3;
            e.g.c.m.e.k.n_2 task = new e.g.c.m.e.k.n_2(controller, date, throwable, currentThread);
            // The report is queued on the reporter's worker with the current thread and time
            // rather than written on the caller's thread.
            worker.b(new e.g.c.m.e.k.i(worker, task));
        }
    }
}
