/*
 * Zero-argument Kotlin function that creates a new WhitelistState on each invoke, with both flags
 * true and a fresh event LiveData; INSTANCE is the shared function object.
 */
package app.settings.organize;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WhitelistDetailsProvider extends Lambda<WhitelistState> implements Function0<WhitelistState> {
    public static final WhitelistDetailsProvider INSTANCE;

    static {
        WhitelistDetailsProvider whitelistDetailsProvider = new WhitelistDetailsProvider();
        INSTANCE = whitelistDetailsProvider;
    }

    public WhitelistDetailsProvider() {
        // Arity 0 for Function0.
        super(0);
    }

    @Override
    public WhitelistState invoke() {
        WhitelistState whitelistState = new WhitelistState();
        return whitelistState;
    }
}
