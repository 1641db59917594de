package app.network.dashboard;

import app.core.AppPreferences;
import app.core.VpnSettings;

/**
 * Factory for DnsCountryViewModel; it builds a new preferences-backed repository on every call.
 */
public final class DnsCountryViewModelInitializer extends p.p.b.j implements p.p.a.a<DnsCountryViewModel> {
    public static final DnsCountryViewModelInitializer instance = new DnsCountryViewModelInitializer();

    public DnsCountryViewModelInitializer() {
        super(0);
    }

    @Override
    public DnsCountryViewModel a() {
        return new DnsCountryViewModel(VpnSettings.INSTANCE, new SettingsDnsServerRepository(AppPreferences.INSTANCE));
    }
}
