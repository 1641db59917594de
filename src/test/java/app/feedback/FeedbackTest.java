package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.core.AppExecutors;
import app.core.AppPreferences;
import app.data.YonlyRepository;
import app.rateus.RateUsManager;
import app.rateus.RateUsViewModel;
import app.ui.binding.ActionListBinding;
import app.vpn.VpnManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.lantavia.yonly.R;
import com.lantavia.yonly.data.database.YonlyDatabase;
import com.lantavia.yonly.settings.feedback.ImprovementActivity;
import com.lantavia.yonly.settings.feedback.ReportBugActivity;
import com.lantavia.yonly.settings.feedback.apps.AppsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback and rate us (issue "Step 11"): the report-a-bug path from the support dialog through
 * the category and app screens to the e-mail, the empty message that cannot be sent, and the
 * in-app review asked only when the rate-us conditions hold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeedbackTest {

    /** A screen of the feedback flow (MainActivity and Settings are such screens). */
    public static class Host extends FeedbackActivity {
    }

    private Context context;
    private YonlyDatabase database;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppPreferences.init(context);
        try {
            WorkManager.initialize(context, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager per test process
        }
        // The e-mail lists the DNS servers of the VPN manager.
        new VpnManager(context);
        // A mail app, so the feedback e-mail has somewhere to go.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mail, filter);
    }

    @After
    public void tearDown() {
        RateUsManager.reviewManager = null;
        if (database != null) {
            database.close();
        }
    }

    @Test
    public void reportingABugAboutAnAppEndsInAnEmailWithTheAppAndText() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // Settings' "support" opens the support dialog; "report a problem" opens the categories.
        FeedbackDialog.showDialog(host, 6);
        idle();
        FeedbackDialog dialog = (FeedbackDialog) host.getSupportFragmentManager().findFragmentByTag("feedback.dialog");
        dialog.requireView().findViewById(R.id.feedbackSecondOption).performClick();
        idle();
        ShadowActivity.IntentForResult toCategories = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ReportBugActivity.class.getName(), toCategories.intent.getComponent().getClassName());

        // Category "the app does not work" asks for the app.
        Intent result = runForResult(ReportBugActivity.class, toCategories.intent,
                a -> binding(a).titleText.performClick());
        shadowOf(host).receiveResult(toCategories.intent, Activity.RESULT_OK, result);
        idle();
        ShadowActivity.IntentForResult toApps = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AppsActivity.class.getName(), toApps.intent.getComponent().getClassName());
        assertEquals(127, toApps.requestCode);

        // The first app of the list, Whatsapp.
        result = runForResult(AppsActivity.class, toApps.intent, a -> {
            RecyclerView list = a.findViewById(R.id.itemRV);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
        });
        assertEquals("Whatsapp", result.getStringExtra("app.name"));
        shadowOf(host).receiveResult(toApps.intent, Activity.RESULT_OK, result);
        idle();
        ShadowActivity.IntentForResult toForm = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImprovementActivity.class.getName(), toForm.intent.getComponent().getClassName());

        Intent email = send(toForm.intent, "It closes when I open a chat");
        assertEquals(context.getString(R.string.support_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("[Whatsapp] It closes when I open a chat"));
        assertEquals("feedback@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void reportingABugOfACategoryEndsInAnEmailWithTheCategoryAndText() {
        Intent result = runForResult(ReportBugActivity.class, new Intent(), a -> binding(a).subtitleText.performClick());
        assertEquals(10, result.getIntExtra("step", 0));

        Intent form = new Intent(context, ImprovementActivity.class).putExtra("step", 10);
        Intent email = send(form, "example.org does not open");
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("[A site does not load] example.org does not open"));
        assertEquals(context.getString(R.string.support_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        Intent form = new Intent(context, ImprovementActivity.class).putExtra("step", 11);
        ImprovementActivity activity = Robolectric.buildActivity(ImprovementActivity.class, form).setup().get();
        activity.findViewById(R.id.sendButton).performClick();
        idle();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.isFinishing());
        assertEquals(context.getString(R.string.empty_input), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReviewIsAskedOnlyWhenTheRateUsConditionsHold() {
        // The view model also follows the tracker totals of the repository.
        database = Room.inMemoryDatabaseBuilder(context, YonlyDatabase.class).allowMainThreadQueries().build();
        YonlyRepository.instance.setContext(context);
        YonlyRepository.instance.setAppExecutors(AppExecutors.INSTANCE);
        YonlyRepository.instance.setSettingsManager(AppPreferences.INSTANCE);
        YonlyRepository.instance.setYonlyDb(database);
        CountingReviewManager reviews = new CountingReviewManager(context);
        RateUsManager.reviewManager = reviews;
        RateUsViewModel viewModel = new RateUsViewModel(RateUsManager.INSTANCE, YonlyRepository.instance);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppPreferences.prefs.edit()
                .putString("rate.us.config", "{\"enabled\":1,\"days_since_install\":0,\"rate_us_recurrence\":30,\"network_openings\":3}")
                .putInt("network.counter", 2)
                .commit();

        // Two openings of the network screen: not yet.
        askFromNetworkScreen(viewModel, activity);
        assertEquals(0, reviews.requests);

        // The third one: asked, shown, and the counter starts again.
        AppPreferences.INSTANCE.smartIncrement("network.counter");
        askFromNetworkScreen(viewModel, activity);
        assertEquals(1, reviews.requests);
        assertEquals(1, reviews.launches);
        assertEquals(0, AppPreferences.prefs.getInt("network.counter", 0));
        assertTrue(AppPreferences.prefs.getLong("rate.us.last_shown_timestamp", 0) > 0);

        // Enough openings again, but within the 30 days of recurrence: not asked.
        AppPreferences.prefs.edit().putInt("network.counter", 5).commit();
        askFromNetworkScreen(viewModel, activity);
        assertEquals(1, reviews.requests);

        // Turned off remotely: not asked either, even after the recurrence.
        AppPreferences.prefs.edit().putLong("rate.us.last_shown_timestamp", 0)
                .putString("rate.us.config", "{\"enabled\":0,\"days_since_install\":0,\"network_openings\":3}").commit();
        askFromNetworkScreen(viewModel, activity);
        assertEquals(1, reviews.requests);

        // Without the Play Store the Play review request fails: nothing shown, nothing reset.
        RateUsManager.reviewManager = null;
        AppPreferences.prefs.edit()
                .putString("rate.us.config", "{\"enabled\":1,\"days_since_install\":0,\"network_openings\":3}").commit();
        askFromNetworkScreen(viewModel, activity);
        assertEquals(5, AppPreferences.prefs.getInt("network.counter", 0));
        assertEquals(0, AppPreferences.prefs.getLong("rate.us.last_shown_timestamp", 0));
    }

    /** What NetworkFragment does when it opens (trigger 2). */
    private void askFromNetworkScreen(RateUsViewModel viewModel, Activity activity) {
        if (viewModel.canShowForTrigger(2)) {
            RateUsManager.INSTANCE.requestReview(activity, "network");
        }
        idle();
    }

    /** The library's fake review flow, counting what is asked of it. */
    private static final class CountingReviewManager extends FakeReviewManager {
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

    private interface Action<A> {
        void run(A activity);
    }

    /** Starts the screen, acts on it and returns the result it finished with. */
    private <A extends Activity> Intent runForResult(Class<A> type, Intent intent, Action<A> action) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        A activity = controller.get();
        action.run(activity);
        idle();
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
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(chooser);
        assertEquals(1002, chooser.requestCode);
        Intent email = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        return email;
    }

    private static ActionListBinding binding(ReportBugActivity activity) {
        View content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ActionListBinding) DataBindingUtil.getBinding(content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
