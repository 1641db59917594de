/*
 * Keeps the PIN-lock state in static fields shared by every activity of the process. A lifecycle
 * callback counts started activities and marks the app as left when the count falls to zero
 * outside a configuration change. The next non-lock screen to start consumes that mark and, if a
 * PIN is set, opens the verify screen. The verifying flag blocks a second verify screen while one
 * is open; onActivityResult clears it and then either unlocks the app or closes every screen.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppPreferences;

import com.lantavia.yonly.R;
import com.lantavia.yonly.pin.PinLockActivity;

/**
 * Base of the app's screens. It closes a screen with the slide-down animation and keeps the PIN
 * lock: when the app comes back after it was left (all of its activities stopped, or the process
 * is new) and a PIN is set, the first screen shown opens {@link PinLockActivity} to verify it. A
 * failed or cancelled check closes the app and leaves it locked.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Request code of the verify-PIN screen. */
    public static final int REQUEST_VERIFY_PIN = 9001;

    /** "extra_type" value of PinLockActivity's verify flow. */
    public static final int PIN_TYPE_VERIFY = 0;

    /** Started activities of the app, counted across all of them. */
    private static int startedActivities;
    /** Set when the app was left; a new process counts as left. */
    private static boolean appLeft = true;
    /** Set while a verify screen started from here is open. */
    private static boolean verifying;
    /**
     * Prevents a second registration of COUNTER on the same Application, which would count every
     * start and stop twice.
     */
    private static boolean counterRegistered;
    /** The Application the counter is registered on. */
    private static Application counterApplication;

    private static final Application.ActivityLifecycleCallbacks COUNTER =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    startedActivities++;
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Activities started before the counter was registered may stop later.
                    startedActivities = Math.max(0, startedActivities - 1);
                    // Example: when the last screen stops, the count goes from 1 to 0 and appLeft
                    // is set. During a rotation, the old instance stops with
                    // isChangingConfigurations true, so the flag stays clear.
                    if (startedActivities == 0 && !activity.isChangingConfigurations()) {
                        appLeft = true;
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered once, before this activity's first onStart, so that every activity of the
        // app (PinLockActivity included) is counted from here on.
        if (counterApplication != getApplication()) {
            // Another Application object means a new process (a new app start in tests that share
            // one JVM): the counter is registered on it and the app counts as left.
            counterApplication = getApplication();
            // The old counts and flags belong to the previous Application, so they are reset along
            // with it.
            counterRegistered = false;
            startedActivities = 0;
            appLeft = true;
            verifying = false;
        }
        if (!counterRegistered) {
            counterRegistered = true;
            getApplication().registerActivityLifecycleCallbacks(COUNTER);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (appLeft && !verifying && !PinLockActivity.class.isInstance(this)) {
            // Cleared even when no PIN is set, so a PIN turned on later is asked for only after
            // the app is next left.
            appLeft = false;
            if (AppPreferences.INSTANCE.isPinEnabled()) {
                // Set before the verify screen starts, so other screens of this class that start
                // in the meantime do not open a second one.
                verifying = true;
                Intent intent = new Intent(this, PinLockActivity.class);
                intent.putExtra("extra_type", PIN_TYPE_VERIFY);
                // The answer returns to onActivityResult with REQUEST_VERIFY_PIN. A subclass that
                // overrides that method must call super, or verifying is never cleared.
                startActivityForResult(intent, REQUEST_VERIFY_PIN);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VERIFY_PIN) {
            verifying = false;
            // Any code other than RESULT_OK counts as a failure, including the cancel that a back
            // press returns.
            if (resultCode == RESULT_OK) {
                appLeft = false;
            } else {
                appLeft = true;
                // finishAffinity finishes this screen and the ones below it in the task that share
                // its affinity, leaving appLeft set so that the next start asks for the PIN again.
                finishAffinity();
            }
        }
    }

    /** Finishes this screen with the slide-down exit animation. */
    public void close() {
        finish();
        // Must follow finish(): the pair names the enter animation of the screen below and the
        // exit animation of this one.
        overridePendingTransition(R.anim.static_activity, R.anim.slide_out_down);
    }
}
