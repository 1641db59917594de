/*
 * Hands each categories result to a TotalsCoroutine launched in the view model's scope. launch
 * returns at once, so the work runs on the Default dispatcher rather than the main thread.
 */
package app.dashboard;

import androidx.lifecycle.Observer;

import app.data.Resource;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TotalsObserver<T> implements Observer<T>
{
    public final DashboardViewModel viewModel;

    @Override
    public void onChanged(final T t) {
        final Resource result = (Resource) t;
        BuildersKt.launch(this.viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TotalsCoroutine(this, result, null));
    }

    public TotalsObserver(final DashboardViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
