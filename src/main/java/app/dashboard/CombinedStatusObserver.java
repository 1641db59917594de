/*
 * Bridges three boolean sources into combinedStatus. On any change it pairs a VPN flag with a
 * connection flag, stores tenorRepository.getGif's result in the mediator and posts navigation
 * event 112. The kind chosen at construction decides which flag comes from the delivered value and
 * which is read on the spot, so one class serves all three addSource calls in DashboardViewModel.
 */
package app.dashboard;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.network.ConnectionRepository;

public final class CombinedStatusObserver<T> implements Observer<T>
{
    /**
     * Selects the branch in onChanged. Only 0, 1 and 2 are handled; any other kind reaches throw
     * null and raises a NullPointerException.
     */
    public final int kind;
    public final Object source;
    public final Object viewModel;

    @Override
    public final void onChanged(final T t) {
        switch (this.kind) {
            case 2: {
                // Kind 2 watches the connection state, so the delivered value is the connection
                // flag; a missing VPN value counts as off.
                final Boolean connected = (Boolean) t;
                final MediatorLiveData source = (MediatorLiveData) this.source;
                final DashboardViewModel dashboardViewModel = (DashboardViewModel) this.viewModel;
                Boolean vpnState = dashboardViewModel.vpnState.getValue();
                if (vpnState == null) {
                    vpnState = Boolean.FALSE;
                }
                source.setValue(dashboardViewModel.tenorRepository.getGif(vpnState, connected));
                ((DashboardViewModel) this.viewModel).postNavigation(112);
                return;
            }
            case 1: {
                // Kind 1 watches refreshTrigger and hands the trigger value itself to getGif as
                // the first flag, with the connection read live.
                final Boolean value = (Boolean) t;
                final MediatorLiveData source = (MediatorLiveData) this.source;
                final DashboardViewModel dashboardViewModel = (DashboardViewModel) this.viewModel;
                source.setValue(dashboardViewModel.tenorRepository.getGif(value, ConnectionRepository.INSTANCE.isConnected()));
                dashboardViewModel.postNavigation(112);
                return;
            }
            case 0: {
                final Boolean value = (Boolean) t;
                final MediatorLiveData source = (MediatorLiveData) this.source;
                final DashboardViewModel dashboardViewModel = (DashboardViewModel) this.viewModel;
                // Kind 0 watches vpnState; a null value becomes false before the lookup.
                final boolean enabled = value != null ? value : false;
                source.setValue(dashboardViewModel.tenorRepository.getGif(enabled, ConnectionRepository.INSTANCE.isConnected()));
                dashboardViewModel.postNavigation(112);
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public CombinedStatusObserver(final int kind, final Object source, final Object viewModel) {
        this.kind = kind;
        this.source = source;
        this.viewModel = viewModel;
    }
}
