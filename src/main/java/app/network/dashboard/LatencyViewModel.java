package app.network.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.lantavia.yonly.R;

import app.core.YonlyStateStore;
import app.settings.livedata.EventSource;
import app.settings.livedata.SettingsLiveDataSource;

/**
 * Latency card state: latency value, minutes since the last check and the description chosen from
 * those minutes.
 */
public final class LatencyViewModel extends NetworkCardViewModel {
    /** The base's card description (private there) under the name updateState sets. */
    protected final MediatorLiveData<Integer> descriptionLiveData = (MediatorLiveData<Integer>) getDescriptionData();
    public final LiveData<Integer> description;
    public final LiveData<Integer> latency;
    public final LiveData<Long> minutesSinceCheck;
    /** minutesSinceCheck and description under LatencyCardBinding's names. */
    public final LiveData<Long> weeklyLatencyToday;
    public final LiveData<Integer> weeklyLatencyRequest;

    public LatencyViewModel(YonlyStateStore mainRepository, EventSource networkRepository) {
        super(mainRepository);
        // The pair's first element is the latency and its second is the check timestamp in
        // milliseconds; both mappings read the same source.
        LiveData<Integer> latencyData = Transformations.map(((SettingsLiveDataSource) networkRepository).getPairLiveData(), FirstOfPairMapper.instance);
        this.latency = latencyData;
        LiveData<Long> minutesData = Transformations.map(((SettingsLiveDataSource) networkRepository).getPairLiveData(), MinutesSinceMapper.instance);
        this.minutesSinceCheck = minutesData;
        // Description follows the minutes value, so it changes as soon as a new timestamp arrives.
        LiveData<Integer> descriptionData = Transformations.map(minutesData, LatencyDescriptionMapper.instance);
        this.description = descriptionData;
        // The names LatencyCardBinding reads: the minutes since the check and their format.
        this.weeklyLatencyToday = minutesData;
        this.weeklyLatencyRequest = descriptionData;
    }

    @Override
    public void updateState(boolean turnOnData, boolean isVpnConnected) {
        if (!turnOnData) {
            descriptionLiveData.setValue(R.string.text_network_latency_no_connection);
        } else if (!isVpnConnected) {
            descriptionLiveData.setValue(R.string.text_network_latency_turn_on);
        } else {
            descriptionLiveData.setValue(R.string.text_network_latency_turn_on);
        }
    }

    // The names LatencyCardBinding (content_network_latency) reads for the card's base state.

    /** The card icon: NetworkCardViewModel's iconData. */
    public final LiveData<Integer> getLogoColor() {
        return getIconData();
    }

    /** The card visibility: NetworkCardViewModel's visibilityData. */
    public final LiveData<Integer> getLatencyStatusVisible() {
        return getVisibilityData();
    }

    /** The card description: NetworkCardViewModel's descriptionData. */
    public final LiveData<Integer> getLatencyTextRes() {
        return getDescriptionData();
    }
}
