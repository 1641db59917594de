/*
 * Runs when showCards changes. It replaces the totals source of cardsLiveData with a fresh
 * getTotals call using the delivered flag and attaches a ThreatInfoObserver to it. It then has the
 * view model refresh the categories source with the same flag. Removing the previous source first
 * keeps a single totals source attached.
 */
package app.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.data.Resource;
import app.stats.db.Totals;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ShouldFetchObserver<T> implements Observer<T>
{
    public final DashboardViewModel viewModel;

    @Override
    public void onChanged(final T t) {
        // The Boolean goes unchanged to both getTotals and observeTotals.
        final Boolean shouldFetch = (Boolean) t;
        final LiveData<Resource<List<Totals>>> dashboardTotalsLiveData = this.viewModel.dashboardTotalsLiveData;
        if (dashboardTotalsLiveData != null) {
            this.viewModel.cardsLiveData.removeSource(dashboardTotalsLiveData);
        }
        this.viewModel.dashboardTotalsLiveData = this.viewModel.yonlyRepository.getTotals(shouldFetch);
        final MediatorLiveData<List<CardItem>> cardsLiveData2 = this.viewModel.cardsLiveData;
        final LiveData<Resource<List<Totals>>> dashboardTotalsLiveData2 = this.viewModel.dashboardTotalsLiveData;
        if (dashboardTotalsLiveData2 != null) {
            cardsLiveData2.addSource(dashboardTotalsLiveData2, new ThreatInfoObserver<>(this));
            this.viewModel.observeTotals(shouldFetch);
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("dashboardTotalsLiveData");
            throw null;
        }
    }

    public ShouldFetchObserver(final DashboardViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
