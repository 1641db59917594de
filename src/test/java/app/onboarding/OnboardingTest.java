/*
 * Checks where the app goes at start under Robolectric. Each MainActivity start reads the
 * onboarding flags in AppPreferences and either shows the dashboard or finishes and starts the
 * first step not yet done. The tests follow that chain through next, which takes the last started
 * intent and builds its activity. They drive each screen through tap, which finds a visible
 * TextView by its text, clicks it and idles the main looper. Before each test VpnService.prepare
 * returns a consent intent, so the permission step asks for consent until a test sets it to null.
 * tearDown resets the app process, since the app's state lives on in the same process.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import app.AppProcess;
import app.core.AppPreferences;
import app.dashboard.MainFragment;
import app.onboarding.vpn.VpnRetryDialog;

import com.lantavia.yonly.MainActivity;
import com.lantavia.yonly.R;
import com.lantavia.yonly.onboarding.eula.EulaActivity;
import com.lantavia.yonly.onboarding.permission.VpnPermissionActivity;
import com.lantavia.yonly.onboarding.welcome.WelcomeActivity;

import java.time.Duration;

import localserver.LocalServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The start: a first start walks Welcome -> EULA -> VPN permission -> MainActivity
 * and records each step; a later start opens the dashboard; a refused VPN consent opens the retry
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * The intent the shadow returns from prepare; the tests compare its action with the one the
     * permission screen starts.
     */
    private static final Intent CONSENT = new Intent("android.net.vpn.action.PREPARE");
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves the whole class and stops after the last test.
        server = AppProcess.start(null);
    }

    @AfterClass
    public static void stopServer() {
        AppProcess.stop(server);
    }

    @Before
    public void noConsentYet() {
        // A non-null prepare result means the VPN consent has not been given yet.
        ShadowVpnService.setPrepareResult(CONSENT);
    }

    /** JumperApp.onCreate runs once per process; each test here starts it again in the same one. */
    @After
    public void tearDown() {
        AppProcess.reset();
    }

    @Test
    public void firstStartWalksOnboardingThenLaterStartsOpenTheDashboard() {
        // With no onboarding flags set, MainActivity finishes at once and starts the first step.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());

        Activity welcome = next(WelcomeActivity.class);
        tap(welcome, "Continue"); // page 2
        tap(welcome, "Continue"); // page 3
        // The first two taps only turn pages, so nothing is started; the third tap leaves the
        // welcome screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tap(welcome, "Continue");
        assertTrue(AppPreferences.prefs.getBoolean("welcome.onboarded", false));

        EulaActivity eula = next(EulaActivity.class);
        // the accept text's first link is the privacy policy, opened in the browser
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        shadowOf(eula.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(eula.getPackageManager()).addIntentFilterForActivity(browser, web);
        // The span's onClick is called directly, which is what a tap on the linked text triggers.
        eula.getViewModel().firstLinkSpan.onClick(eula.findViewById(R.id.eula_text));
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().contains("/security/privacy"));
        Spanned text = (Spanned) ((TextView) eula.findViewById(R.id.eula_text)).getText();
        // The first link span covers exactly the words "Privacy Policy" in the shown text.
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(eula.getViewModel().firstLinkSpan),
                text.getSpanEnd(eula.getViewModel().firstLinkSpan)).toString());
        // Continue before the box is ticked: the app's toast asks to accept the terms, no next screen
        tap(eula, "Continue");
        // The toast text is the app's own resource, so the check holds for any locale.
        assertEquals(eula.getString(R.string.accept_eula_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Ticking the box is what lets the next Continue proceed.
        eula.findViewById(R.id.checkBox).performClick();
        tap(eula, "Continue");
        assertTrue(AppPreferences.prefs.getBoolean("eula.onboarded", false));
        assertTrue(AppPreferences.prefs.getBoolean("tos.accepted", false));

        VpnPermissionActivity vpn = next(VpnPermissionActivity.class);
        tap(vpn, "Continue");
        // Continue starts the consent request for a result; the request code 15 is checked again
        // in the retry test.
        ShadowActivity.IntentForResult ask = shadowOf(vpn).getNextStartedActivityForResult();
        assertEquals(15, ask.requestCode);
        assertEquals(CONSENT.getAction(), ask.intent.getAction());
        // Set before the result is delivered, so any later prepare call reports the consent as
        // given.
        ShadowVpnService.setPrepareResult(null); // the user allows the VPN
        shadowOf(vpn).receiveResult(ask.intent, Activity.RESULT_OK, null);
        // RESULT_OK records both the VPN step and the product as configured.
        assertTrue(AppPreferences.prefs.getBoolean("vpn.onboarded", false));
        assertTrue(AppPreferences.prefs.getBoolean("product.configured", false));

        MainActivity dashboard = next(MainActivity.class);
        assertFalse(dashboard.isFinishing());
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentById(R.id.mainContent));
        // The dashboard's main content is MainFragment.
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.mainContent) instanceof MainFragment);
        SwitchCompat toggle = dashboard.findViewById(R.id.jumperButton);
        assertFalse(toggle.isChecked());
        // from onboarding, protection goes on by itself 3 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(toggle.isChecked());

        // a second start, same data: the dashboard at once
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The preferences are not reset, so the flags set above still apply.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(again.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertNotNull(again.findViewById(R.id.jumperButton));
    }

    /** An onboarding left half way resumes at the first step not done. */
    @Test
    public void unfinishedOnboardingResumesAtItsNextStep() {
        AppPreferences.prefs.edit().putBoolean("welcome.onboarded", true).commit();
        // Each start with a step unfinished finishes and starts that step; the flag committed
        // between the starts moves the next start one step on.
        Robolectric.buildActivity(MainActivity.class).setup();
        next(EulaActivity.class);
        AppPreferences.prefs.edit().putBoolean("eula.onboarded", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        next(VpnPermissionActivity.class);
    }

    @Test
    public void refusedConsentOpensTheRetryDialog() {
        // Welcome and EULA are marked done, so the start goes straight to the VPN step.
        AppPreferences.prefs.edit().putBoolean("welcome.onboarded", true).putBoolean("eula.onboarded", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        VpnPermissionActivity vpn = next(VpnPermissionActivity.class);
        tap(vpn, "Continue");
        ShadowActivity.IntentForResult ask = shadowOf(vpn).getNextStartedActivityForResult();
        shadowOf(vpn).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        // Idling lets the dialog fragment's transaction commit before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) vpn.getSupportFragmentManager().findFragmentByTag("vpn_retry_dialog");
        assertTrue(dialog instanceof VpnRetryDialog);
        assertTrue(dialog.getDialog().isShowing());
        // A refusal leaves the VPN step unfinished.
        assertFalse(AppPreferences.prefs.getBoolean("vpn.onboarded", false));

        // "Try again" asks for the consent once more and closes the dialog
        tap(dialog.getDialog().getWindow().getDecorView(), "Try again");
        // The dialog's retry starts the consent request again with the same code and removes the
        // dialog fragment.
        assertEquals(15, shadowOf(vpn).getNextStartedActivityForResult().requestCode);
        assertNull(vpn.getSupportFragmentManager().findFragmentByTag("vpn_retry_dialog"));

        // refused again, then "Continue anyway": the dashboard, without turning protection on
        shadowOf(vpn).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DialogFragment) vpn.getSupportFragmentManager().findFragmentByTag("vpn_retry_dialog");
        tap(dialog.getDialog().getWindow().getDecorView(), "Continue anyway");
        assertTrue(AppPreferences.prefs.getBoolean("vpn.onboarded", false));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default is true, so the check passes only when the extra is present and false.
        assertFalse(main.getBooleanExtra("isFromOnboarding", true));
    }

    /** The activity the app started last, created as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // started activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, with the started intent as
        // its own.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the visible view showing text, as a user's tap does. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view \"" + text + "\"", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        // A hidden view is skipped with its whole subtree, so text under a hidden parent is never
        // matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares with any CharSequence, so styled or spanned text also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            // The search is depth-first in child order and returns the first match.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
