package app.dashboard;

import androidx.lifecycle.Observer;

import app.data.Resource;

public final class TotalsObserver<T> implements Observer<T>
{
    public final DashboardViewModel viewModel;

    @Override
    public void onChanged(final T t) {
        // Each result starts a coroutine in the ViewModel's scope.
        final Resource result = (Resource) t;
        e.g.a.e.a.m0(this.viewModel.scope, null, null, new TotalsCoroutine(this, result, null), 3, null);
    }

    public TotalsObserver(final DashboardViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
