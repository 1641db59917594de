/*
 * Builds a new SettingsViewModel each call from three singletons: SettingsRepository.INSTANCE,
 * YonlyRepository.INSTANCE and AnalyticsTracker.INSTANCE. The repository passed in meets the
 * SettingsRepository cast that the constructor requires.
 */
package app.settings;

import app.analytics.AnalyticsTracker;
import app.data.YonlyRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsViewModelFactory extends Lambda<SettingsViewModel> implements Function0<SettingsViewModel> {
    public static final SettingsViewModelFactory instance = new SettingsViewModelFactory();

    public SettingsViewModelFactory() {
        super(0);
    }

    @Override
    public final SettingsViewModel invoke() {
        return new SettingsViewModel(SettingsRepository.INSTANCE, YonlyRepository.INSTANCE, AnalyticsTracker.INSTANCE);
    }
}
