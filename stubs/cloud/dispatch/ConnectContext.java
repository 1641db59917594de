// Stand-in for the vendor's SDK (holder of the application context): written from the app's callers.
package cloud.dispatch;

import android.content.Context;

/**
 * Holds the application context for the SDK classes that are called without one. getInstance()
 * obtains it itself the first time: the running process's Application, as
 * android.app.ActivityThread.currentApplication() gives it (that class is not in the public SDK,
 * hence the reflective call).
 */
public final class ConnectContext {
    private static ConnectContext instance;

    /** The application context, or null when no Application is running yet. */
    public volatile Context context;

    private ConnectContext() {
    }

    public static synchronized ConnectContext getInstance() {
        if (instance == null) instance = new ConnectContext();
        if (instance.context == null) instance.context = currentApplication();
        return instance;
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Context ? ((Context) app).getApplicationContext() : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
