/*
 * Reads the country mapping from stored preferences and exposes VpnManager's dnsHostLiveData.
 */
package app.network.dashboard;

import androidx.lifecycle.LiveData;

import app.core.AppPreferences;
import app.vpn.VpnManager;

public final class SettingsDnsServerRepository implements DnsServerRepository {
    public final AppPreferences settingManager;

    public SettingsDnsServerRepository(AppPreferences appPreferences) {
        this.settingManager = appPreferences;
    }

    @Override
    public String getCountries() {
        // The built-in array is used when the key is missing, and also when the stored value reads
        // back as null.
        String countries = AppPreferences.preferences.getString("dns.servers.countries",
                "[{\"irl\": \"IE\"}, {\"fra\":\"DE\"}, {\"nvi\":\"US\"}, {\"ore\":\"US\"}, {\"tky\":\"JP\"}]");
        return countries != null ? countries
                : "[{\"irl\": \"IE\"}, {\"fra\":\"DE\"}, {\"nvi\":\"US\"}, {\"ore\":\"US\"}, {\"tky\":\"JP\"}]";
    }

    /**
     * Returns the live selected-host value rather than the countries list, and DnsCountryViewModel
     * maps that value to a country.
     */
    public LiveData<String> getCountriesLiveData() {
        return VpnManager.sInstance.dnsHostLiveData;
    }
}
