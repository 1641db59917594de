/*
 * Settings screen that turns integer event codes from the settings view model into navigation,
 * dialogs, analytics calls and snackbars. The binding gets the settings view model, which emits
 * codes on its events stream, and actionObserver dispatches each one. The self-profiling switch
 * runs a separate loop: switchListener emits 109 or 110, setProfiling asks the repository for the
 * change, and the reply returns through navigationEvents to stateObserver. PIN setup and reset
 * open PinLockActivity for a result, and onActivityResult maps its result code back to events or
 * refreshed state. Delete-all outcomes arrive on a second step view model watched by
 * deleteObserver.
 */
package com.lantavia.yonly.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.core.AppHelper;
import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.core.SelfRemovingObserver;
import app.analytics.AnalyticsTracker;
import app.ui.binding.AbstractSettingsBinding;
import app.data.ProfilerResponseState;
import app.data.YonlyRepository;
import app.network.StepViewModel;
import app.settings.DefaultManagerFactory;
import app.settings.SettingsViewModel;
import app.settings.SettingsViewModelFactory;
import app.settings.ShareCountObserver;
import app.settings.deletedata.DeleteDataDialog;
import app.feedback.FeedbackActivity;
import app.feedback.FeedbackDialog;
import app.theme.select.ChooseThemeDialog;

