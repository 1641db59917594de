/*
 * Runs the onboarding step that asks for VPN permission. The screen's view model emits integer
 * events, and the observer built in the constructor turns each one into analytics calls, the
 * system permission prompt, a retry dialog, a feedback dialog, or a move to MainActivity. The view
 * model is created on the first getViewModel call, and onCreate binds it to the layout before
 * subscribing the observer. The prompt's outcome returns through onActivityResult, which posts
 * event 3 or event 2, so the same observer decides what happens next.
 */
package com.lantavia.yonly.onboarding.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lantavia.yonly.MainActivity;
import com.lantavia.yonly.R;

import app.core.AppPreferences;
import app.core.AppUtils;
import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.analytics.AnalyticsTracker;
import app.ui.binding.PermissionScreenBinding;
import app.animation.BaseViewModelActivity;
import app.onboarding.vpn.ScreenViewModel;
import app.onboarding.vpn.VpnRetryDialog;
import app.onboarding.vpn.VpnRetryViewModelFactory;
import app.feedback.FeedbackDialog;

import java.util.HashMap;
import java.util.Objects;

import androidx.lifecycle.ViewModelProviders;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Observer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VpnPermissionActivity extends BaseViewModelActivity {

  public static final int INITIAL_POSITION = 0;

  /**
   * Created on first use by findCachedViewById and maps a view id to the view found for it.
   */
  public HashMap viewCache;
  /**
   * Holds the view model provider until first access, so the ViewModelProviders lookup runs once
   * and later calls reuse the instance scoped to this activity.
   */
  public final Lazy viewModel$delegate;
  /**
   * Shared by onCreate, which subscribes it, and the constructor, which builds it.
   */
  public final Observer<Event<Integer>> viewModelObserver;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    ScreenViewModel viewModel = getViewModel();
    Objects.requireNonNull(viewModel);
    // 15 is the request code used for the VPN permission prompt.
    if (requestCode == 15) {
      // -1 is Activity.RESULT_OK. Event 3 makes the observer record configuration and open
      // MainActivity.
      if (resultCode == -1) {
        viewModel.events.setValue(new Event<>(3));
        viewModel.onboardingRepository.markOnboardingComplete();
      } else if (resultCode != -1) {
        // Any other result, such as a declined prompt, posts event 2, which the observer turns
        // into the retry dialog.
        viewModel.events.setValue(new Event<>(2));
      }
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_vpn_permission);
    Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.setConte….activity_vpn_permission)");
    PermissionScreenBinding permissionScreenBinding = (PermissionScreenBinding) binding;
    // Binding the view model and setting the lifecycle owner lets layout expressions read its
    // LiveData and refresh when values change.
    permissionScreenBinding.setViewModel(getViewModel());
    permissionScreenBinding.setLifecycleOwner(this);
    // With this activity as owner, events are delivered only while it is at least started, and the
    // subscription ends when it is destroyed.
    getViewModel().events.observe(this, this.viewModelObserver);
    // The Intrinsics checks throw a NullPointerException naming the view if either id is missing,
    // before the scroll animation is attached.
    NestedScrollView nestedScrollView = (NestedScrollView) findCachedViewById(R.id.vpnPermissionScrollView);
    Intrinsics.checkNotNullExpressionValue(nestedScrollView, "vpnPermissionScrollView");
    ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.vpnPermissionContent);
    Intrinsics.checkNotNullExpressionValue(constraintLayout, "vpnPermissionContent");
    attachScrollAnimation(nestedScrollView, constraintLayout, getViewModel());
  }

  /**
   * Calls findViewById only on the first lookup of an id. A null result is stored too, but
   * HashMap.get also returns null for it, so the search runs again on the next call.
   */
  public View findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }

  public final ScreenViewModel getViewModel() {
    return (ScreenViewModel) this.viewModel$delegate.getValue();
  }

  public VpnPermissionActivity() {
    final class VpnPermissionViewModelProvider extends Lambda<ScreenViewModel> implements Function0<ScreenViewModel> {
      @Override
      public ScreenViewModel invoke() {
        VpnPermissionActivity activity = VpnPermissionActivity.this;
        VpnRetryViewModelFactory instance = VpnRetryViewModelFactory.instance;
        ViewModel viewModel = ViewModelProviders.of(activity,
            new CreatorViewModelFactory<>(instance)).get(ScreenViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th…ator)).get(T::class.java)");
        return (ScreenViewModel) viewModel;
      }

      public VpnPermissionViewModelProvider() {
        super(0);
      }
    }
    // The delegate is assigned during construction, and the first getValue happens in onCreate,
    // when the activity can act as the ViewModelStoreOwner.
    this.viewModel$delegate = LazyKt.lazy(new VpnPermissionViewModelProvider());
    this.viewModelObserver = new Observer() {
      @Override
      public void onChanged(Object obj) {
        Event event = (Event) obj;
        if (event != null) {
          // Events already marked handled are skipped, such as the latest value LiveData hands
          // again to an observer subscribed after recreation.
          if (event.handled) {
            event = null;
          }
          if (event != null) {
            // Each content value selects one branch. Values outside 1 to 7 do nothing.
            switch (((Number) event.getContentIfNotHandled()).intValue()) {
              case 1: {
                AnalyticsTracker.INSTANCE.logFeatureOpened("onboarding",
                    "request_vpn_permission",
                    "continue");
                VpnPermissionActivity activity = VpnPermissionActivity.this;
                int initialPosition = VpnPermissionActivity.INITIAL_POSITION;
                Intent intent =
                    activity.getViewModel().vpnRepository.getPermissionIntent();
                // When the repository returns no intent, no prompt starts and no result comes
                // back, so this branch ends here.
                if (intent != null) {
                  // Request code 15 sends the outcome to onActivityResult above.
                  activity.startActivityForResult(intent, 15);
                }
                break;
              }
              case 2: {
                AnalyticsTracker.INSTANCE.logFeatureOpened("onboarding", "retry_dialog_vpn",
                    "vpn_activity");
                FragmentActivity activity = VpnPermissionActivity.this;
                int initialPosition = VpnPermissionActivity.INITIAL_POSITION;
                Objects.requireNonNull(activity);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                Intrinsics.checkNotNullParameter(fragmentManager, "supportFragmentManager");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
                // Removing a dialog already shown under the same tag, in the same transaction,
                // stops repeated failures from stacking retry dialogs.
                Fragment previousDialog = fragmentManager.findFragmentByTag("vpn_retry_dialog");
                if (previousDialog != null) {
                  transaction.remove(previousDialog);
                }
                DialogFragment vpnRetryDialog = new VpnRetryDialog();
                // show adds the dialog and commits the transaction, so the removal above takes
                // effect with it.
                vpnRetryDialog.show(transaction, "vpn_retry_dialog");
                break;
              }
              case 3: {
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                tracker.sendEvent("m_product_configured", null, true, false);
                AppPreferences preferences = AppPreferences.INSTANCE;
                // apply writes the flag in the background, so the activity switch below does not
                // wait on storage.
                AppPreferences.prefs.edit().putBoolean("product.configured", true).apply();
                AppUtils.logFeatureUsed(tracker, "onboarding", "explain_vpn_permission", null, null,
                    "success", 12, null);
                Activity activity = VpnPermissionActivity.this;
                int initialPosition = VpnPermissionActivity.INITIAL_POSITION;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, MainActivity.class);
                // This branch passes true and event 4 passes false, which lets MainActivity tell a
                // successful permission step from a failed one.
                intent.putExtra("isFromOnboarding", true);
                activity.startActivity(intent);
                // Finishing removes this screen, so Back from MainActivity does not return to it.
                activity.finish();
                break;
              }
              case 4: {
                AppUtils.logFeatureUsed(AnalyticsTracker.INSTANCE, "onboarding",
                    "retry_dialog_vpn", null, null, "failure", 12, null);
                Activity activity = VpnPermissionActivity.this;
                int initialPosition = VpnPermissionActivity.INITIAL_POSITION;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("isFromOnboarding", false);
                activity.startActivity(intent);
                activity.finish();
                break;
              }
              case 5: {
                // Same as event 1 except for the analytics label, and the outcome again returns to
                // onActivityResult.
                AnalyticsTracker.INSTANCE.logFeatureOpened("onboarding",
                    "request_vpn_permission",
                    "retry");
                VpnPermissionActivity activity = VpnPermissionActivity.this;
                int initialPosition = VpnPermissionActivity.INITIAL_POSITION;
                Intent intent =
                    activity.getViewModel().vpnRepository.getPermissionIntent();
                if (intent != null) {
                  activity.startActivityForResult(intent, 15);
                }
                break;
              }
              case 6:
                AnalyticsTracker.INSTANCE.logFeatureOpened("onboarding", "feedback",
                    "retry_dialog_vpn");
                FeedbackDialog.showDialog(VpnPermissionActivity.this, 3);
                break;
              case 7:
                // Only logs the event; the activity stays open.
                AnalyticsTracker.INSTANCE.logFeatureOpened("onboarding",
                    "explain_vpn_permission",
                    "exit_button");
                break;
            }
          }
        }
      }
    };
  }
}
