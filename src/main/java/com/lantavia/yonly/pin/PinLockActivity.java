/*
 * Hosts a PIN screen whose mode comes from the integer extra "extra_type": 1 sets a PIN, 2 resets
 * it, and any other value or a missing extra verifies it. onCreate picks the matching view model,
 * binds it to the layout and subscribes two observers. resultObserver reacts to the PIN view
 * model's events by finishing with a result code, showing an error or opening the forgot-PIN
 * dialog. cloudObserver reacts to a separate step view model's events for the forgot-PIN round
 * trip. The caller learns the outcome only through the activity result code.
 */
package com.lantavia.yonly.pin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.lantavia.yonly.R;

import app.core.AppHelper;
import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.ui.binding.ActivityBindingBase;
import app.network.StepViewModel;
import app.pin.ForgotPinDialog;
import app.pin.PinLockViewModel;
import app.pin.PinStorageFactory;
import app.pin.ResetPinViewModel;
import app.pin.ResetPinViewModelFactory;
import app.pin.SetPinViewModel;
import app.pin.SetPinViewModelFactory;
import app.pin.VerifyPinViewModel;
import app.pin.VerifyPinViewModelFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PinLockActivity extends AppCompatActivity {

    /**
     * Holds 0; onCreate also reads a missing "extra_type" as 0, and 0 falls into the verify
     * branch.
     */
    public static final int DEFAULT_TYPE;

    public ActivityBindingBase binding;
    /**
     * Built through PinStorageFactory; the lazy wrapper delays the provider lookup until onCreate
     * first reads it, because ViewModelProviders needs an activity already attached to its
     * application, which is not yet true while the constructor runs.
     */
    public final Lazy<StepViewModel> viewModelLazy;
    /**
     * Assigned once in onCreate to one of the three PIN view models; both observers dereference
     * it, so it must be set before they are subscribed.
     */
    public PinLockViewModel viewModel;
    public final Observer<Event<Integer>> resultObserver;
    public final Observer<Event<Integer>> cloudObserver;

    public PinLockActivity() {
        viewModelLazy = LazyKt.lazy(() -> {
            PinStorageFactory instance = PinStorageFactory.instance;
            ViewModel model = ViewModelProviders.of(PinLockActivity.this, new CreatorViewModelFactory<>(instance)).get(StepViewModel.class);
            return (StepViewModel) model;
        });

        // cloudObserver
        cloudObserver = new Observer<Event<Integer>>() {
            @Override
            public void onChanged(Event<Integer> event) {
                Event<Integer> event2 = event;
                if (event2 != null) {
                    // A null event or one already flagged as handled is dropped here, so only
                    // fresh events reach the switch.
                    if (event2.handled) {
                        event2 = null;
                    }
                    if (event2 != null) {
                        // 102 and 103 show the no-internet and cloud-error snackbars; 104 hands
                        // control back to the PIN view model through onForgotPinConfirmed; any
                        // other code is ignored.
                        switch (event2.getContentIfNotHandled().intValue()) {
                            case 102:
                                AppHelper.showSnackbar(PinLockActivity.this.getBinding().getRoot(), R.string.snackbar_forgot_pin_no_internet, R.color.text_snackbar_error, null, 0, R.drawable.background_rounded_snackbar_error, 24);
                                return;
                            case 103:
                                AppHelper.showSnackbar(PinLockActivity.this.getBinding().getRoot(), R.string.snackbar_forgot_pin_cloud_error, R.color.text_snackbar_error, null, 0, R.drawable.background_rounded_snackbar_error, 24);
                                return;
                            case 104:
                                PinLockActivity.this.viewModel.onForgotPinConfirmed();
                                return;
                            default:
                                return;
                        }
                    }
                }
            }
        };

        // resultObserver
        this.resultObserver = new Observer<Event<Integer>>() {
            @Override
            public void onChanged(Event<Integer> event) {
                Event<Integer> event2 = event;
                if (event2 != null && !event2.handled) {
                    // 101 finishes with RESULT_OK (-1) and 105 with RESULT_CANCELED (0), which is
                    // how SettingsActivity tells success from cancel; 103 shows whatever errorRes
                    // the view model currently holds; unknown codes are ignored.
                    switch (event2.getContentIfNotHandled().intValue()) {
                        case 101:
                            PinLockActivity.this.setResult(-1);
                            PinLockActivity.this.finish();
                            return;
                        case 103:
                            AppHelper.showSnackbar(PinLockActivity.this.getBinding().getRoot(), PinLockActivity.this.viewModel.errorRes, R.color.text_snackbar_error, null, 0, R.drawable.background_rounded_snackbar_error, 24);
                            return;
                        case 104: {
                            FragmentActivity activity = PinLockActivity.this;
                            FragmentManager manager = activity.getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            // A dialog still registered under "forgot.dialog" is removed first, so
                            // repeated 104 events leave one dialog on screen rather than a stack
                            // of them.
                            Fragment findFragmentByTag = manager.findFragmentByTag("forgot.dialog");
                            if (findFragmentByTag != null) {
                                transaction.remove(findFragmentByTag);
                                transaction.commit();
                            }
                            ForgotPinDialog forgotPinDialog = new ForgotPinDialog();
                            forgotPinDialog.show(manager, "forgot.dialog");
                            return;
                        }
                        case 105:
                            PinLockActivity.this.setResult(0);
                            PinLockActivity.this.finish();
                            return;
                        case 106:
                            AppHelper.showSnackbar(PinLockActivity.this.getBinding().getRoot(), R.string.snackbar_forgot_pin_deleted, 0, null, 0, R.drawable.background_rounded_snackbar_success, 28);
                            return;
                        default:
                            return;
                    }
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PinLockViewModel pinLockViewModel;
        // Requests portrait (value 1) before the layout is inflated.
        setRequestedOrientation(1);
        // Passing the same value as flags and mask sets just that window flag and leaves the
        // others unchanged.
        getWindow().setFlags(8192, 8192);
        Intent intent = getIntent();
        Bundle extras;
        int i = 0;
        if (!(intent == null || (extras = intent.getExtras()) == null)) {
            i = extras.getInt("extra_type", 0);
        }
        // Each branch asks the provider for a different class, so the view model kept across
        // configuration changes always matches the requested type.
        if (i == 1) {
            SetPinViewModelFactory instance = SetPinViewModelFactory.instance;
            PinLockViewModel c = ViewModelProviders.of(this, new CreatorViewModelFactory<>(instance)).get(SetPinViewModel.class);
            pinLockViewModel = (PinLockViewModel) c;
        } else if (i != 2) {
            VerifyPinViewModelFactory instance = VerifyPinViewModelFactory.instance;
            PinLockViewModel c = ViewModelProviders.of(this, new CreatorViewModelFactory<>(instance)).get(VerifyPinViewModel.class);
            pinLockViewModel = (PinLockViewModel) c;
        } else {
            ResetPinViewModelFactory instance = ResetPinViewModelFactory.instance;
            PinLockViewModel c = ViewModelProviders.of(this, new CreatorViewModelFactory<>(instance)).get(ResetPinViewModel.class);
            pinLockViewModel = (PinLockViewModel) c;
        }
        this.viewModel = pinLockViewModel;
        ViewDataBinding c2 = DataBindingUtil.setContentView(this, R.layout.activity_pin_lock);
        ActivityBindingBase activityBinding = (ActivityBindingBase) c2;
        this.binding = activityBinding;
        activityBinding.setViewModel(this.viewModel);
        PinLockViewModel pinLockViewModel2 = this.viewModel;
        // Both subscriptions use the activity as lifecycle owner, so callbacks stop when it is
        // destroyed and no manual removal is needed.
        pinLockViewModel2.events.observe(this, this.resultObserver);
        Observer<Event<Integer>> observer = this.cloudObserver;
        // First read of viewModelLazy, which creates the step view model at this point.
        this.viewModelLazy.getValue().getStepEvents().observe(this, observer);
    }

    static {
        DEFAULT_TYPE = 0;
    }

    public final ActivityBindingBase getBinding() {
        return this.binding;
    }
}
