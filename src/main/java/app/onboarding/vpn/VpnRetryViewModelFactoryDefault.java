package app.onboarding.vpn;

import app.core.VpnSettings;
import app.animation.OnboardingPrefsRepository;

import p.p.b.j;

/**
 * Creator used by VpnRetryDialog; it builds the same ScreenViewModel as VpnRetryViewModelFactory.
 */
public final class VpnRetryViewModelFactoryDefault extends j implements p.p.a.a<ScreenViewModel> {
    public static final VpnRetryViewModelFactoryDefault instance = new VpnRetryViewModelFactoryDefault();

    public VpnRetryViewModelFactoryDefault() {
        super(0);
    }

    @Override // p.p.a.a
    public Object a() {
        return new ScreenViewModel(VpnSettings.INSTANCE, OnboardingPrefsRepository.instance);
    }
}
