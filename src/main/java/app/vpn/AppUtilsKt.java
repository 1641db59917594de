package app.vpn;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics2.CallbackRunner;
import app.analytics2.EventsRepo;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import org.joda.time.DateTime;

public final class AppUtilsKt {

    public static ExecutorService executor;

    /**
     * Turns a feature or action name into a PendingIntent request code.
     */
    public static int requestCode(String name) {
        return name.hashCode();
    }

    /**
     * The request code comes from the feature, so intents for one feature replace each other under
     * FLAG_UPDATE_CURRENT.
     */
    public static PendingIntent buildDismissIntent(Context context, String feature, String subfeature) {
        Intent dismissIntent = new Intent("action.dismiss.notification");
        dismissIntent.setPackage(context.getPackageName());
        dismissIntent.putExtra("feature", feature);
        // The subfeature extra is added only when it is neither null nor empty.
        if (!TextUtils.isEmpty(subfeature)) {
            dismissIntent.putExtra("subfeature", subfeature);
        }

        return PendingIntent.getBroadcast(
                context,
                requestCode(feature),
                dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Truncates the seconds from a time stamp. Seconds are rounded down.
     * Milliseconds are set to zero.
     *
     * @param timeMillis epoch milliseconds
     * @return epoch milliseconds with seconds portion truncated to zero.
     */
    public static final long truncateToMinute(long timeMillis) {
        // Uses the default time zone; example: 12:34:56.789 becomes 12:34:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Truncates the seconds from a time stamp.
     *
     * @param timeMillis the time stamp to truncate.
     * @param mask if bit 1 is set, the current time is used instead of timeMillis.
     * @return epoch time with seconds set to zero
     */
    public static long truncateToMinuteOrNow(long timeMillis, int mask) {
        // Only bit 1 is checked; other mask bits are ignored.
        if ((mask & 1) != 0) {
            DateTime now = new DateTime();
            timeMillis = now.getMillis();
        }

        return truncateToMinute(timeMillis);
    }

    /** The name QueriesViewModel calls truncateToMinuteOrNow by (mask bit 1: now). */
    public static long truncateToMinuteOrNow$default(long timeMillis, int mask) {
        return truncateToMinuteOrNow(timeMillis, mask);
    }

    /**
     * Runs the callback with the given object on a shared background executor.
     *
     * @param value The object passed as parameter to the callback
     * @param block The callback
     * @return The input object.
     */
    /** The name the usage-event tracker calls dispatch by. */
    public static <T> T d(T value, Function1<? super T, Unit> block) {
        return dispatch(value, block);
    }

    public static final <T> T dispatch(T value, Function1<? super T, Unit> block) {
        // Double-checked lazy creation: the field is checked again under the lock so only one pool
        // is created.
        ExecutorService pool = executor;
        if (pool == null) {
            synchronized (Reflection.getOrCreateKotlinClass(EventsRepo.class)) {
                pool = executor;
                if (pool == null) {
                    // A cached pool grows threads on demand and reuses idle ones.
                    pool = Executors.newCachedThreadPool();
                    executor = pool;
                }
            }
        }

        // The block runs asynchronously; the value is returned at once, before the callback has
        // finished.
        pool.execute(new CallbackRunner(value, block));
        return value;
    }
}
