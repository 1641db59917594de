package app.settings.organize;

import android.app.Activity;
import android.app.Application;

import app.whitelist.WhitelistAppsViewModel;
import app.whitelist.WhitelistRepository;

import n.n.b.e_2;

import p.p.b.i;
import p.p.b.j;

/**
 * Factory that builds a WhitelistAppsViewModel from the owner's Application and the shared
 * WhitelistRepository instance.
 */
public final class WhitelistViewModelProvider extends j implements p.p.a.a<WhitelistAppsViewModel> {
    public final e_2 owner;

    public WhitelistViewModelProvider(e_2 _owner) {
        super(0);
        this.owner = _owner;
    }

    @Override
    public Object a() {
        // The owner must be an Activity, because the view model needs its Application rather than
        // the Activity itself.
        Activity activity = this.owner;
        i.d(activity, "this");
        Application application = activity.getApplication();
        i.d(application, "this.application");
        WhitelistRepository repository = WhitelistRepository.instance;
        return new WhitelistAppsViewModel(application, repository);
    }
}
