/*
 * View model for the VPN onboarding screens. It extends the onboarding base and holds an events
 * LiveData. At construction it posts event 3 only when VPN onboarding is already done and an
 * update is available.
 */
package app.onboarding.vpn;

import app.core.Event;
import app.core.VpnSettings;
import app.core.YonlyStateStore;
import app.animation.OnboardingPrefsRepository;
import app.animation.OnboardingRepository;
import app.animation.OnboardingViewModelBase;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenViewModel extends OnboardingViewModelBase {
    public final OnboardingRepository onboardingRepository;
    public final MutableLiveData<Event<Integer>> events = new MutableLiveData<>();
    public final YonlyStateStore vpnRepository;

    public ScreenViewModel(YonlyStateStore repository, OnboardingRepository onboardingRepository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(onboardingRepository, "onboardingRepository");
        this.vpnRepository = repository;
        this.onboardingRepository = onboardingRepository;
        // Both casts need the concrete types. Any other OnboardingRepository or store throws
        // ClassCastException. setValue here means construction must run on the main thread.
        if (((OnboardingPrefsRepository) onboardingRepository).isVpnOnboarded()) {
            if (((VpnSettings) repository).isUpdateAvailable()) {
                // Posted before anyone observes. LiveData keeps the value and hands it to the
                // first observer that arrives later.
                this.events.setValue(new Event<>(3));
            }
        }
    }
}
