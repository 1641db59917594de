/*
 * Builds a WhitelistAppsViewModel from the owning activity's Application and the shared
 * WhitelistRepository. A new view model is created on every invocation. The factory keeps a
 * reference to the activity it was given.
 */
package app.whitelist;

import android.app.Application;

import com.lantavia.yonly.settings.whitelist.WhitelistAppsActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WhitelistViewModelFactory extends Lambda<WhitelistAppsViewModel> implements Function0<WhitelistAppsViewModel> {
    public final WhitelistAppsActivity owner;

    public WhitelistViewModelFactory(WhitelistAppsActivity whitelistOwner) {
        super(0);
        this.owner = whitelistOwner;
    }

    @Override
    public final WhitelistAppsViewModel invoke() {
        // The Application is read at invoke time, so the activity must be attached by then.
        Application app = this.owner.getApplication();
        WhitelistRepository repository = WhitelistRepository.instance;
        return new WhitelistAppsViewModel(app, repository);
    }
}
