/*
 * Reacts to one-shot integer events that choose how the VPN is paused or turned off. Codes 250 and
 * 251 stop the VPN, schedule a delayed restart through WorkManager, log the choice and save it.
 * Code 252 stops the VPN without a restart. Codes 253 and 254 set the activity's jumper check back
 * on when the EULA is accepted. Each event is acted on at most once, because its content is taken
 * through getContentIfNotHandled.
 */
package app.core;

import androidx.lifecycle.Observer;

import app.analytics.AnalyticsTracker;

import com.lantavia.yonly.MainActivity;
import com.lantavia.yonly.home.restart.RestartWorker;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.BackoffPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public final class RestartObserver<T> implements Observer<T> {
    public final MainActivity owner;

    public RestartObserver(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onChanged(T t) {
        Event<Integer> event = (Event) t;
        if (event != null) {
            // An event whose content was already taken is dropped, so when LiveData redelivers its
            // latest value to a new observer, nothing happens again.
            if (event.handled) {
                event = null;
            }
            if (event != null) {
                Integer number = event.getContentIfNotHandled();
                if (number != null) {
                    int intValue = number.intValue();
                    switch (intValue) {
                        case 250:
                        case 251: {
                            MainActivity.stopVpn(this.owner);
                            MainActivity activity = this.owner;
                            long delayMinutes;
                            // 250 gives a 5 minute delay and 251 gives 60 minutes; within this
                            // case the throw cannot be reached, because intValue is one of those
                            // two.
                            if (intValue != 250) {
                                if (intValue != 251) {
                                    throw new RuntimeException("Event option for restarting yonly not valid: " + intValue);
                                }
                                delayMinutes = 60L;
                            } else {
                                delayMinutes = 5L;
                            }
                            // Schedules a delayed one-time restart with linear backoff
                            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(RestartWorker.class).setInitialDelay(delayMinutes, TimeUnit.MINUTES);
                            // The tag lets other code find or cancel this pending restart by name.
                            builder.addTag("restart_delayed");
                            // If RestartWorker asks for a retry, WorkManager waits 10 s, then 20
                            // s, then 30 s, growing linearly with each attempt.
                            OneTimeWorkRequest request = builder.setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS).build();
                            WorkManager.getInstance(activity).enqueue(request);
                            String option = intValue == 250 ? "option_1" : "option_2";
                            // The analytics option is option_1 for the 5 minute pause and option_2
                            // for the hour.
                            AppUtils.logEvent$default(AnalyticsTracker.INSTANCE, "restart", option, null, null, "success", 12, null);
                            // The second argument is true here, where a restart was scheduled, and
                            // false for 252, where none was.
                            AppPreferences.INSTANCE.saveTurnOffState(intValue, true);
                            break;
                        }
                        case 252:
                            AppUtils.logEvent$default(AnalyticsTracker.INSTANCE, "restart", "forever", null, null, "success", 12, null);
                            MainActivity.stopVpn(this.owner);
                            AppPreferences.INSTANCE.saveTurnOffState(intValue, false);
                            break;
                        case 253:
                        case 254:
                            // Only 254 is logged as a cancel; 253 goes straight to the check.
                            if (intValue == 254) {
                                AppUtils.logEvent$default(AnalyticsTracker.INSTANCE, "restart", "cancel", null, null, "success", 12, null);
                            }
                            // The check is set only when the EULA LiveData holds exactly TRUE;
                            // null or false leaves it as it is.
                            if (Intrinsics.areEqual((Boolean) this.owner.getMainViewModel().getEulaAcceptedLiveData().getValue(), Boolean.TRUE)) {
                                this.owner.setJumperChecked(true);
                            }
                            break;
                        // Any other code is ignored.
                        default:
                            break;
                    }
                }
            }
        }
    }
}
