package app.feedback;

import p.p.b.j;

/**
 * Shared singleton factory that returns a new SupportDialogViewModel on each call.
 */
public final class SupportDialogProvider extends j implements p.p.a.a<SupportDialogViewModel> {
    public static final SupportDialogProvider INSTANCE;

    static {
        SupportDialogProvider supportDialogProvider = new SupportDialogProvider();
        INSTANCE = supportDialogProvider;
    }

    public SupportDialogProvider() {
        super(0);
    }

    @Override
    public Object a() {
        SupportDialogViewModel supportDialogViewModel = new SupportDialogViewModel();
        return supportDialogViewModel;
    }
}