import com.lantavia.yonly.R;
import com.lantavia.yonly.about.AboutActivity;
import com.lantavia.yonly.pin.PinLockActivity;
import com.lantavia.yonly.settings.whitelist.WhitelistAppsActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SettingsActivity extends FeedbackActivity {

    public static final int DEFAULT_VALUE;

    /**
     * Looked up lazily because ViewModelProviders cannot be used from the constructor, before the
     * activity is attached; the first getViewModel call in onCreate creates it.
     */
    public final Lazy<SettingsViewModel> viewModelLazy = LazyKt.lazy(() -> {
        SettingsViewModelFactory instance = SettingsViewModelFactory.instance;
        ViewModel model = ViewModelProviders.of(SettingsActivity.this, new CreatorViewModelFactory<>(instance)).get(SettingsViewModel.class);
        return (SettingsViewModel) model;
    });
    /**
     * Separate step view model, built with DefaultManagerFactory, whose step events carry the
     * delete-all outcome codes 119 to 121 handled by deleteObserver.
     */
    public final Lazy<StepViewModel> cloudViewModelLazy = LazyKt.lazy(() -> {
        DefaultManagerFactory instance = DefaultManagerFactory.instance;
        ViewModel model = ViewModelProviders.of(SettingsActivity.this, new CreatorViewModelFactory<>(instance)).get(StepViewModel.class);
        return (StepViewModel) model;
    });
    public final Observer<Event<Integer>> actionObserver;
    public final Observer<Event<Integer>> deleteObserver;
    public final Observer<ProfilerResponseState> stateObserver;
    public final CompoundButton.OnCheckedChangeListener switchListener;
    /**
     * Lazily created map from view id to the view found for it, filled by findCachedViewById.
     */
    public HashMap viewCache;
    public AbstractSettingsBinding binding;

    public static final AbstractSettingsBinding access$getBinding$p(SettingsActivity settingsActivity) {
        return settingsActivity.binding;
    }

    public SettingsActivity() {
        // Typed as ShareOwner so the share branch can hand this observer itself to
        // ShareCountObserver.
        this.actionObserver = new ShareOwner() {
            @Override
            public void onChanged(Event<Integer> event) {
                Event<Integer> event2 = event;
                if (event2 != null && !event2.handled) {
                    int intValue = event2.getContentIfNotHandled().intValue();
                    // Every code not listed here, such as 108 or 112, throws
                    // IllegalArgumentException, so any new event the view model emits on this
                    // stream needs its own case first.
                    switch (intValue) {
                        case 101:
                            // Finishing is paired with the slide-down exit animation that
                            // onBackPressed also uses.
                            SettingsActivity.this.finish();
                            SettingsActivity.this.overridePendingTransition(R.anim.static_activity, R.anim.slide_out_down);
                            return;
                        case 102: {
                            FragmentActivity activity5 = SettingsActivity.this;
                            FragmentManager manager = activity5.getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            // As with the other dialogs, a leftover instance under the same tag is
                            // removed before a new one is shown.
                            Fragment findFragmentByTag = manager.findFragmentByTag("delete.dialog");
                            if (findFragmentByTag != null) {
                                transaction.remove(findFragmentByTag);
                                transaction.commit();
                            }
                            new DeleteDataDialog().show(manager, "delete.dialog");
                            return;
                        }
                        case 103: {
                            AnalyticsTracker.INSTANCE.logFeatureOpened("about", null, "settings");
                            Activity activity = SettingsActivity.this;
                            activity.startActivity(new Intent(activity, AboutActivity.class));
                            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.static_activity);
                            return;
                        }
                        case 104:
                            AnalyticsTracker.INSTANCE.logFeatureOpened("feedback", null, "settings");
                            FeedbackDialog.showDialog(SettingsActivity.this, 3);
                            return;
                        case 105:
                            AnalyticsTracker.INSTANCE.logFeatureOpened("support", null, "settings");
                            FeedbackDialog.showDialog(SettingsActivity.this, 6);
                            return;
                        case 106: {
                            AnalyticsTracker.INSTANCE.logFeatureOpened("faq", null, "settings");
                            SettingsActivity activity = SettingsActivity.this;
                            String link = activity.getString(R.string.faq_link);
                            // getViewIntent may return null; then a long toast reports the error
                            // instead of starting anything.
                            Intent intent = AppHelper.getViewIntent(activity, link);
                            if (intent != null) {
                                // onActivityResult has no branch for request code 1002, so this
                                // result only reaches the superclass.
                                activity.startActivityForResult(intent, 1002);
                                return;
                            }
                            Toast.makeText(activity, activity.getString(R.string.error_open_url), Toast.LENGTH_LONG).show();
                            return;
                        }
                        case 107: {
                            AnalyticsTracker.INSTANCE.logFeatureOpened("share", null, "settings");
                            // The settings LiveData is read through SelfRemovingObserver;
                            // ShareCountObserver receives this observer, and through ShareOwner
                            // the activity, plus the share event.
                            LiveData data = SettingsActivity.this.getViewModel().yonlyRepository.getSettings();
                            SettingsActivity settingsActivity = SettingsActivity.this;
                            ShareCountObserver observer = new ShareCountObserver<>(this, event2);
                            // observe once: the wrapper removes itself after the first value
                            data.observe(settingsActivity, new SelfRemovingObserver(data, observer));
                            return;
                        }
                        case 109:
                            // 109 and 110 come from switchListener; setProfiling sends the change,
                            // and the reply later reaches stateObserver.
                            SettingsActivity.setProfiling(SettingsActivity.this, true);
                            return;
                        case 110:
                            SettingsActivity.setProfiling(SettingsActivity.this, false);
                            return;
                        case 111: {
                            FragmentActivity activity2 = SettingsActivity.this;
                            Intent intent2 = new Intent(activity2, PinLockActivity.class);
                            // Type 1 opens PIN setup; request code 125 routes its result to the
                            // setPinEnabled branch of onActivityResult.
                            intent2.putExtra("extra_type", 1);
                            activity2.startActivityForResult(intent2, 125);
                            return;
                        }
                        case 114: {
                            FragmentActivity activity3 = SettingsActivity.this;
                            Intent intent3 = new Intent(activity3, PinLockActivity.class);
                            // Type 2 opens PIN reset; request code 123 selects the reset branch of
                            // onActivityResult.
                            intent3.putExtra("extra_type", 2);
                            activity3.startActivityForResult(intent3, 123);
                            return;
                        }
                        case 115: {
                            ViewDataBinding settingsBinding = SettingsActivity.this.binding;
                            // Emitted by onActivityResult after a cancelled setup; re-evaluating
                            // every binding expression redraws the views from the current view
                            // model state.
                            settingsBinding.invalidateAll();
                            return;
                        }
                        case 116:
                            SettingsActivity.this.showPendingPrompt();
                            return;
                        case 117:
                            // 117 and 118 are emitted by onActivityResult after a PIN setup or
                            // reset returns RESULT_OK.
                            AppHelper.showSnackbar(SettingsActivity.access$getBinding$p(SettingsActivity.this).getRoot(), R.string.snackbar_pin_set, 0, null, 0, R.drawable.background_rounded_snackbar_success, 28);
                            return;
                        case 118:
                            AppHelper.showSnackbar(SettingsActivity.access$getBinding$p(SettingsActivity.this).getRoot(), R.string.snackbar_pin_changed, 0, null, 0, R.drawable.background_rounded_snackbar_success, 28);
                            return;
                        case 123: {
                            Activity activity4 = SettingsActivity.this;
                            activity4.startActivity(new Intent(activity4, WhitelistAppsActivity.class));
                            activity4.overridePendingTransition(R.anim.slide_in_up, R.anim.static_activity);
                            return;
                        }
                        case 124: {
                            AnalyticsTracker.INSTANCE.logFeatureOpened("choose_theme", null, "settings");
                            FragmentActivity activity6 = SettingsActivity.this;
                            FragmentManager manager2 = activity6.getSupportFragmentManager();
                            FragmentTransaction transaction2 = manager2.beginTransaction();
                            Fragment findFragmentByTag2 = manager2.findFragmentByTag("choose.theme");
                            if (findFragmentByTag2 != null) {
                                transaction2.remove(findFragmentByTag2);
                                transaction2.commit();
                            }
                            new ChooseThemeDialog().show(manager2, "choose.theme");
                            return;
                        }
                        default:
                            throw new IllegalArgumentException("Wrong value!");
                    }
                }
            }
        };
        this.deleteObserver = new Observer<Event<Integer>>() {
            @Override
            public void onChanged(Event<Integer> event) {
                Event<Integer> event2 = event;
                // Null or already handled events are skipped; 119 is no internet, 120 a cloud
                // failure, 121 success, and any other code is ignored.
                if (event2 != null) {
                    if (event2.handled) {
                        event2 = null;
                    }
                    if (event2 != null) {
                        switch (event2.getContentIfNotHandled().intValue()) {
                            case 119:
                                AppHelper.showSnackbar(SettingsActivity.access$getBinding$p(SettingsActivity.this).getRoot(), R.string.snackbar_delete_all_data_no_internet, R.color.text_snackbar_error, null, 0, R.drawable.background_rounded_snackbar_error, 24);
                                return;
                            case 120:
                                AppHelper.showSnackbar(SettingsActivity.access$getBinding$p(SettingsActivity.this).getRoot(), R.string.snackbar_delete_all_cloud_error, R.color.text_snackbar_error, null, 0, R.drawable.background_rounded_snackbar_error, 24);
                                return;
                            case 121:
                                AppHelper.showSnackbar(SettingsActivity.access$getBinding$p(SettingsActivity.this).getRoot(), R.string.snackbar_delete_all_success, R.color.text_snackbar, null, 0, R.drawable.background_rounded_snackbar_success, 24);
                                return;
                            default:
                                return;
                        }
                    }
                }
            }
        };
        this.stateObserver = new Observer<ProfilerResponseState>() {
            @Override
            public void onChanged(ProfilerResponseState profilerResponseState) {
                ProfilerResponseState profilerResponseState2 = profilerResponseState;
                SettingsActivity settingsActivity = SettingsActivity.this;
                // detach the listener so updating the switch does not emit a toggle event
                CompoundButton profilingButton = settingsActivity.profilingSwitch;
                if (profilingButton != null) {
                    profilingButton.setOnCheckedChangeListener(null);
                }
                SwitchCompat profilingSwitch2 = settingsActivity.profilingSwitch;
                if (profilingSwitch2 != null) {
                    // The switch takes the reply's state, replacing whatever the user toggled.
                    profilingSwitch2.setChecked(profilerResponseState2.state);
                }
                // lockedState is updated before the listener is reattached; switchListener
                // compares against it, so the two stay equal and no new event follows.
                settingsActivity.getViewModel().lockedState.set(profilerResponseState2.state);
                CompoundButton profilingButton2 = settingsActivity.profilingSwitch;
                if (profilingButton2 != null) {
                    profilingButton2.setOnCheckedChangeListener(settingsActivity.switchListener);
                }
                SettingsViewModel viewModel = settingsActivity.getViewModel();
                // A network error emits 116, which actionObserver turns into the no-internet toast
                // through showPendingPrompt.
                if (profilerResponseState2.networkError) {
                    viewModel.emitEvent(116);
                }
            }
        };
        this.switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                SettingsViewModel viewModel = SettingsActivity.this.getViewModel();
                // Only a change against lockedState counts: with lockedState false and the switch
                // turned on, z is true, 109 is emitted and true is stored, so a repeated call with
                // true emits nothing.
                if (viewModel.lockedState.get() != z) {
                    if (z) {
                        viewModel.emitEvent(109);
                    } else {
                        viewModel.emitEvent(110);
                    }
                    ObservableBoolean lockedState = viewModel.lockedState;
                    if (z != lockedState.get()) {
                        lockedState.set(z);
                    }
                }
            }
        };
    }

    /**
     * Asks the repository for the change (1 on, 0 off, source "settings") and relays a single
     * reply. The source is removed inside its own callback so later values are dropped, and the
     * reply is set on navigationEvents, which stateObserver observes.
     */
    public static final void setProfiling(SettingsActivity activity, boolean enabled) {
        SettingsViewModel viewModel = activity.getViewModel();
        if (enabled) {
            LiveData data = YonlyRepository.instance.setSelfProfiling(1, "settings");
            viewModel.navigationEvents.addSource(data, value -> {
                viewModel.navigationEvents.removeSource(data);
                viewModel.navigationEvents.setValue((ProfilerResponseState) value);
            });
        } else {
            LiveData data = YonlyRepository.instance.setSelfProfiling(0, "settings");
            viewModel.navigationEvents.addSource(data, value -> {
                viewModel.navigationEvents.removeSource(data);
                viewModel.navigationEvents.setValue((ProfilerResponseState) value);
            });
        }
    }

    /**
     * Every access goes through the lazy holder, so the first call creates the view model; it must
     * not run before the activity is attached.
     */
    public final SettingsViewModel getViewModel() {
        return this.viewModelLazy.getValue();
    }

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        SettingsViewModel viewModel = getViewModel();
        // 123 is the reset flow and 125 the setup flow; both mark the repository as returned from
        // the PIN screen. Any other request code, 1002 included, does nothing here.
        if (i != 123) {
            if (i == 125) {
                viewModel.repository.setReturnedFromPin(true);
                // RESULT_OK (-1) from setup enables the PIN and shows the pin-set snackbar;
                // RESULT_CANCELED (0) emits 115 to rebind the screen.
                if (i2 == -1) {
                    viewModel.setPinEnabled(true);
                    viewModel.emitEvent(117);
                } else if (i2 == 0) {
                    viewModel.emitEvent(115);
                }
            }
        } else {
            viewModel.repository.setReturnedFromPin(true);
            // A successful reset only shows the pin-changed snackbar; a cancelled one reloads
            // anonymous logging and PIN state from the repository, as onResume does.
            if (i2 == -1) {
                viewModel.emitEvent(118);
            } else if (i2 == 0) {
                viewModel.anonymousLoggingState.set(viewModel.repository.isAnonymousLoggingEnabled());
                viewModel.hasPinState.set(viewModel.repository.hasPin());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The dispatcher handles the back press, and the exit animation then matches the one used
        // for event 101.
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(R.anim.static_activity, R.anim.slide_out_down);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding c = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        AbstractSettingsBinding abstractSettingsBinding = (AbstractSettingsBinding) c;
        this.binding = abstractSettingsBinding;
        abstractSettingsBinding.setViewModel(getViewModel());
        getViewModel().events.observe(this, this.actionObserver);
        AbstractSettingsBinding abstractSettingsBinding2 = this.binding;
        SwitchCompat switchOne = abstractSettingsBinding2.switchOne;
        // The switch is stored and set from lockedState before the listener is attached, so this
        // first setChecked emits no event; stateObserver later uses this field to detach and
        // reattach the listener.
        this.profilingSwitch = switchOne;
        if (switchOne != null) {
            switchOne.setChecked(getViewModel().lockedState.get());
        }
        AbstractSettingsBinding abstractSettingsBinding3 = this.binding;
        abstractSettingsBinding3.switchOne.setOnCheckedChangeListener(this.switchListener);
        // Subscribed only after switchListener is in place, because stateObserver detaches and
        // reattaches it.
        getViewModel().navigationEvents.observe(this, this.stateObserver);
        this.cloudViewModelLazy.getValue().getStepEvents().observe(this, this.deleteObserver);
        // The checked state gets the on colour, and every other state (the negated attribute) gets
        // the off colour; the same tint list is shared by three switches.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}}, new int[]{ContextCompat.getColor(this, R.color.settings_switch_track_on), ContextCompat.getColor(this, R.color.settings_switch_track_off)});
        SwitchCompat switchCompat = (SwitchCompat) findCachedViewById(R.id.settings_self_profiling_switch);
        switchCompat.setTrackTintList(colorStateList);
        SwitchCompat switchCompat2 = (SwitchCompat) findCachedViewById(R.id.settings_set_pin_switch);
        switchCompat2.setTrackTintList(colorStateList);
        SwitchCompat switchCompat3 = (SwitchCompat) findCachedViewById(R.id.settings_send_anonymous_switch);
        switchCompat3.setTrackTintList(colorStateList);
    }

    @Override
    public void onResume() {
        super.onResume();
        SettingsViewModel viewModel = getViewModel();
        // Re-read from the repository on every resume, so changes made on other screens appear
        // here.
        viewModel.anonymousLoggingState.set(viewModel.repository.isAnonymousLoggingEnabled());
        viewModel.hasPinState.set(viewModel.repository.hasPin());
    }

    public SwitchCompat profilingSwitch;

    /**
     * Missing entries are filled from findViewById; a null result is stored too, but a stored null
     * is not returned, so that id is looked up again on the next call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View view2 = findViewById(i);
        this.viewCache.put(i, view2);
        return view2;
    }

    /**
     * Event 116: the self-profiling change could not reach the server (the state came back with
     * its network error set), so the user is told to connect first, as the details screen does.
     */
    public void showPendingPrompt() {
        Toast.makeText(this, R.string.toast_profiler_enable_no_internet, Toast.LENGTH_LONG).show();
    }

    /**
     * The type of actionObserver. ShareCountObserver (event 107) is handed the observer and
     * reaches this activity through it.
     */
    public abstract class ShareOwner implements Observer<Event<Integer>> {
        public final SettingsActivity settingsActivity = SettingsActivity.this;
    }
}
