package app;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.dashboard.CardFactory;

/**
 * The protection state the dashboard reads: DashboardViewModel casts its YonlyStateStore to this
 * type. app.core.YonlyStateStore extends it, so VpnSettings provides it.
 */
public interface YonlyStateRepository {
    /** Whether the tunnel runs. */
    LiveData<Boolean> getVpnState();

    /** The number of new critical threats shown in the dashboard header. */
    LiveData<Integer> getCriticalCount();

    /** The dashboard cards to show, in order; the first one is the header. */
    List<CardFactory.CardType> getCardTypes();
}
