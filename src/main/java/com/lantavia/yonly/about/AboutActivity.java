/*
 * About screen that binds a TotalsViewModel to the activity_about layout and observes its totals
 * LiveData, treating each emitted Event's integer content as a one-shot action code. Codes 101 to
 * 106 close the screen, open the licenses or welcome screens, open the privacy or terms URL, or
 * show a toast. Any other code throws. The view model is created lazily through
 * TotalsViewModelFactory wrapped in CreatorViewModelFactory, so the same instance serves both the
 * binding and the observer.
 */
package com.lantavia.yonly.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.core.AppHelper;
import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.analytics.AnalyticsTracker;
import app.ui.base.BaseActivity;
import app.ui.binding.AboutBinding;
import app.stats.vm.TotalsViewModel;
import app.stats.vm.TotalsViewModelFactory;

import com.lantavia.yonly.R;
import com.lantavia.yonly.onboarding.welcome.WelcomeActivity;
import com.lantavia.yonly.opensource.OpenSourceLicenses;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Observer;

public final class AboutActivity extends BaseActivity {
    public static final int ZERO = 0;
    /**
     * The first getValue() runs ViewModelInitializer; later calls return that same view model.
     */
    public final Lazy viewModel$delegate = LazyKt.lazy(new ViewModelInitializer());
    public final Observer<Event<Integer>> actionObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            Event event = (Event) o;
            // Marking the event handled before acting makes each one fire once; if the same Event
            // is delivered again, for example on re-observing, it is ignored.
            if (event != null && !event.handled) {
                event.handled = true;
                // The content is an Integer read through Number, and codes 101 to 106 each map to
                // one action.
                switch (((Number) event.content).intValue()) {
                    case 101:
                        AboutActivity.this.finish();
                        // static_activity keeps the screen below in place while this one slides
                        // down.
                        AboutActivity.this.overridePendingTransition(R.anim.static_activity, R.anim.slide_out_down);
                        break;
                    case 102: {
                        // Analytics is recorded before navigating, with "about" as the third
                        // argument for every tracked code.
                        AnalyticsTracker.instance.trackEvent("open_source_licenses", null, "about");
                        Activity activity = AboutActivity.this;
                        int zero = AboutActivity.ZERO;
                        activity.startActivity(new Intent(activity, OpenSourceLicenses.class));
                        // Screens opened from here slide in upward while this one stays still.
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.static_activity);
                        break;
                    }
                    case 103: {
                        AnalyticsTracker.instance.trackEvent("privacy_link", null, "about");
                        AboutActivity activity = AboutActivity.this;
                        String string = activity.getString(R.string.privacy_link);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.privacy_link)");
                        // The link text from resources goes through AppHelper.formatUrl before
                        // openUrl turns it into a view intent.
                        AboutActivity.openUrl(activity, AppHelper.formatUrl(string));
                        break;
                    }
                    case 104: {
                        AnalyticsTracker.instance.trackEvent("welcome_screen", null, "about");
                        Activity activity = AboutActivity.this;
                        int zero = AboutActivity.ZERO;
                        activity.startActivity(new Intent(activity, WelcomeActivity.class));
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.static_activity);
                        break;
                    }
                    case 105: {
                        AboutActivity activity = AboutActivity.this;
                        int zero = AboutActivity.ZERO;
                        Toast.makeText(activity, "Not implemented yet(credits page)", 0).show();
                        break;
                    }
                    case 106: {
                        AnalyticsTracker.instance.trackEvent("terms_of_service", null, "about");
                        AboutActivity activity = AboutActivity.this;
                        String string = activity.getString(R.string.terms_of_service_link);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.terms_of_service_link)");
                        AboutActivity.openUrl(activity, AppHelper.formatUrl(string));
                        break;
                    }
                    default:
                        // Any code outside 101 to 106 throws IllegalArgumentException from the
                        // observer, on the main thread where LiveData delivers.
                        throw new IllegalArgumentException("Wrong event type!");
                }
            }
        }
    };

    /**
     * Starts the intent built by AppHelper.getViewIntent with request code 1002; when that returns
     * null, a long toast (duration 1) shows the error_open_url text instead.
     */
    public static final void openUrl(AboutActivity activity, String str) {
        Intent viewIntent = AppHelper.getViewIntent(activity, str);
        if (viewIntent != null) {
            activity.startActivityForResult(viewIntent, 1002);
        } else {
            Toast.makeText(activity, activity.getString(R.string.error_open_url), 1).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit animation as action 101, so back press and the close action leave the
        // screen alike.
        super.onBackPressed();
        overridePendingTransition(R.anim.static_activity, R.anim.slide_out_down);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflates activity_about and returns its binding, which is then cast to AboutBinding to
        // receive the view model.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        // After binding, totals is observed with this activity as owner, so actions arrive only
        // while it is started and stop once it is destroyed.
        Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.setConte\u2026 R.layout.activity_about)");
        ((AboutBinding) binding).setViewModel((TotalsViewModel) this.viewModel$delegate.getValue());
        ((TotalsViewModel) this.viewModel$delegate.getValue()).totals.observe(this, this.actionObserver);
    }

    final class ViewModelInitializer extends Lambda<TotalsViewModel> implements Function0<TotalsViewModel> {
        ViewModelInitializer() {
            // Arity 0 because invoke takes no arguments.
            super(0);
        }

        @Override
        public TotalsViewModel invoke() {
            AboutActivity aboutActivity = AboutActivity.this;
            TotalsViewModelFactory totalsViewModelFactory = TotalsViewModelFactory.INSTANCE;
            // ViewModelProviders keeps the model it creates for this activity, so recreation such
            // as rotation reuses it instead of calling the factory again.
            ViewModel model = ViewModelProviders.of(aboutActivity, new CreatorViewModelFactory<>(totalsViewModelFactory)).get(TotalsViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(th…ator)).get(T::class.java)");
            return (TotalsViewModel) model;
        }
    }
}
