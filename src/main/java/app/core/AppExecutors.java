/*
 * Holds three process-wide executors built once in the static initializer: a single-thread one
 * that runs tasks one after another, a pool of three threads for parallel work, and one that hands
 * tasks to the main thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
    public static final Executor backgroundExecutor;
    public static final Executor parallelExecutor;
    public static final Executor mainThreadExecutor;
    public static final AppExecutors INSTANCE = new AppExecutors();

    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post queues the task on the main looper, so it runs later even when execute is
            // called from the main thread itself.
            this.handler.post(command);
        }
    }

    public AppExecutors() {
    }

    static {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        backgroundExecutor = newSingleThreadExecutor;
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(3);
        parallelExecutor = newFixedThreadPool;
        mainThreadExecutor = new MainThreadExecutor();
    }
}
