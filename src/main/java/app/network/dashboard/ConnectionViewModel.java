/*
 * Backs the connection card. It exposes the current connection type as a string resource id and
 * sets the card description from the data and VPN flags passed to updateState.
 */
package app.network.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.lantavia.yonly.R;

import app.core.YonlyStateStore;
import app.network.ConnectionRepository;

public final class ConnectionViewModel extends NetworkCardViewModel {
    /** The base's card description (private there) under the name updateState sets. */
    protected final MediatorLiveData<Integer> descriptionLiveData = (MediatorLiveData<Integer>) getDescriptionData();
    public final LiveData<Integer> connectionLabel;

    public ConnectionViewModel(YonlyStateStore mainRepository) {
        super(mainRepository);
        ConnectionRepository instance = ConnectionRepository.INSTANCE;
        // Each status that the repository's internetObserver emits becomes a string id through
        // ConnectionStatusMapper, and the mapping runs only while connectionLabel has an active
        // observer.
        LiveData<Integer> connectionLabelData = Transformations.map(instance.internetObserver, ConnectionStatusMapper.instance);
        this.connectionLabel = connectionLabelData;
    }

    @Override
    public void updateState(boolean turnOnData, boolean isVpnConnected) {
        // The no-data check comes first, so turnOnData being false decides the description
        // whatever isVpnConnected is.
        if (!turnOnData) {
            descriptionLiveData.setValue(R.string.text_network_connection_no_connection);
        } else if (!isVpnConnected) {
            descriptionLiveData.setValue(R.string.text_network_turn_on_yonly);
        } else {
            descriptionLiveData.setValue(R.string.text_network_turn_on_yonly);
        }
    }
}
