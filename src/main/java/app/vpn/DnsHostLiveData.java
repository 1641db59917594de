/*
 * Holds the current host as LiveData and drops any write equal to it, so observers are called only
 * on a real change, whichever thread sets the value.
 */
package app.vpn;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

/**
 * The DoH host the VPN currently sends its queries to (VpnManager.dnsHost). The DNS forwarder
 * moves it to the server it uses (setCurrentUrl, on its own thread) and the server updater to the
 * first server of a new list (setHost); observers, such as the network screen, see each change
 * once.
 */
public final class DnsHostLiveData extends MutableLiveData<String> {

    public DnsHostLiveData(String host) {
        super(host);
    }

    /** The server the forwarder is about to use. */
    public void setCurrentUrl(String host) {
        setHost(host);
    }

    /**
     * Publishes host when it differs from the current value: set at once on the main thread,
     * posted from any other thread.
     */
    public void setHost(String host) {
        // Objects.equals treats null and null as equal, so a repeated null is ignored as well.
        if (Objects.equals(getValue(), host)) {
            return;
        }
        // LiveData lets only the main thread call setValue. From other threads postValue hands the
        // value over, and several posts made before it runs deliver only the last one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(host);
        } else {
            postValue(host);
        }
    }
}
