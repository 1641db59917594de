package app.network;

import androidx.lifecycle.LiveData;

/**
 * Exposes lazily built Boolean streams that derive from a single internetObserver.
 */
public final class ConnectionRepository {
    public final p.d anyLive$delegate;
    /**
     * The index given to each provider picks which stream it builds; see
     * ConnectionLiveDataProvider.
     */
    public final p.d connectedLive$delegate;
    public final p.d connectionLive$delegate;
    public final p.d dataLive$delegate;
    /**
     * Must be set before any stream is first read or isConnected is called, otherwise those calls
     * throw.
     */
    public ConnectionStatusLiveData internetObserver;
    public static ConnectionRepository INSTANCE;
    public final p.d statusLive$delegate = e.g.a.e.a.o0(new ConnectionLiveDataProvider(2, this));
    public final p.d wifiLive$delegate = e.g.a.e.a.o0(new ConnectionLiveDataProvider(5, this));

    public ConnectionRepository() {
        this.connectedLive$delegate = e.g.a.e.a.o0(new ConnectionLiveDataProvider(3, this));
        this.dataLive$delegate = e.g.a.e.a.o0(new ConnectionLiveDataProvider(4, this));
        this.connectionLive$delegate = e.g.a.e.a.o0(new ConnectionLiveDataProvider(1, this));
        this.anyLive$delegate = e.g.a.e.a.o0(new ConnectionLiveDataProvider(0, this));
    }

    public static final ConnectionStatusLiveData getInternetObserver(ConnectionRepository connectionRepository) {
        ConnectionStatusLiveData liveData = connectionRepository.internetObserver;
        if (liveData != null) {
            return liveData;
        }
        // Reports the uninitialized property and throws; the throw null after it is never reached.
        p.p.b.i.k("internetObserver");
        throw null;
    }

    public final boolean isConnected() {
        ConnectionStatusLiveData liveData = this.internetObserver;
        if (liveData != null) {
            // Asks the observer for a fresh status rather than using its last published value.
            return liveData.getCurrentStatus().isConnected;
        }
        p.p.b.i.k("internetObserver");
        throw null;
    }

    public final LiveData<Boolean> getConnectionLive() {
        return (LiveData) this.connectionLive$delegate.getValue();
    }
}
