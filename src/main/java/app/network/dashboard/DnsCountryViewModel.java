/*
 * Backs the DNS server card by deriving a country code from the selected server, then a localized
 * country name and a flag drawable id. Each change of the repository's live server value is
 * stripped of hyphens and looked up in the JSON mapping from getCountries. The flag mapping also
 * sets hasCountry, so hasCountry updates only while flagIcon is observed. updateState sets the
 * card description, and the three getters re-expose the base card state for data binding.
 */
package app.network.dashboard;

import androidx.arch.core.util.Function;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.lantavia.yonly.R;

import app.core.AppHelper;
import app.core.YonlyStateStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class DnsCountryViewModel extends NetworkCardViewModel {
    /** The base's card description (private there) under the name updateState sets. */
    protected final MediatorLiveData<Integer> descriptionLiveData = (MediatorLiveData<Integer>) getDescriptionData();
    /**
     * AppHelper is a Kotlin object: this field stands for the type name in the flag lookup
     * below, so AppHelper.getFlagResource calls the object's member.
     */
    private static final app.core.AppHelper AppHelper = app.core.AppHelper.INSTANCE;
    /**
     * Starts true and is rewritten on each flag mapping, turning false when the country code is
     * empty.
     */
    public final ObservableBoolean hasCountry = new ObservableBoolean(true);
    public final LiveData<Integer> flagIcon;
    public final LiveData<String> countryCode;
    public final LiveData<String> countryName;
    public final DnsServerRepository dnsServerRepository;

    public DnsCountryViewModel(YonlyStateStore mainRepository, DnsServerRepository dnsServerRepository) {
        super(mainRepository);
        this.dnsServerRepository = dnsServerRepository;
        // The repository must be a SettingsDnsServerRepository or this cast throws
        // ClassCastException. getCountries is read again on every emission, so a changed stored
        // mapping takes effect at the next server change.
        LiveData<String> countryCodeData = Transformations.map(((SettingsDnsServerRepository) dnsServerRepository).getCountriesLiveData(), new Function() {
            @Override
            public Object apply(Object o) {
                String selectedDns = (String) o;
                String countryCode = DnsCountryViewModel.this.getCountryNameByDns(selectedDns, DnsCountryViewModel.this.dnsServerRepository.getCountries());
                return countryCode;
            }
        });
        this.countryCode = countryCodeData;
        // The name and the flag both derive from the same country code LiveData, so an empty code
        // gives an empty display name.
        LiveData<String> countryNameData = Transformations.map(countryCodeData, CountryNameMapper.instance);
        this.countryName = countryNameData;
        LiveData<Integer> flagIconData = Transformations.map(this.countryCode, new Function() {
            @Override
            public Object apply(Object o) {
                String countryCode = (String) o;
                DnsCountryViewModel.this.hasCountry.set(countryCode.length() != 0);
                return Integer.valueOf(AppHelper.getFlagResource(countryCode));
            }
        });
        this.flagIcon = flagIconData;
    }

    @Override
    public void updateState(boolean turnOnData, boolean isVpnConnected) {
        // No data takes precedence over the VPN flag when the description is chosen.
        if (!turnOnData) {
            descriptionLiveData.setValue(R.string.text_network_server_no_connection);
        } else if (!isVpnConnected) {
            descriptionLiveData.setValue(R.string.text_network_turn_on_yonly);
        } else {
            descriptionLiveData.setValue(R.string.text_network_turn_on_yonly);
        }
    }

    /**
     * Example: a selected server "ab-c" becomes the key "abc", the array is scanned in order, and
     * the string value of the first object holding that key is returned. An empty key after
     * stripping, text that is not a JSON array, or no object with the key all give "".
     */
    private final String getCountryNameByDns(String selectedDns, String valueOfCountries) {
        String selectedDnsServerWithoutHyphen = StringsKt.replace(selectedDns, "-", "", false);
        if (selectedDnsServerWithoutHyphen.length() != 0) {
            try {
                JSONArray jSONArray = new JSONArray(valueOfCountries);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        // getString throws JSONException when this object lacks the key, which
                        // moves the loop on to the next entry.
                        String string = jSONObject.getString(selectedDnsServerWithoutHyphen);
                        return string;
                    } catch (JSONException e) {
                        // this entry has no mapping for the server, try the next one
                    }
                }
            } catch (JSONException e2) {
                // malformed mapping, fall through to the empty result
            }
        }
        return "";
    }

    // The names ServerInfoBindingImpl (content_network_servers) reads for the card's base state.

    /** The card icon: NetworkCardViewModel's iconData. */
    public final LiveData<Integer> getStatusIcon() {
        return getIconData();
    }

    /** The card visibility: NetworkCardViewModel's visibilityData. */
    public final LiveData<Integer> getStatusVisibility() {
        return getVisibilityData();
    }

    /** The card description: NetworkCardViewModel's descriptionData. */
    public final LiveData<Integer> getStatus() {
        return getDescriptionData();
    }
}
