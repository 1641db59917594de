/*
 * Builds a WhitelistAppsViewModel from the owner activity's Application and the static
 * WhitelistRepository instance, which is passed where a WhitelistAppsRepository is expected.
 * Unlike the other providers it has no shared INSTANCE, because each one captures its own
 * activity.
 */
package app.settings.organize;

import android.app.Activity;
import android.app.Application;

import app.whitelist.WhitelistAppsViewModel;
import app.whitelist.WhitelistRepository;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WhitelistViewModelProvider extends Lambda<WhitelistAppsViewModel> implements Function0<WhitelistAppsViewModel> {
    public final FragmentActivity owner;

    public WhitelistViewModelProvider(FragmentActivity _owner) {
        super(0);
        // Only the activity is kept; its Application is read afresh at each invoke.
        this.owner = _owner;
    }

    @Override
    public WhitelistAppsViewModel invoke() {
        Activity activity = this.owner;
        // This check and the next throw if the activity or its Application is null, before any
        // view model is built.
        Intrinsics.checkNotNullExpressionValue(activity, "this");
        Application application = activity.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "this.application");
        WhitelistRepository repository = WhitelistRepository.instance;
        return new WhitelistAppsViewModel(application, repository);
    }
}
