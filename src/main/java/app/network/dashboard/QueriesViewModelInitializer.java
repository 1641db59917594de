/*
 * A zero-argument Kotlin function that builds a QueriesViewModel for a fragment scope, taking the
 * tallest bar's height from a dimension resource.
 */
package app.network.dashboard;

import com.lantavia.yonly.R;

import app.core.VpnSettings;
import app.settings.livedata.SettingsLiveDataSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QueriesViewModelInitializer extends Lambda<QueriesViewModel> implements Function0<QueriesViewModel> {
    public final Scope fragment;

    public QueriesViewModelInitializer(Scope scope) {
        super(0);
        this.fragment = scope;
    }

    /** NetworkFragment's call (it passes itself): the scope of that fragment. */
    public QueriesViewModelInitializer(androidx.fragment.app.Fragment fragment) {
        // Wraps the fragment in a new Scope, whose this$0 supplies the resources in invoke.
        this(new Scope(fragment));
    }

    @Override
    public QueriesViewModel invoke() {
        // getDimension returns the size in pixels as a float, and the int cast drops any fraction.
        return new QueriesViewModel(VpnSettings.INSTANCE, SettingsLiveDataSource.INSTANCE, (int) this.fragment.this$0.getResources().getDimension(R.dimen.space_88dp));
    }
}
