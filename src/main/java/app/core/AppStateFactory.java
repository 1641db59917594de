/*
 * Supplies a new StartViewModel on each invoke, built from the shared singletons for VPN settings,
 * session tracking, the repository and onboarding preferences.
 */
package app.core;

import app.animation.OnboardingPrefs;
import app.data.YonlyRepository;
import app.session.SessionTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppStateFactory extends Lambda<StartViewModel> implements Function0<StartViewModel> {
    public static final AppStateFactory INSTANCE = new AppStateFactory();

    public AppStateFactory() {
        super(0);
    }

    @Override
    public final StartViewModel invoke() {
        return new StartViewModel(VpnSettings.INSTANCE, SessionTracker.instance, YonlyRepository.instance, OnboardingPrefs.instance);
    }
}
