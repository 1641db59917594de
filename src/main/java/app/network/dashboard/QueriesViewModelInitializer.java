package app.network.dashboard;

import com.lantavia.yonly.R;

import app.core.VpnSettings;
import app.settings.livedata.SettingsLiveDataSource;

/**
 * Factory for QueriesViewModel; the bar height limit is read from a dimension resource through the
 * scope, so it depends on screen density.
 */
public final class QueriesViewModelInitializer extends p.p.b.j implements p.p.a.a<QueriesViewModel> {
    public final Scope fragment;

    public QueriesViewModelInitializer(Scope scope) {
        super(0);
        this.fragment = scope;
    }

    @Override
    public QueriesViewModel a() {
        return new QueriesViewModel(VpnSettings.INSTANCE, SettingsLiveDataSource.INSTANCE, (int) this.fragment.this$0.p().getDimension(R.dimen.space_88dp));
    }
}
