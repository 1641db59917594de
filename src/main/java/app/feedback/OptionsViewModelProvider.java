package app.feedback;

import p.p.b.j;

/**
 * Shared singleton factory that returns a new OptionsViewModel on each call.
 */
public final class OptionsViewModelProvider extends j implements p.p.a.a<OptionsViewModel> {
    public static final OptionsViewModelProvider INSTANCE;

    static {
        OptionsViewModelProvider optionsViewModelProvider = new OptionsViewModelProvider();
        INSTANCE = optionsViewModelProvider;
    }

    public OptionsViewModelProvider() {
        super(0);
    }

    @Override
    public Object a() {
        OptionsViewModel optionsViewModel = new OptionsViewModel();
        return optionsViewModel;
    }
}
