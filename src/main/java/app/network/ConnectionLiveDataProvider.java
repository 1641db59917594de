/*
 * Supplies the lazy values of ConnectionRepository. Each instance holds a case index and the
 * repository. Cases 3 to 5 each build a new MediatorLiveData fed by the repository's internet
 * observer, and cases 0 to 2 return streams already built that way. Building reads
 * internetObserver at that moment, so internetObserver must be assigned before any of these values
 * is first requested.
 */
package app.network;

import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectionLiveDataProvider extends Lambda<MediatorLiveData<Boolean>> implements Function0<MediatorLiveData<Boolean>> {
    public final int index;
    public final Object owner;

    public ConnectionLiveDataProvider(int i, Object obj) {
        super(0);
        this.index = i;
        this.owner = obj;
    }

    // Cases 0 to 2 reuse the lazily built sources of cases 4, 3 and 5.
    @Override
    public final MediatorLiveData<Boolean> invoke() {
        switch (this.index) {
            case 0:
                return (MediatorLiveData) ((ConnectionRepository) this.owner).dataLive$delegate.getValue();
            case 1:
                return (MediatorLiveData) ((ConnectionRepository) this.owner).connectedLive$delegate.getValue();
            case 2:
                return (MediatorLiveData) ((ConnectionRepository) this.owner).wifiLive$delegate.getValue();
            case 3:
                // Each of cases 3 to 5 creates its own MediatorLiveData, so the three derived
                // streams share one source but hold separate Boolean values.
                MediatorLiveData connected = new MediatorLiveData();
                connected.addSource(ConnectionRepository.getInternetObserver((ConnectionRepository) this.owner), new ConnectedObserver(connected));
                return connected;
            case 4:
                MediatorLiveData data = new MediatorLiveData();
                data.addSource(ConnectionRepository.getInternetObserver((ConnectionRepository) this.owner), new DataObserver(data));
                return data;
            case 5:
                MediatorLiveData wifi = new MediatorLiveData();
                wifi.addSource(ConnectionRepository.getInternetObserver((ConnectionRepository) this.owner), new WifiObserver(wifi));
                return wifi;
            default:
                // Any index outside 0 to 5 ends here, and throwing null raises a
                // NullPointerException.
                throw null;
        }
    }
}
