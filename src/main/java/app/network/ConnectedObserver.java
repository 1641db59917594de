package app.network;

import n.q.p_2;
import n.q.s_2;

/**
 * Copies isConnected into target, setting it only when the value changes.
 */
public final class ConnectedObserver<T> implements s_2 {
    public final p_2<Boolean> target;

    public ConnectedObserver(p_2<Boolean> target) {
        this.target = target;
    }

    @Override
    public void d(Object t) {
        ConnectionStatus status = (ConnectionStatus) t;
        if (!p.p.b.i.a(this.target.d(), Boolean.valueOf(status.isConnected))) {
            this.target.l(Boolean.valueOf(status.isConnected));
        }
    }
}
