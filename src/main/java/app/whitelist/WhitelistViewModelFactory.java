package app.whitelist;

import android.app.Application;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the whitelist view model from the host's Application and the shared repository.
 */
public final class WhitelistViewModelFactory extends Lambda<WhitelistAppsViewModel> implements Function0<WhitelistAppsViewModel> {
    public final WhitelistOwner owner;

    public WhitelistViewModelFactory(WhitelistOwner whitelistOwner) {
        super(0);
        this.owner = whitelistOwner;
    }

    @Override
    public final WhitelistAppsViewModel invoke() {
        Application app = this.owner.getHost().getApplication();
        WhitelistRepository repository = WhitelistRepository.instance;
        return new WhitelistAppsViewModel(app, repository);
    }
}
