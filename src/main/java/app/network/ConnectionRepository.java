/*
 * Holds the app's connection streams as lazy values over one ConnectionStatusLiveData,
 * internetObserver, which must be assigned before any stream or isConnected is used. Six delegates
 * are built with ConnectionLiveDataProvider, but only three distinct streams exist: connected,
 * data and wifi. The other delegates resolve to one of these three.
 */
package app.network;

import androidx.lifecycle.LiveData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionRepository {
    public final Lazy anyLive$delegate;
    public final Lazy connectedLive$delegate;
    public final Lazy connectionLive$delegate;
    public final Lazy dataLive$delegate;
    public ConnectionStatusLiveData internetObserver;
    public static ConnectionRepository INSTANCE;
    /**
     * Case 2 resolves to wifiLive$delegate, so statusLive yields the same Wi-Fi stream.
     */
    public final Lazy statusLive$delegate = LazyKt.lazy(new ConnectionLiveDataProvider(2, this));
    public final Lazy wifiLive$delegate = LazyKt.lazy(new ConnectionLiveDataProvider(5, this));
    /** The names the GIF observers in app.data use for the statusLive and anyLive delegates. */
    public final Lazy statusLive = statusLive$delegate;
    public final Lazy anyLive;

    public ConnectionRepository() {
        this.connectedLive$delegate = LazyKt.lazy(new ConnectionLiveDataProvider(3, this));
        this.dataLive$delegate = LazyKt.lazy(new ConnectionLiveDataProvider(4, this));
        this.connectionLive$delegate = LazyKt.lazy(new ConnectionLiveDataProvider(1, this));
        // Case 0 resolves to dataLive$delegate and case 1 to connectedLive$delegate. The providers
        // run only on the first getValue, so the order in which these delegates are assigned does
        // not matter.
        this.anyLive$delegate = LazyKt.lazy(new ConnectionLiveDataProvider(0, this));
        this.anyLive = this.anyLive$delegate;
    }

    /**
     * Throws UninitializedPropertyAccessException while internetObserver is still null. The throw
     * null after that call is never reached.
     */
    public static final ConnectionStatusLiveData getInternetObserver(ConnectionRepository connectionRepository) {
        ConnectionStatusLiveData liveData = connectionRepository.internetObserver;
        if (liveData != null) {
            return liveData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("internetObserver");
        throw null;
    }

    public final boolean isConnected() {
        ConnectionStatusLiveData liveData = this.internetObserver;
        if (liveData != null) {
            // Asks getCurrentStatus directly instead of using the last delivered value, so this
            // works even while nothing observes the stream.
            return liveData.getCurrentStatus().isConnected;
        }
        Intrinsics.throwUninitializedPropertyAccessException("internetObserver");
        throw null;
    }

    public final LiveData<Boolean> getConnectionLive() {
        return (LiveData) this.connectionLive$delegate.getValue();
    }

    /** The dashboard's name for the connected stream: getConnectionLive(). */
    public final LiveData<Boolean> getConnectionState() {
        return getConnectionLive();
    }
}
