package app.settings;

import app.core.Event;
import app.analytics.AnalyticsSink;
import app.data.ProfilerResponseState;
import app.data.TenorGifRepository;

import n.q.b0;
import n.q.p_2;
import n.q.r_2;

/**
 * Holds observable settings state, seeded once from the repository at construction.
 */
public final class SettingsViewModel extends b0 {
    public final n.l.i anonymousLoggingState;
    public final p_2<ProfilerResponseState> navigationEvents;
    public final r_2<Event<Integer>> events;
    public final SettingsSource repository;
    public final TenorGifRepository yonlyRepository;
    public final n.l.i usePinState;
    public final n.l.i lockedState;
    public final n.l.i hasPinState;
    public final AnalyticsSink karmaManager;

    public final void emitEvent(int messageRes) {
        this.events.l(new Event<>(messageRes));
    }

    /**
     * Turning the pin on also marks a pin as present, so the UI treats it as existing before it is
     * stored.
     */
    public final void setPinEnabled(boolean isEnabled) {
        if (isEnabled) {
            this.hasPinState.g(true);
        }
        this.usePinState.g(isEnabled);
        this.karmaManager.logToggle("use_pin", isEnabled, "settings");
        this.repository.setUsePin(isEnabled);
    }

    public SettingsViewModel(SettingsSource settingsSource, TenorGifRepository tenorGifRepository, AnalyticsSink analyticsSink) {
        this.repository = settingsSource;
        this.yonlyRepository = tenorGifRepository;
        this.karmaManager = analyticsSink;
        this.events = new r_2<>();
        this.navigationEvents = new p_2<>();
        // The cast requires the source to be a SettingsRepository; any other implementation fails
        // with ClassCastException.
        SettingsRepository settingsRepository = (SettingsRepository) settingsSource;
        this.lockedState = new n.l.i(settingsRepository.isLocked());
        this.usePinState = new n.l.i(settingsRepository.isUsePin());
        // The result is discarded, so fingerprint state is read but not exposed.
        settingsRepository.isFingerprintEnabled();
        this.anonymousLoggingState = new n.l.i(settingsRepository.isAnonymousLogging());
        this.hasPinState = new n.l.i(settingsRepository.hasPin());
    }
}
