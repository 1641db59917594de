/*
 * Builds a new OptionsViewModel on each invoke of this zero-argument Kotlin function; the shared
 * INSTANCE holds no state, so reusing it never reuses a view model.
 */
package app.feedback;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class OptionsViewModelProvider extends Lambda<OptionsViewModel> implements Function0<OptionsViewModel> {
    public static final OptionsViewModelProvider INSTANCE;

    static {
        OptionsViewModelProvider optionsViewModelProvider = new OptionsViewModelProvider();
        INSTANCE = optionsViewModelProvider;
    }

    public OptionsViewModelProvider() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public OptionsViewModel invoke() {
        OptionsViewModel optionsViewModel = new OptionsViewModel();
        return optionsViewModel;
    }
}
