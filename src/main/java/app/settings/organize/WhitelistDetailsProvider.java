package app.settings.organize;

import p.p.b.j;

/**
 * Shared singleton factory that returns a new WhitelistState on each call.
 */
public final class WhitelistDetailsProvider extends j implements p.p.a.a<WhitelistState> {
    public static final WhitelistDetailsProvider INSTANCE;

    static {
        WhitelistDetailsProvider whitelistDetailsProvider = new WhitelistDetailsProvider();
        INSTANCE = whitelistDetailsProvider;
    }

    public WhitelistDetailsProvider() {
        super(0);
    }

    @Override
    public Object a() {
        WhitelistState whitelistState = new WhitelistState();
        return whitelistState;
    }
}
