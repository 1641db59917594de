/*
 * Backs the settings screen with observable flags for PIN use, PIN presence, the lock and
 * anonymous logging. The constructor reads each flag once from the repository. After that, the
 * flags change only through this class, as setPinEnabled does. The class also holds an event
 * stream of message resource ids and an empty mediator for navigation states. Toggles are logged
 * through the analytics sink before they are persisted.
 */
package app.settings;

import app.core.Event;
import app.analytics.AnalyticsSink;
import app.data.ProfilerResponseState;
import app.data.TenorGifRepository;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public final class SettingsViewModel extends ViewModel {
    public final ObservableBoolean anonymousLoggingState;
    public final MediatorLiveData<ProfilerResponseState> navigationEvents;
    public final MutableLiveData<Event<Integer>> events;
    public final SettingsSource repository;
    public final TenorGifRepository yonlyRepository;
    public final ObservableBoolean usePinState;
    public final ObservableBoolean lockedState;
    public final ObservableBoolean hasPinState;
    public final AnalyticsSink karmaManager;
    /** The name the settings layout's switches log through: the same sink as karmaManager. */
    public final AnalyticsSink analytics;

    public final void emitEvent(int messageRes) {
        // setValue requires the main thread; each call wraps the resource id in a new Event.
        this.events.setValue(new Event<>(messageRes));
    }

    public final void setPinEnabled(boolean isEnabled) {
        // Turning PIN use on also marks a PIN as present; turning it off leaves hasPinState
        // unchanged.
        if (isEnabled) {
            this.hasPinState.set(true);
        }
        this.usePinState.set(isEnabled);
        this.karmaManager.logToggle("use_pin", isEnabled, "settings");
        // The UI flags and the log entry come before the preference write.
        this.repository.setUsePin(isEnabled);
    }

    public SettingsViewModel(SettingsSource settingsSource, TenorGifRepository tenorGifRepository, AnalyticsSink analyticsSink) {
        this.repository = settingsSource;
        this.yonlyRepository = tenorGifRepository;
        this.karmaManager = analyticsSink;
        this.analytics = analyticsSink;
        this.events = new MutableLiveData<>();
        this.navigationEvents = new MediatorLiveData<>();
        // Any SettingsSource other than SettingsRepository fails here with a ClassCastException.
        SettingsRepository settingsRepository = (SettingsRepository) settingsSource;
        // lockedState starts from AppPreferences' isSelfProfilingEnabled value, read through
        // SettingsRepository.prefs.
        this.lockedState = new ObservableBoolean(SettingsRepository.prefs.isSelfProfilingEnabled());
        this.usePinState = new ObservableBoolean(settingsRepository.isUsePin());
        settingsRepository.isFingerprintEnabled();
        this.anonymousLoggingState = new ObservableBoolean(settingsRepository.isAnonymousLogging());
        this.hasPinState = new ObservableBoolean(settingsRepository.hasPin());
    }
}
