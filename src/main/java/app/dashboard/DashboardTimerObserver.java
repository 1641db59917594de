/*
 * Copies a minute count from a timer source into criticalCountLive and switches the second header
 * text between its plural and singular form, using minutes > 1.
 */
package app.dashboard;

import androidx.lifecycle.Observer;

public final class DashboardTimerObserver<T> implements Observer<T>
{
    public final int kind;
    public final Object viewModel;

    @Override
    public final void onChanged(final T data1) {
        switch (this.kind) {
            case 1: {
                // Kind 1 follows the repository's pause countdown and also posts navigation event
                // 116 for each value. Kind 0 follows the timerText seed from showTimer and posts
                // nothing.
                final Integer minutes = (Integer) data1;
                ((DashboardViewModel) this.viewModel).setSecondTextBreak(minutes > 1);
                final DashboardViewModel dashboardViewModel = (DashboardViewModel) this.viewModel;
                dashboardViewModel.criticalCountLive.setValue(minutes.intValue());
                dashboardViewModel.postNavigation(116);
                return;
            }
            case 0: {
                final Integer minutes = (Integer) data1;
                ((DashboardViewModel) this.viewModel).setSecondTextBreak(minutes > 1);
                ((DashboardViewModel) this.viewModel).criticalCountLive.setValue(minutes);
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public DashboardTimerObserver(final int kind, final Object viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
