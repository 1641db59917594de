// Stand-in for the vendor's SDK (toast helper): written from the app's caller (EulaActivity).
package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    /**
     * Shows {@code text} in a Toast, LENGTH_LONG when {@code longDuration}, centred on the screen
     * when {@code centered}. Callable from any thread: it is shown on the main thread.
     */
    public static void show(Context context, String text, boolean longDuration, boolean centered) {
        if (context == null) return;
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> {
            Toast toast = Toast.makeText(appContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (centered) toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
