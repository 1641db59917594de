/*
 * A zero-argument Kotlin function that creates a DnsCountryViewModel on the shared VpnSettings
 * object. Each invoke also creates a new SettingsDnsServerRepository over the AppPreferences
 * object.
 */
package app.network.dashboard;

import app.core.AppPreferences;
import app.core.VpnSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DnsCountryViewModelInitializer extends Lambda<DnsCountryViewModel> implements Function0<DnsCountryViewModel> {
    public static final DnsCountryViewModelInitializer instance = new DnsCountryViewModelInitializer();

    public DnsCountryViewModelInitializer() {
        super(0);
    }

    @Override
    public DnsCountryViewModel invoke() {
        return new DnsCountryViewModel(VpnSettings.INSTANCE, new SettingsDnsServerRepository(AppPreferences.INSTANCE));
    }
}
