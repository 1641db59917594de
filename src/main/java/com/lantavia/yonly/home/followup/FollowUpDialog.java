/*
 * Follow-up screen, locked to portrait, that binds a ShareViewModel to its layout and reacts to
 * integer events the ViewModel emits. The ViewModel is built lazily on first access through a
 * factory, and the binding and the event observer share it. Event 251 closes the screen with a
 * slide-down animation and 250 opens the feedback dialog. Event 253 builds a share message from
 * the ViewModel's two counts and hands it to the app's share helper, and any other id throws.
 */
package com.lantavia.yonly.home.followup;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.lantavia.yonly.R;

import app.core.AppHelper;
import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.analytics.AnalyticsTracker;
import app.dashboard.share.ShareViewModel;
import app.dashboard.share.ShareViewModelInitializer;
import app.ui.binding.AbstractDetailBinding;
import app.feedback.FeedbackDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FollowUpDialog extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Created on the first getViewModel call, so the binding and the observer in onCreate get the
     * same instance, which ViewModelProviders keeps for this activity across configuration
     * changes.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new ShareViewModelProvider());

    public final Observer<Event<Integer>> resultObserver = new FollowUpObserver();


    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // Applied after the back dispatch, so closing by back uses the same slide-down animation
        // as event 251.
        overridePendingTransition(R.anim.static_activity, R.anim.slide_out_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AbstractDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.dialog_followup);
        binding.setItem(getViewModel());
        // Without a lifecycle owner, LiveData values bound in the layout would not refresh the
        // views.
        binding.setLifecycleOwner(this);

        // Reads the event LiveData through the ViewModel's lazy delegate. Observing with this
        // activity as owner detaches the observer when the activity is destroyed.
        LiveData<Event<Integer>> eventChannel = (LiveData<Event<Integer>>) getViewModel().eventChannel$delegate.getValue();
        eventChannel.observe(this, resultObserver);
    }


    public final ShareViewModel getViewModel() {
        return (ShareViewModel) viewModelLazy.getValue();
    }

    private final class ShareViewModelProvider extends Lambda<ShareViewModel> implements Function0<ShareViewModel> {

        ShareViewModelProvider() {
            super(0);
        }

        @Override
        public ShareViewModel invoke() {
            FollowUpDialog dialog = FollowUpDialog.this;
            ShareViewModelInitializer initializer = ShareViewModelInitializer.INSTANCE;
            ViewModel viewModel = ViewModelProviders.of(dialog, new CreatorViewModelFactory<>(initializer)).get(ShareViewModel.class);
            return (ShareViewModel) viewModel;
        }
    }

    private final class FollowUpObserver implements Observer<Event<Integer>> {

        @Override
        public void onChanged(Event<Integer> integerEvent) {
            // Skips null events and events already marked handled, so a value LiveData re-delivers
            // to a new observer, for example after rotation, does not repeat its action.
            if (integerEvent != null && !integerEvent.handled) {
                int eventId = integerEvent.getContentIfNotHandled();
                switch (eventId) {
                    case 251: {
                        FollowUpDialog activity = FollowUpDialog.this;
                        activity.finish();

                        activity.overridePendingTransition(R.anim.static_activity, R.anim.slide_out_down);
                        break;
                    }

                    case 250: {
                        AnalyticsTracker.INSTANCE.logFeatureOpened("feedback", null, "followup");

                        FeedbackDialog.showDialog(FollowUpDialog.this, 3);
                        break;
                    }

                    case 253: {
                        AnalyticsTracker.INSTANCE.logFeatureOpened("share", null, "followup");

                        ShareViewModel viewModel = getViewModel();
                        Integer secondCount = viewModel.secondInfoCount.getValue();
                        boolean hasBothCounts;
                        // A null count counts as zero. With first 5 and second 3, both are
                        // positive, so the string gets both values. With first 0 and second 4, the
                        // else branch shares just 4.
                        if ((secondCount == null ? 0 : secondCount) > 0) {
                            Integer firstCount = viewModel.firstInfoCount.getValue();
                            hasBothCounts = (firstCount != null ? firstCount : 0) > 0;
                        } else {
                            hasBothCounts = false;
                        }

                        if (hasBothCounts) {
                            // The same string resource is formatted with two arguments here and
                            // with one in the branch below.
                            String text = getString(getViewModel().getShareFollowUpRes(),
                                    getViewModel().firstInfoCount.getValue(),
                                    getViewModel().secondInfoCount.getValue());
                            AppHelper.shareText(FollowUpDialog.this, text, false, null, 12);
                        } else {
                            int textRes = getViewModel().getShareFollowUpRes();
                            ShareViewModel shareViewModel = getViewModel();
                            Integer firstCount = shareViewModel.firstInfoCount.getValue();
                            // Share whichever count is set, preferring the first one
                            int shareCount;
                            // With first 0 and second 0, this falls through to the second count
                            // and shares 0.
                            if ((firstCount == null ? 0 : firstCount) > 0) {
                                Integer value = shareViewModel.firstInfoCount.getValue();
                                shareCount = value != null ? value : 0;
                            } else {
                                Integer value = shareViewModel.secondInfoCount.getValue();
                                shareCount = value != null ? value : 0;
                            }
                            String str = getString(textRes, shareCount);
                            AppHelper.shareText(FollowUpDialog.this, str, false, null, 12);
                        }
                        break;
                    }
                    default:
                        // Only 250, 251 and 253 are expected here; any other id throws on the main
                        // thread, where LiveData calls observers.
                        throw new IllegalArgumentException("Wrong value");
                }
            }
        }
    }
}
