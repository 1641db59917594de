package app.network;

import n.q.p_2;

import p.p.b.j;

/**
 * Builds the Boolean stream chosen by index, where owner is the ConnectionRepository.
 */
public final class ConnectionLiveDataProvider extends j implements p.p.a.a<p_2<Boolean>> {
    public final int index;
    public final Object owner;

    public ConnectionLiveDataProvider(int i, Object obj) {
        super(0);
        this.index = i;
        this.owner = obj;
    }

    // Cases 0 to 2 reuse the lazily built sources of cases 4, 3 and 5.
    @Override
    public final Object a() {
        switch (this.index) {
            case 0:
                return (p_2) ((ConnectionRepository) this.owner).dataLive$delegate.getValue();
            case 1:
                return (p_2) ((ConnectionRepository) this.owner).connectedLive$delegate.getValue();
            case 2:
                return (p_2) ((ConnectionRepository) this.owner).wifiLive$delegate.getValue();
            case 3:
                p_2 connected = new p_2();
                connected.m(ConnectionRepository.getInternetObserver((ConnectionRepository) this.owner), new ConnectedObserver(connected));
                return connected;
            case 4:
                p_2 data = new p_2();
                data.m(ConnectionRepository.getInternetObserver((ConnectionRepository) this.owner), new DataObserver(data));
                return data;
            case 5:
                p_2 wifi = new p_2();
                wifi.m(ConnectionRepository.getInternetObserver((ConnectionRepository) this.owner), new WifiObserver(wifi));
                return wifi;
            default:
                // Any index outside 0 to 5 fails with a NullPointerException.
                throw null;
        }
    }
}
