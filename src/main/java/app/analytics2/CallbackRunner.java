package app.analytics2;

import p.p.a.l_2;
import p.p.b.i;

/**
 * Runs a callback with a fixed argument on whichever thread executes it.
 */
public final class CallbackRunner implements Runnable {
    public final Object argument;
    public final l_2 callback;

    @Override
    public final void run() {
        Thread currentThread = Thread.currentThread();
        i.b(currentThread, "Thread.currentThread()");
        // The result is discarded, so the interrupt flag neither stops the callback nor gets
        // cleared.
        currentThread.isInterrupted();
        this.callback.c(this.argument);
    }

    public CallbackRunner(Object obj, l_2 callback) {
        this.argument = obj;
        this.callback = callback;
    }
}
