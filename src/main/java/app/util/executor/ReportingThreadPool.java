/*
 * A thread pool that surfaces failures of tasks submitted as futures. submit wraps a task in a
 * Future that captures its exception. afterExecute therefore reads each finished future and
 * rethrows the cause on the worker thread, where the thread's uncaught-exception handling receives
 * it instead of the failure staying unseen.
 */
package app.util.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class ReportingThreadPool extends ThreadPoolExecutor {
    public ReportingThreadPool(int corePoolSize, int maximumPoolSize, long aliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, aliveTime, unit, workQueue);

        Intrinsics.checkNotNullParameter(unit, "unit");
        Intrinsics.checkNotNullParameter(workQueue, "workQueue");
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // For tasks from submit, t is null because the future catches the failure; tasks from
        // plain execute already report theirs through t.
        if (t == null && (r instanceof Future<?>)) {
            try {
                Future future = (Future) r;
                if (future.isDone()) {
                    future.get();
                }
            } catch (CancellationException ce) {
                // cancelled tasks are ignored
            } catch (ExecutionException ee) {
                // rethrow the failure of the task on the worker thread
                Throwable cause = ee.getCause();
                if (cause != null) {
                    throw ReportingThreadPool.<RuntimeException>rethrow(cause);
                }
            } catch (InterruptedException ie) {
                // Restores the interrupt flag that was cleared when InterruptedException was
                // thrown.
                Thread.currentThread().interrupt();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
