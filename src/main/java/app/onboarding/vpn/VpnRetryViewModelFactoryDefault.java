/*
 * Creator that VpnRetryDialog passes to CreatorViewModelFactory. Each invoke builds a new
 * ScreenViewModel from the VPN settings and onboarding preference singletons, which are the types
 * its constructor casts to.
 */
package app.onboarding.vpn;

import app.core.VpnSettings;
import app.animation.OnboardingPrefsRepository;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class VpnRetryViewModelFactoryDefault extends Lambda<ScreenViewModel> implements Function0<ScreenViewModel> {
    public static final VpnRetryViewModelFactoryDefault instance = new VpnRetryViewModelFactoryDefault();

    public VpnRetryViewModelFactoryDefault() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public ScreenViewModel invoke() {
        return new ScreenViewModel(VpnSettings.INSTANCE, OnboardingPrefsRepository.instance);
    }
}
