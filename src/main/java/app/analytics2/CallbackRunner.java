/*
 * Wraps a one-argument Kotlin function together with the value to pass it, so that an executor or
 * thread running this Runnable applies the function to that stored argument.
 */
package app.analytics2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackRunner implements Runnable {
    public final Object argument;
    public final Function1 callback;

    @Override
    public final void run() {
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
        currentThread.isInterrupted();
        this.callback.invoke(this.argument);
    }

    public CallbackRunner(Object obj, Function1 callback) {
        this.argument = obj;
        this.callback = callback;
    }
}
