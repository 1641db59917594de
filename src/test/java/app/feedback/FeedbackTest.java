/*
 * Drives the app's feedback, newsletter and rate-us flows in Robolectric through real activity
 * instances: views are tapped by their visible text, and each screen's result intent is handed
 * back to its caller by hand, because no screen is started on its own. All tests share one
 * LocalServer as the backend, started once for the class. setUp marks onboarding done and
 * registers an activity that takes mailto intents. tearDown drops the injected review manager and
 * resets the app's process state, so each test begins from a fresh launch. The helpers advance the
 * main looper in small steps, and waitFor polls until asynchronous work lands.
 */
package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.stats.StatsRecorder;
import app.AppProcess;
import app.core.AppPreferences;
import app.details.DetailsFragment;
import app.ixtelin.NewsletterReceiver;
import app.rateus.RateUsManager;

import com.common.android.shared.cloud.BdCloudComm;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.lantavia.yonly.JumperApp;
import com.lantavia.yonly.MainActivity;
import com.lantavia.yonly.R;
import com.lantavia.yonly.settings.SettingsActivity;
import com.lantavia.yonly.settings.feedback.ImprovementActivity;
import com.lantavia.yonly.settings.feedback.ReportBugActivity;
import com.lantavia.yonly.settings.feedback.apps.AppsActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback, newsletter and rate us, run through the manifest's JumperApp from the
 * screens a user starts them on: the report-a-bug path from the settings' support entry to the
 * e-mail, the empty message that cannot be sent, the newsletter subscription sent to the backend
 * (the local server) and its retry, and the in-app review asked only when the rate-us conditions
 * hold.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Shared by every test; the failed-subscription test replaces it with a new server on the same
     * port, and later tests and stopServer use that instance.
     */
    private static LocalServer server;

    private Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppProcess.start(null);
    }

    @AfterClass
    public static void stopServer() {
        AppProcess.stop(server);
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // onboarding done: the launcher opens the dashboard
        AppProcess.onboarded().commit();
        // a mail app, so the feedback e-mail has somewhere to go
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // Without an activity that has a matching SENDTO/mailto filter, the package manager
        // resolves nothing for the feedback e-mail.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mail, filter);
    }

    @After
    public void tearDown() {
        // The field is static, so a counting fake from one test would otherwise stay in place for
        // the next one.
        RateUsManager.reviewManager = null;
        AppProcess.reset();
    }

    @Test
    public void reportingABugAboutAnAppEndsInAnEmailWithTheAppAndText() {
        SettingsActivity settings = openSettings();

        // "Support", then "report a problem": the categories
        tap(settings, context.getString(R.string.contact_support));
        // getNextStartedActivityForResult below takes intents from a queue, so each call reads the
        // next screen started after the previous read.
        tap(dialog(settings, "feedback.dialog"), R.id.feedbackSecondOption);
        ShadowActivity.IntentForResult toCategories = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ReportBugActivity.class.getName(), toCategories.intent.getComponent().getClassName());

        // "The app does not work" asks for the app
        Intent result = runForResult(toCategories.intent, a -> tap(a, context.getString(R.string.first_option_report_bug)));
        // receiveResult calls settings' onActivityResult with a request code matched to this
        // intent, and the idle that follows lets it start the next screen.
        shadowOf(settings).receiveResult(toCategories.intent, Activity.RESULT_OK, result);
        idle();
        ShadowActivity.IntentForResult toApps = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(AppsActivity.class.getName(), toApps.intent.getComponent().getClassName());

        // The app list is a RecyclerView; tap lays it out first so the row with this text is bound
        // and can be found.
        result = runForResult(toApps.intent, a -> tap(a, "Whatsapp"));
        shadowOf(settings).receiveResult(toApps.intent, Activity.RESULT_OK, result);
        idle();
        ShadowActivity.IntentForResult toForm = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ImprovementActivity.class.getName(), toForm.intent.getComponent().getClassName());

        // send unwraps the SENDTO intent from inside the chooser, so the asserts check what the
        // mail app would get.
        Intent email = send(toForm.intent, "It closes when I open a chat");
        assertEquals(context.getString(R.string.support_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        // The message is prefixed with the chosen item in brackets; here that item is the app
        // picked from the list.
        assertTrue(text, text.contains("[Whatsapp] It closes when I open a chat"));
        assertTrue(text, text.contains("App version: 1.127.95"));
        assertEquals("feedback@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void reportingABugOfACategoryEndsInAnEmailWithTheCategoryAndText() {
        SettingsActivity settings = openSettings();
        tap(settings, context.getString(R.string.contact_support));
        tap(dialog(settings, "feedback.dialog"), R.id.feedbackSecondOption);
        ShadowActivity.IntentForResult toCategories = shadowOf(settings).getNextStartedActivityForResult();

        // This category skips the app list and goes straight to the form, so the bracketed prefix
        // comes from the category label instead.
        Intent result = runForResult(toCategories.intent, a -> tap(a, context.getString(R.string.second_option_report_bug)));
        shadowOf(settings).receiveResult(toCategories.intent, Activity.RESULT_OK, result);
        idle();
        ShadowActivity.IntentForResult toForm = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ImprovementActivity.class.getName(), toForm.intent.getComponent().getClassName());

        String text = send(toForm.intent, "example.org does not open").getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("[A site does not load] example.org does not open"));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        SettingsActivity settings = openSettings();
        // "Feedback", then "suggest an improvement"
        tap(settings, context.getString(R.string.send_feedback));
        tap(dialog(settings, "feedback.dialog"), R.id.feedbackSecondOption);
        ShadowActivity.IntentForResult toForm = shadowOf(settings).getNextStartedActivityForResult();
        // The form is built directly rather than through send, because send asserts that a chooser
        // was started.
        ImprovementActivity form = Robolectric.buildActivity(ImprovementActivity.class, toForm.intent).setup().get();

        form.findViewById(R.id.sendButton).performClick();
        idle();
        // No chooser was started and the form stays open; the only response is the toast.
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        assertFalse(form.isFinishing());
        assertEquals(context.getString(R.string.empty_input), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribingSendsTheAddressAndHidesTheCard() throws Exception {
        MainActivity main = launch();
        // the details screen's knowledge card offers the newsletter under "More"
        tap(main, context.getString(R.string.secured_traffic));
        // The list appears only once the details fragment is in place, so the test polls with idle
        // steps instead of idling once.
        waitFor(() -> main.findViewById(R.id.infoRV) != null);
        View card = (View) main.findViewById(R.id.infoRV).getParent();
        // find skips hidden views, so a non-null result already means the entry is visible; the
        // reference is kept to see it become GONE later.
        View more = find(card, context.getString(R.string.more));
        assertEquals(View.VISIBLE, more.getVisibility());
        tap(card, context.getString(R.string.more));
        submit(main, "reader@example.org");

        // The backend stores the address under the device id, which is read back here to look it
        // up.
        String device = BdCloudComm.getNimbusUUID();
        waitFor(() -> server.backend.newsletterAddress(device) != null);
        assertEquals("reader@example.org", server.backend.newsletterAddress(device));
        // The flag is written only after the backend accepted the address; hiding the "More" entry
        // follows from it.
        waitFor(() -> AppPreferences.prefs.getBoolean("subscribe.newsletter", false));
        assertEquals(View.GONE, more.getVisibility());
        // the thanks step
        assertNotNull(dialog(main, "newsletter.dialog").findViewById(R.id.subscribeThanksButton));
    }

    @Test
    public void aFailedSubscriptionIsRetriedFiveHoursLater() throws Exception {
        MainActivity main = launch();
        int port = server.port();
        // With the server down, the subscription request fails and takes the retry path.
        server.stop();
        try {
            tap(main, context.getString(R.string.more));
            submit(main, "later@example.org");
            // The pending address kept in preferences shows that the failure was handled before
            // the server comes back.
            waitFor(() -> "later@example.org".equals(AppPreferences.prefs.getString("subscribe.email", null)));
        } finally {
            // The restart is in finally, so later tests still have a backend on the same port even
            // if this block throws.
            server = LocalServer.start(port);
        }

        // the retry: a one-off alarm for "subscribe.newsletter" in 5 hours
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm retry = null;
        // Only alarms whose PendingIntent carries this action count; if several match, the last
        // one wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if ("subscribe.newsletter".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) retry = alarm;
        }
        assertNotNull(retry);
        // Adding a minute absorbs the time that passed since scheduling: a trigger 5 h minus 2 s
        // ahead gives 4 h 59 m 58 s, which toHours truncates to 4; plus 60 s it becomes 5 h 0 m 58
        // s, which truncates to 5.
        long hours = TimeUnit.MILLISECONDS.toHours(retry.triggerAtTime - System.currentTimeMillis() + 60_000);
        assertEquals(5, hours);

        // the app is started anew before then: a new process, without the receivers of the old one
        context.unregisterReceiver(NewsletterReceiver.instance);
        NewsletterReceiver.instance = null;
        // EventBus rejects a second register of the same subscriber, so these are removed before
        // onCreate registers them again.
        EventBus.getDefault().unregister(StatsRecorder.INSTANCE);
        EventBus.getDefault().unregister(AnalyticsTracker.INSTANCE);
        ((JumperApp) context).onCreate();
        // Firing the alarm delivers its broadcast to the receivers registered by the new onCreate,
        // not the old ones.
        alarms.fireAlarm(retry);
        idle();
        String device = BdCloudComm.getNimbusUUID();
        waitFor(() -> server.backend.newsletterAddress(device) != null);
        assertEquals("later@example.org", server.backend.newsletterAddress(device));
        // The pending address is cleared once the retry succeeds.
        waitFor(() -> AppPreferences.prefs.getString("subscribe.email", null) == null);
    }

    @Test
    public void aReviewIsAskedOnlyWhenTheRateUsConditionsHold() throws Exception {
        CountingReviewManager reviews = new CountingReviewManager(context);
        RateUsManager.reviewManager = reviews;
        // the app start stores the remote rate_us_conditions; these stand in for them
        waitFor(() -> AppPreferences.prefs.contains("rate.us.config"));
        // Two openings of the secured-traffic screen are needed, and after a review is shown
        // another is not asked for 30 days.
        AppPreferences.prefs.edit().putString("rate.us.config",
                "{\"enabled\":1,\"days_since_install\":0,\"rate_us_recurrence\":30,\"secured_traffic_openings\":2}").commit();

        // The first opening of the secured traffic screen: not yet
        open(R.string.secured_traffic);
        // The counter is at 1, below the threshold of 2.
        assertEquals(0, reviews.requests);

        // The second one: asked, shown, and the counter starts again
        open(R.string.secured_traffic);
        assertEquals(1, reviews.requests);
        assertEquals(1, reviews.launches);
        // Reaching the threshold resets the counter to 0 and stamps the time of showing.
        assertEquals(0, AppPreferences.prefs.getInt("secured.traffic.counter", 0));
        assertTrue(AppPreferences.prefs.getLong("rate.us.last_shown_timestamp", 0) > 0);

        // Enough openings again, but within the 30 days of recurrence: not asked
        open(R.string.secured_traffic);
        open(R.string.secured_traffic);
        // The counter reaches 2 again, but the stamp is less than 30 days old.
        assertEquals(1, reviews.requests);

        // Turned off remotely: not asked either, even after the recurrence
        AppPreferences.prefs.edit().putLong("rate.us.last_shown_timestamp", 0).putString("rate.us.config",
                "{\"enabled\":0,\"days_since_install\":0,\"secured_traffic_openings\":2}").commit();
        open(R.string.secured_traffic);
        assertEquals(1, reviews.requests);

        // Without the Play Store the Play review request fails: nothing shown, nothing reset
        RateUsManager.reviewManager = null;
        AppPreferences.prefs.edit().putString("rate.us.config",
                "{\"enabled\":1,\"days_since_install\":0,\"secured_traffic_openings\":2}").commit();
        open(R.string.secured_traffic);
        // The counter keeps growing while nothing is shown: 0 after the reset, 2 after the two
        // openings inside the recurrence window, 3 while disabled, and 4 now.
        assertEquals(4, AppPreferences.prefs.getInt("secured.traffic.counter", 0));
        assertEquals(0, AppPreferences.prefs.getLong("rate.us.last_shown_timestamp", 0));
    }

    /** The library's fake review flow, counting what is asked of it. */
    private static final class CountingReviewManager extends FakeReviewManager {
        /**
         * Each counter goes up before delegating, so a call is counted even if the fake's task
         * fails.
         */
        int requests;
        int launches;

        CountingReviewManager(Context context) {
            super(context);
        }

        @Override
        public Task<ReviewInfo> requestReviewFlow() {
            requests++;
            return super.requestReviewFlow();
        }

        @Override
        public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
            launches++;
            return super.launchReviewFlow(activity, reviewInfo);
        }
    }

    // ---- the user's part ----

    /** The launcher activity, onboarding done: the dashboard. */
    private MainActivity launch() {
        // setup runs create, start, resume and visible; the idle then runs what those posted to
        // the main thread.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The dashboard's settings icon opens the settings screen. */
    private SettingsActivity openSettings() {
        MainActivity main = launch();
        main.findViewById(R.id.settingsIcon).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The settings screen is started for a result with request code 1001, so it is read from
        // the for-result queue.
        assertEquals(1001, started.requestCode);
        Intent intent = started.intent;
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities without creating them, so the settings screen is
        // built from the recorded intent.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    /** Starts the app and opens the dashboard card's details screen (once the card's totals are in). */
    private void open(int card) throws InterruptedException {
        MainActivity main = launch();
        // Each call builds a new MainActivity, so counters kept in preferences see one opening per
        // call.
        tap(main.findViewById(R.id.activityGridRv), context.getString(card));
        // The details screen counts as open only once DetailsFragment sits in the main container.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.mainContent) instanceof DetailsFragment);
        idle();
    }

    /** Types the address in the newsletter dialog and submits it. */
    private void submit(FragmentActivity activity, String address) {
        // The dialog must already be showing under this tag; otherwise the lookup asserts.
        View dialog = dialog(activity, "newsletter.dialog");
        ((EditText) dialog.findViewById(R.id.subscribeEmail)).setText(address);
        tap(dialog, R.id.subscribeSubmit);
    }

    private interface Action<A> {
        void run(A activity);
    }

    /** Starts the screen, acts on it and returns the result it finished with. */
    private Intent runForResult(Intent intent, Action<Activity> action) {
        Class<? extends Activity> type;
        try {
            // The screen class is taken from the intent's component; a missing class fails the
            // test as an AssertionError.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        idle();
        action.run(activity);
        idle();
        // The screen must have called finish with RESULT_OK; its result intent is what the
        // caller's onActivityResult gets.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** Writes the message on the improvement screen, sends it and returns the e-mail. */
    private Intent send(Intent form, String message) {
        ImprovementActivity activity = Robolectric.buildActivity(ImprovementActivity.class, form).setup().get();
        ((EditText) activity.findViewById(R.id.inputField)).setText(message);
        activity.findViewById(R.id.sendButton).performClick();
        idle();
        // Sending starts a chooser for a result with request code 1002, and the mail intent
        // travels in its EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(chooser);
        assertEquals(1002, chooser.requestCode);
        Intent email = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        return email;
    }

    /** The content of the dialog fragment shown under the tag. */
    private static View dialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        // requireView throws if the fragment's view has not been created yet.
        return dialog.requireView();
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(View root, int id) {
        // An unknown id makes findViewById return null, and the click then throws.
        root.findViewById(id).performClick();
        idle();
    }

    /** Clicks the clickable view (or parent) of the first shown view with the text, as a user does. */
    private static void tap(View root, String text) {
        // Laying out first makes RecyclerView rows exist as child views before the search runs.
        layout(root);
        View found = find(root, text);
        assertNotNull("no view with text " + text, found);
        // The walk ends at the root, whose parent is not a View; a label inside a clickable row
        // clicks the row.
        for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("not clickable: " + text);
    }

    private static View find(View v, String text) {
        // A hidden view hides its whole subtree; the search is depth-first, so the first match in
        // child order wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares by characters, so a styled or spanned label still matches plain
        // text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays lists out tall enough to bind every item. */
    private static void layout(View v) {
        if (v instanceof RecyclerView) {
            // An exact 1080 x 10000 size lets the list bind as many rows as fit in 10000 px, not
            // just one screen's worth.
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 10000);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layout(((ViewGroup) v).getChildAt(i));
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to 20 s, running idle between checks.
        AppProcess.waitFor(condition, 20_000, FeedbackTest::idle);
    }

    /** Runs the main looper for a moment (as the console does): the screens' animations repeat. */
    private static void idle() {
        // Each call moves the looper's clock forward 100 ms and runs everything due by then, so
        // work posted with a longer delay needs several calls, which waitFor supplies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
