package app.onboarding.vpn;

import app.core.VpnSettings;
import app.animation.OnboardingPrefsRepository;

import p.p.b.j;

/**
 * Zero-argument creator for ScreenViewModel with the VPN settings and onboarding flags.
 */
public final class VpnRetryViewModelFactory extends j implements p.p.a.a<ScreenViewModel> {
    public static final VpnRetryViewModelFactory instance = new VpnRetryViewModelFactory();

    public VpnRetryViewModelFactory() {
        super(0);
    }

    @Override // p.p.a.a
    public Object a() {
        return new ScreenViewModel(VpnSettings.INSTANCE, OnboardingPrefsRepository.instance);
    }
}
