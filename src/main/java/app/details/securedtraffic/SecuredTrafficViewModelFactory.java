/*
 * Creates a SecuredTrafficViewModel over the shared SessionTracker.instance.
 * SecuredTrafficFragment2 wraps INSTANCE in a CreatorViewModelFactory, leaving the decision of
 * when to construct a model to the view model provider.
 */
package app.details.securedtraffic;

import app.session.SessionTracker;

public final class SecuredTrafficViewModelFactory extends kotlin.jvm.internal.Lambda<SecuredTrafficViewModel> implements kotlin.jvm.functions.Function0<SecuredTrafficViewModel> {

    public static final SecuredTrafficViewModelFactory INSTANCE = new SecuredTrafficViewModelFactory();

    public SecuredTrafficViewModelFactory() {
        super(0);
    }

    @Override
    public SecuredTrafficViewModel invoke() {
        return new SecuredTrafficViewModel(SessionTracker.instance);
    }
}
