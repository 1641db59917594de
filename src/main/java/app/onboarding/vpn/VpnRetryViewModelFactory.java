/*
 * Zero-argument creator of ScreenViewModel from VpnSettings.INSTANCE and
 * OnboardingPrefsRepository.instance, the concrete types that ScreenViewModel's constructor casts
 * to. It builds the same model as VpnRetryViewModelFactoryDefault.
 */
package app.onboarding.vpn;

import app.core.VpnSettings;
import app.animation.OnboardingPrefsRepository;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class VpnRetryViewModelFactory extends Lambda<ScreenViewModel> implements Function0<ScreenViewModel> {
    public static final VpnRetryViewModelFactory instance = new VpnRetryViewModelFactory();

    public VpnRetryViewModelFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public ScreenViewModel invoke() {
        return new ScreenViewModel(VpnSettings.INSTANCE, OnboardingPrefsRepository.instance);
    }
}
