package app.settings;

import app.analytics.AnalyticsTracker;
import app.data.YonlyRepository;

import p.p.a.a;
import p.p.b.j;

/**
 * Wires the settings view model to the process-wide repository, data source and analytics
 * singletons.
 */
public final class SettingsViewModelFactory extends j implements a<SettingsViewModel> {
    public static final SettingsViewModelFactory instance = new SettingsViewModelFactory();

    public SettingsViewModelFactory() {
        super(0);
    }

    @Override
    public final SettingsViewModel a() {
        return new SettingsViewModel(SettingsRepository.INSTANCE, YonlyRepository.INSTANCE, AnalyticsTracker.INSTANCE);
    }
}
