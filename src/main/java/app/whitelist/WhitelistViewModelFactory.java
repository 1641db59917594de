package app.whitelist;

import android.app.Application;

import p.p.a.a;
import p.p.b.j;

/**
 * Builds the whitelist view model from the host's Application and the shared repository.
 */
public final class WhitelistViewModelFactory extends j implements a<WhitelistAppsViewModel> {
    public final WhitelistOwner owner;

    public WhitelistViewModelFactory(WhitelistOwner whitelistOwner) {
        super(0);
        this.owner = whitelistOwner;
    }

    @Override
    public final WhitelistAppsViewModel a() {
        Application app = this.owner.getHost().getApplication();
        WhitelistRepository repository = WhitelistRepository.instance;
        return new WhitelistAppsViewModel(app, repository);
    }
}
