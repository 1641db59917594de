/*
 * Lets a change to one of the view model's raw header values reach its public mediator. The
 * delivered value is ignored: each kind calls the matching update helper, which re-reads the raw
 * value and substitutes the offline text, icon or visibility when ConnectionRepository reports no
 * connection. Kinds 0 to 4 serve secondary visibility, first text, second text, icon visibility
 * and icon resource, in that order.
 */
package app.dashboard;

import androidx.lifecycle.Observer;

import app.network.ConnectionRepository;

public final class DashboardValueObserver<T> implements Observer<T>
{
    /**
     * Selects the helper; any kind outside 0 to 4 reaches throw null and raises a
     * NullPointerException.
     */
    public final int kind;
    public final Object viewModel;

    @Override
    public final void onChanged(final T value) {
        switch (this.kind) {
            case 4: {
                final DashboardViewModel dashboardViewModel = (DashboardViewModel) this.viewModel;
                DashboardViewModel.updateNetworkIcon(dashboardViewModel, ConnectionRepository.INSTANCE.isConnected());
                return;
            }
            case 3: {
                final DashboardViewModel dashboardViewModel = (DashboardViewModel) this.viewModel;
                DashboardViewModel.updateIconVisibility(dashboardViewModel, ConnectionRepository.INSTANCE.isConnected());
                return;
            }
            case 2: {
                final DashboardViewModel dashboardViewModel = (DashboardViewModel) this.viewModel;
                DashboardViewModel.updateSecondText(dashboardViewModel, ConnectionRepository.INSTANCE.isConnected());
                return;
            }
            case 1: {
                final DashboardViewModel dashboardViewModel = (DashboardViewModel) this.viewModel;
                DashboardViewModel.updateFirstText(dashboardViewModel, ConnectionRepository.INSTANCE.isConnected());
                return;
            }
            case 0: {
                final DashboardViewModel dashboardViewModel = (DashboardViewModel) this.viewModel;
                DashboardViewModel.updateSecondaryVisibility(dashboardViewModel, ConnectionRepository.INSTANCE.isConnected());
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public DashboardValueObserver(final int kind, final Object viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
