/*
 * Concrete binding for the settings screen. It finds 52 views, passes slots 1 to 51 to the base,
 * and aliases the base's fields under button names. Ten click listeners turn taps into numeric
 * events on the bound SettingsViewModel, and two checked-change listeners drive the PIN and
 * send-reports switches. executeBindings observes three ObservableBoolean fields of the view model
 * through updateRegistration. A change calls onFieldChange, which sets that field's dirty bit and
 * requests a rebind, so the switches' checked state and two views' visibility follow the view
 * model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.settings.SettingsViewModel;
import app.ui.listeners.CheckedChangeListener;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import com.lantavia.yonly.BR;

public class SettingsFragmentBinding extends AbstractSettingsBinding implements ClickListener.ClickCallback, CheckedChangeListener.CheckedCallback {

    /**
     * Views found by id fill slots 14 to 51; slots 0 to 13 are found by binding tag, and those are
     * the views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 14);
        sViewsWithIds.put(R.id.settingsTitle, 15);
        sViewsWithIds.put(R.id.subscriptionTitle, 16);
        sViewsWithIds.put(R.id.subscriptionFreeTitle, 17);
        sViewsWithIds.put(R.id.freePrice, 18);
        sViewsWithIds.put(R.id.freeContent, 19);
        sViewsWithIds.put(R.id.spaceAfterSubscription, 20);
        sViewsWithIds.put(R.id.yourDataTitle, 21);
        sViewsWithIds.put(R.id.yourDataSeparator, 22);
        sViewsWithIds.put(R.id.settings_self_profiling_title, 23);
        sViewsWithIds.put(R.id.settings_self_profiling_switch, 24);
        sViewsWithIds.put(R.id.yourDataDescription, 25);
        sViewsWithIds.put(R.id.deleteSeparator, 26);
        sViewsWithIds.put(R.id.spaceAfterYourData, 27);
        sViewsWithIds.put(R.id.securityTitle, 28);
        sViewsWithIds.put(R.id.securitySeparator, 29);
        sViewsWithIds.put(R.id.settings_set_pin_title, 30);
        sViewsWithIds.put(R.id.pin_description, 31);
        sViewsWithIds.put(R.id.spaceAfterSecurity, 32);
        sViewsWithIds.put(R.id.exceptionsTitle, 33);
        sViewsWithIds.put(R.id.exceptionsSeparator, 34);
        sViewsWithIds.put(R.id.whitelist_description, 35);
        sViewsWithIds.put(R.id.spaceAfterExceptions, 36);
        sViewsWithIds.put(R.id.learnMoreTitle, 37);
        sViewsWithIds.put(R.id.learnMoreSeparator, 38);
        sViewsWithIds.put(R.id.faqSeparator, 39);
        sViewsWithIds.put(R.id.supportSeparator, 40);
        sViewsWithIds.put(R.id.spaceAfterLearnMore, 41);
        sViewsWithIds.put(R.id.contributeTitle, 42);
        sViewsWithIds.put(R.id.contributeSeparator, 43);
        sViewsWithIds.put(R.id.settings_send_anonymous_title, 44);
        sViewsWithIds.put(R.id.anonymousDescription, 45);
        sViewsWithIds.put(R.id.anonymousSeparator, 46);
        sViewsWithIds.put(R.id.feedbackSeparator, 47);
        sViewsWithIds.put(R.id.spaceAfterContribute, 48);
        sViewsWithIds.put(R.id.colorSettingTitle, 49);
        sViewsWithIds.put(R.id.colorSeparator, 50);
        sViewsWithIds.put(R.id.spaceAfterSettings, 51);
    }
    // bits 0-2: observed states, bit 3: view model, bit 4: full rebind
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    // The base's views under the names this binding uses (activity_settings, bindings[1] to [13];
    // the events their clicks emit say what each row is: 101 close, 102 delete data, 103 about,
    // 104 feedback, 105 support, 106 FAQ, 107 share, 114 change PIN, 123 allowed apps, 124 theme).
    public final ImageView privacyButton = this.avatar;
    public final TextView feedbackButton = this.value;
    /** The PIN switch (bindings[3], listener id 3). */
    public final SwitchCompat selfProfilingToggle = this.switchThree;
    public final View pinSeparator = this.divider;
    public final TextView learnMoreButton = this.subtitle;
    public final TextView contributeButton = this.caption;
    public final TextView faqButton = this.status;
    public final TextView deleteDataButton = this.note;
    public final TextView backupButton = this.title;
    /** The send-anonymous-reports switch (bindings[10], listener id 9). */
    public final SwitchCompat anonymousSwitch = this.switchTwo;
    public final TextView whitelistButton = this.detail;
    public final TextView pinButton = this.footer;
    public final TextView supportButton = this.description;
    /** The bound view model: setViewModel writes it, the bindings and the listeners read it. */
    public SettingsViewModel mViewModel;
    // listeners
    public final CompoundButton.OnCheckedChangeListener anonymousListener;
    public final CompoundButton.OnCheckedChangeListener selfProfilingListener;
    public final View.OnClickListener backupListener;
    public final View.OnClickListener faqListener;
    public final View.OnClickListener learnMoreListener;
    public final View.OnClickListener supportListener;
    public final View.OnClickListener privacyListener;
    public final View.OnClickListener feedbackListener;
    public final View.OnClickListener deleteDataListener;
    public final View.OnClickListener contributeListener;
    public final View.OnClickListener pinListener;
    public final View.OnClickListener whitelistListener;

    public SettingsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 52-slot array, one slot per view the private constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 52, null, sViewsWithIds));
    }

    private SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable slots; executeBindings registers the view model's three
        // ObservableBoolean fields under ids 0, 1 and 2.
        super(bindingComponent, root, 3
            , (TextView) bindings[9]
            , (TextView) bindings[45]
            , (View) bindings[46]
            , (TextView) bindings[5]
            , (TextView) bindings[13]
            , (View) bindings[50]
            , (TextView) bindings[49]
            , (View) bindings[43]
            , (TextView) bindings[42]
            , (TextView) bindings[2]
            , (View) bindings[26]
            , (View) bindings[34]
            , (TextView) bindings[33]
            , (TextView) bindings[7]
            , (View) bindings[39]
            , (View) bindings[47]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (View) bindings[38]
            , (TextView) bindings[37]
            , (TextView) bindings[31]
            , (View) bindings[29]
            , (TextView) bindings[28]
            , (TextView) bindings[11]
            , (ImageView) bindings[1]
            , (SwitchCompat) bindings[24]
            , (TextView) bindings[23]
            , (SwitchCompat) bindings[10]
            , (TextView) bindings[44]
            , (SwitchCompat) bindings[3]
            , (TextView) bindings[30]
            , (TextView) bindings[15]
            , (TextView) bindings[12]
            , (Space) bindings[48]
            , (Space) bindings[36]
            , (Space) bindings[41]
            , (Space) bindings[32]
            , (Space) bindings[51]
            , (Space) bindings[20]
            , (Space) bindings[27]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[8]
            , (View) bindings[40]
            , (FrameLayout) bindings[14]
            , (View) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[35]
            , (TextView) bindings[25]
            , (View) bindings[22]
            , (TextView) bindings[21]
        );
        this.backupButton.setTag(null);
        this.learnMoreButton.setTag(null);
        this.supportButton.setTag(null);
        this.feedbackButton.setTag(null);
        this.faqButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.whitelistButton.setTag(null);
        this.privacyButton.setTag(null);
        this.anonymousSwitch.setTag(null);
        this.selfProfilingToggle.setTag(null);
        this.pinButton.setTag(null);
        this.deleteDataButton.setTag(null);
        this.pinSeparator.setTag(null);
        this.contributeButton.setTag(null);
        // Tying the binding to the root lets DataBindingUtil.getBinding find it from the view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        deleteDataListener = new ClickListener(this, 7);
        selfProfilingListener = new CheckedChangeListener(this, 3);
        pinListener = new ClickListener(this, 11);
        whitelistListener = new ClickListener(this, 10);
        learnMoreListener = new ClickListener(this, 4);
        supportListener = new ClickListener(this, 12);
        contributeListener = new ClickListener(this, 5);
        privacyListener = new ClickListener(this, 1);
        backupListener = new ClickListener(this, 8);
        faqListener = new ClickListener(this, 6);
        feedbackListener = new ClickListener(this, 2);
        anonymousListener = new CheckedChangeListener(this, 9);
        // Bit 0x10 is part of every mask in executeBindings, so the first pass attaches all
        // listeners, registers all three observables and sets every bound value.
        invalidateAll();
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in masks 0x19, 0x1a and 0x1c, so a new view model re-registers and re-reads
            // all three observables. Listeners are not re-attached, because they read mViewModel
            // when fired.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Each click reads mViewModel when it happens and does nothing while it is null. Source id
        // to event: privacyButton 1 to 101, feedbackButton 2 to 102, learnMoreButton 4 to 114,
        // contributeButton 5 to 123, faqButton 6 to 106, deleteDataButton 7 to 105, backupButton 8
        // to 103, whitelistButton 10 to 104, pinButton 11 to 107, supportButton 12 to 124.
        switch (sourceId) {
            case 1: {
                final SettingsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.emitEvent(101);
                }
                break;
            }
            case 2: {
                final SettingsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.emitEvent(102);
                }
                break;
            }
            case 4: {
                final SettingsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.emitEvent(114);
                }
                break;
            }
            case 5: {
                final SettingsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.emitEvent(123);
                }
                break;
            }
            case 6: {
                final SettingsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.emitEvent(106);
                }
                break;
            }
            case 7: {
                final SettingsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.emitEvent(105);
                }
                break;
            }
            case 8: {
                final SettingsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.emitEvent(103);
                }
                break;
            }
            case 10: {
                final SettingsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.emitEvent(104);
                }
                break;
            }
            case 11: {
                final SettingsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.emitEvent(107);
                }
                break;
            }
            case 12: {
                final SettingsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.emitEvent(124);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onItemChecked(int sourceId, CompoundButton buttonView, boolean isChecked) {
        // Id 9 comes from anonymousSwitch and id 3 from selfProfilingToggle; any other id is
        // ignored.
        if (sourceId != 3) {
            if (sourceId == 9) {
                final SettingsViewModel viewModel = this.mViewModel;
                // Only a value that differs from anonymousLoggingState goes on, so a repeated
                // value neither logs nor persists twice. Example: turning the switch on while the
                // state is false logs send_reports as true, sets the state to true and calls
                // setSendReports(true). That state change marks bit 0x4, and the rebind sets the
                // switch to the value it already shows.
                if (viewModel != null && isChecked != viewModel.anonymousLoggingState.get()) {
                    viewModel.analytics.logToggle("send_reports", isChecked, "settings");
                    final ObservableBoolean usePinState = viewModel.anonymousLoggingState;
                    if (isChecked != usePinState.get()) {
                        usePinState.set(isChecked);
                    }
                    viewModel.repository.setSendReports(isChecked);
                }
            }
        } else {
            final SettingsViewModel viewModel = this.mViewModel;
            // Compares against usePinState. Turning on with no stored PIN only emits 111 and
            // leaves the PIN state as is. Turning on with a PIN, or turning off, marks the PIN as
            // changed before calling setPinEnabled with the new value.
            if (viewModel != null && isChecked != viewModel.usePinState.get()) {
                if (isChecked) {
                    if (!viewModel.repository.hasPin()) {
                        viewModel.emitEvent(111);
                    } else {
                        viewModel.repository.markPinChanged(true);
                        viewModel.setPinEnabled(true);
                    }
                } else {
                    viewModel.repository.markPinChanged(true);
                    viewModel.setPinEnabled(false);
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock so a change arriving mid-pass sets bits for the next
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean anonymousLoggingState = false;
        boolean usePinState = false;
        boolean hasPinState = false;
        int pinVisibility = 0;

        ObservableBoolean anonymousLoggingStateViewModel = null;
        ObservableBoolean usePinStateViewModel = null;
        // With a null view model the observables stay null, updateRegistration drops the old
        // listeners, and the values fall back to false, so both switches end up unchecked and the
        // two views GONE.
        SettingsViewModel viewModel = this.mViewModel;
        ObservableBoolean hasPinStateViewModel = null;
        // Mask 0x1a is bit 1 (slot 1 changed), bit 3 (new view model) and bit 4 (full rebind).
        // Slot 1 observes viewModel.usePinState, whose value is applied to selfProfilingToggle
        // below.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                anonymousLoggingStateViewModel = viewModel.usePinState;
            }
            // updateRegistration moves slot 1's listener to the new observable, or removes it for
            // null, so onFieldChange hears only the current view model.
            updateRegistration(1, anonymousLoggingStateViewModel);

            if (anonymousLoggingStateViewModel != null) {
                anonymousLoggingState = anonymousLoggingStateViewModel.get();
            }
        }
        // Mask 0x19 covers hasPinState on slot 0, a new view model and a full rebind. Example:
        // hasPinState turning false sets bit 0x1, so only this block runs, making learnMoreButton
        // and pinSeparator GONE while both switches are left alone.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                hasPinStateViewModel = viewModel.hasPinState;
            }
            updateRegistration(0, hasPinStateViewModel);

            if (hasPinStateViewModel != null) {
                hasPinState = hasPinStateViewModel.get();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (hasPinState) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            pinVisibility = hasPinState ? View.VISIBLE : View.GONE;
        }
        // Mask 0x1c covers slot 2, which observes viewModel.anonymousLoggingState; its value sets
        // anonymousSwitch below.
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                usePinStateViewModel = viewModel.anonymousLoggingState;
            }
            updateRegistration(2, usePinStateViewModel);

            if (usePinStateViewModel != null) {
                usePinState = usePinStateViewModel.get();
            }
        }
        // Listeners are attached only on a full rebind, which invalidateAll requests from the
        // constructor.
        if ((dirtyFlags & 0x10L) != 0) {
            this.backupButton.setOnClickListener(backupListener);
            this.learnMoreButton.setOnClickListener(learnMoreListener);
            this.supportButton.setOnClickListener(supportListener);
            this.feedbackButton.setOnClickListener(feedbackListener);
            this.faqButton.setOnClickListener(faqListener);
            this.whitelistButton.setOnClickListener(whitelistListener);
            this.privacyButton.setOnClickListener(privacyListener);
            // With a null InverseBindingListener, setListeners installs the checked-change
            // listener as is.
            CompoundButtonBindingAdapter.setListeners(this.anonymousSwitch, anonymousListener, null);
            CompoundButtonBindingAdapter.setListeners(this.selfProfilingToggle, selfProfilingListener, null);
            this.pinButton.setOnClickListener(pinListener);
            this.deleteDataButton.setOnClickListener(deleteDataListener);
            this.contributeButton.setOnClickListener(contributeListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.learnMoreButton.setVisibility(pinVisibility);
            this.pinSeparator.setVisibility(pinVisibility);
        }
        // CompoundButtonBindingAdapter.setChecked changes the switch only when the value differs,
        // so rebinding with the current state does not fire the listener.
        if ((dirtyFlags & 0x1cL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.anonymousSwitch, usePinState);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.selfProfilingToggle, anonymousLoggingState);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with 0x10; dropping bits 0 to 3 loses nothing, because 0x10 is in
            // every mask.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 hasPinState, 1
        // viewModel.usePinState, 2 viewModel.anonymousLoggingState. A true return tells the base
        // to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeHasPinState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeAnonymousLoggingState((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeUsePinState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHasPinState(ObservableBoolean hasPinState, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableBoolean.set reports; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 1, the view model's usePinState, and sets bit 0x2, which drives
     * selfProfilingToggle.
     */
    private boolean onChangeAnonymousLoggingState(ObservableBoolean anonymousLoggingState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 2, the view model's anonymousLoggingState, and sets bit 0x4, which drives
     * anonymousSwitch.
     */
    private boolean onChangeUsePinState(ObservableBoolean usePinState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; any other id returns false, and a value of the wrong type
        // throws ClassCastException.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((SettingsViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
