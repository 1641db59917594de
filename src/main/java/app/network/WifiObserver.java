package app.network;

import n.q.p_2;
import n.q.s_2;

/**
 * Copies onWifi into target, setting it only when the value changes.
 */
public final class WifiObserver<T> implements s_2 {
    public final p_2<Boolean> target;

    public WifiObserver(p_2<Boolean> target) {
        this.target = target;
    }

    @Override
    public void d(Object t) {
        ConnectionStatus status = (ConnectionStatus) t;
        if (!p.p.b.i.a(this.target.d(), Boolean.valueOf(status.onWifi))) {
            this.target.l(Boolean.valueOf(status.onWifi));
        }
    }
}
