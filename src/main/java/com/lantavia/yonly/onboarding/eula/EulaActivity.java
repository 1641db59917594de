/*
 * Onboarding screen that shows the licence terms, turns two marked phrases in the acceptance text
 * into link spans, and reacts to integer events from a TermsViewModel. The ViewModel is created
 * lazily through a factory and bound to the layout, and its event LiveData drives the observer. On
 * acceptance the observer registers a survey receiver, schedules a survey broadcast and a
 * reminder, then moves on to the VPN permission screen. Other events show a toast placed above the
 * continue button or open the privacy or terms link in a browser. Views are looked up through a
 * small per-activity cache.
 */
package com.lantavia.yonly.onboarding.eula;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.lantavia.yonly.R;
import com.lantavia.yonly.onboarding.permission.VpnPermissionActivity;

import app.core.AppHelper;
import app.core.AppUtils;
import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.analytics.AnalyticsTracker;
import app.ixtelin.SurveyReceiver;
import app.ui.binding.CheckableItemBinding;
import app.animation.BaseViewModelActivity;
import app.onboarding.terms.TermsViewModel;
import app.onboarding.terms.TermsViewModelFactory;
import common.ToastUtils;
import app.scheduler.TaskScheduler;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class EulaActivity extends BaseViewModelActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Built on the first getViewModel call; the binding, the event observer and the link spans all
     * use this one instance.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new TermsViewModelProvider());
    public final Observer<Event<Integer>> eulaObserver = new EulaObserver();
    /**
     * Maps view ids to views for findCachedView and is created on first use.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_eula);
        CheckableItemBinding checkableBinding = (CheckableItemBinding) binding;
        checkableBinding.setViewModel(getViewModel());
        checkableBinding.setLifecycleOwner(this);
        // Observed with this activity as owner, so the observer is removed when the activity is
        // destroyed.
        getViewModel().events.observe(this, eulaObserver);

        TextView textView = checkableBinding.acceptTextView;
        CharSequence charSequence = textView.getText();
        if (charSequence != null) {
            TermsViewModel viewModel = getViewModel();
            String str = charSequence.toString();
            boolean hasMarker = StringsKt.contains(str, "##", false);
            SpannableStringBuilder spannable = null;
            // Both links are wrapped in "##" markers: span them and drop the markers
            if (hasMarker || str.length() >= 8) {
                int firstStart = StringsKt.indexOf(str, "##", 0, false) + 2;
                int firstEnd = StringsKt.indexOf(str, "##", firstStart, false);
                int firstMarkerEnd = firstEnd + 2;
                int secondStart = StringsKt.indexOf(str, "##", firstMarkerEnd, false) + 2;
                int secondEnd = StringsKt.indexOf(str, "##", secondStart, false);
                // With no "##" in the text, firstEnd is -1 and the text is left as laid out.
                if (firstEnd >= 0 && secondEnd >= 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    // Spans are set before any deletion. Flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so each span shifts with the deletions
                    // around it without spreading into neighbouring text.
                    builder.setSpan(viewModel.firstLinkSpan, firstStart, firstEnd, 33);
                    builder.setSpan(viewModel.secondLinkSpan, secondStart, secondEnd, 33);
                    builder.delete(secondEnd, secondEnd + 2);
                    builder.delete(secondStart - 2, secondStart);
                    builder.delete(firstEnd, firstMarkerEnd);
                    spannable = builder.delete(firstStart - 2, firstStart);
                }
            }
            if (spannable != null) {
                textView.setText(spannable);
                // LinkMovementMethod passes taps on the text to the clickable spans in it.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        NestedScrollView nestedScrollView = (NestedScrollView) findCachedView(R.id.eulaScrollView);
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.eulaContent);
        attachScrollAnimation(nestedScrollView, constraintLayout, getViewModel());
    }

    public final TermsViewModel getViewModel() {
        return (TermsViewModel) viewModelLazy.getValue();
    }

    /**
     * Checks for an activity that can handle the VIEW intent first, because starting one with no
     * handler throws ActivityNotFoundException. When none is found, a no-browser message is shown
     * instead.
     */
    private void openLink(String link) {
        Uri uri = Uri.parse(AppHelper.buildLink(link));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
            ToastUtils.show(this, getString(R.string.no_browser_found), false, false);
        } else {
            startActivity(intent);
        }
    }

    private void showToast() {
        Toast toast = Toast.makeText(this, getString(R.string.accept_eula_message), Toast.LENGTH_SHORT);
        View view = (TextView) findCachedView(R.id.eula_continue_button);
        Window window = getWindow();
        int margin = getResources().getDimensionPixelSize(R.dimen.space_8dp);
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The button's top is measured from the top of the visible frame. For example, frame top
        // 50, frame bottom 2000 and button at window y 1800 give buttonTop 1750 and a bottom
        // offset of 250 plus the margin.
        int buttonTop = location[1] - rect.top;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = window.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.UNSPECIFIED);
        toast.getView().measure(widthSpec, heightSpec);
        // Place the toast just above the continue button
        toast.setGravity(Gravity.BOTTOM, 0, rect.bottom - buttonTop + margin);
        toast.show();
    }

    /**
     * Returns the cached view, or looks it up and stores it. A null result is stored too, so the
     * map returns null and the lookup runs again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    private final class EulaObserver implements Observer<Event<Integer>> {

        @Override
        public void onChanged(Event<Integer> integerEvent) {
            // Event ids: 1 accepts the terms, 2 shows the toast, and 3 and 4 open the privacy and
            // terms links. Any other id is ignored.
            if (integerEvent != null && !integerEvent.handled) {
                final int i = integerEvent.getContentIfNotHandled();
                switch (i) {
                    case 1: {
                        AnalyticsTracker.INSTANCE.logFeatureOpened("onboarding", "explain_vpn_permission", "accept_privacy");

                        SurveyReceiver.SurveyCompanion companion = SurveyReceiver.Companion;
                        Context context = EulaActivity.this;
                        // Uses the application context, which outlives this activity, since the
                        // activity finishes at the end of this case.
                        Context applicationContext = context.getApplicationContext();
                        companion.register(applicationContext);

                        // Survey fires at 17:30 seven days on, or the next day once seven days have passed
                        long days = AppUtils.getDaysSinceInstall(context);
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, 17);
                        calendar.set(Calendar.MINUTE, 30);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        long surveyTime = calendar.getTimeInMillis();
                        long triggerAt;
                        long now;
                        if (days >= 7L) {
                            triggerAt = TimeUnit.DAYS.toMillis(1L) + surveyTime;
                            now = System.currentTimeMillis();
                        } else {
                            TimeUnit unit = TimeUnit.DAYS;
                            // Example with days 2: triggerAt is today's 17:30 minus 2 days plus 7
                            // days, so 17:30 five days from now, on the seventh day after install.
                            long firstDay = surveyTime - unit.toMillis(days);
                            triggerAt = unit.toMillis(7L) + firstDay;
                            now = System.currentTimeMillis();
                        }
                        // Delay is in seconds. With days of 7 or more and the time now 10:30,
                        // triggerAt is tomorrow's 17:30 and the delay is 31 hours, or 111600 s.
                        // For days 0 to 6, triggerAt is at least a day after today's 17:30, so the
                        // delay is positive.
                        long delay = (triggerAt - now) / 1000;
                        TaskScheduler.getInstance(context).scheduleOneOff(0, "action.survey.broadcast", null, delay, true);

                        // The reminder is due three days, 259200 s, after the survey.
                        long reminderDelay = TimeUnit.DAYS.toSeconds(3L) + delay;
                        TaskScheduler.getInstance(context).scheduleOneOff(0, "action.survey.reminder.broadcast", null, reminderDelay, true);

                        startActivity(new Intent(EulaActivity.this, VpnPermissionActivity.class));
                        // Finishing removes this screen from the back stack, so back from the
                        // permission screen does not return here.
                        finish();
                        break;
                    }

                    case 2:
                        showToast();
                        break;
                    case 3:
                        AnalyticsTracker.INSTANCE.logFeatureOpened("onboarding", "privacy_link", "accept_privacy");

                        openLink(getString(R.string.privacy_link));
                        break;

                    case 4:
                        AnalyticsTracker.INSTANCE.logFeatureOpened("onboarding", "terms_of_service", "accept_privacy");

                        openLink(getString(R.string.terms_of_service_link));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Supplies the lazy ViewModel, scoped to this activity through ViewModelProviders with the
     * TermsViewModelFactory creator.
     */
    private final class TermsViewModelProvider extends Lambda<TermsViewModel> implements Function0<TermsViewModel> {

        TermsViewModelProvider() {
            super(0);
        }

        @Override
        public TermsViewModel invoke() {
            EulaActivity activity = EulaActivity.this;
            TermsViewModelFactory factory = TermsViewModelFactory.INSTANCE;
            ViewModel viewModel = ViewModelProviders.of(activity, new CreatorViewModelFactory<>(factory)).get(TermsViewModel.class);
            return (TermsViewModel) viewModel;
        }
    }

}
