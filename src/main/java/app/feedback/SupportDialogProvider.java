/*
 * Zero-argument Kotlin function returning a new SupportDialogViewModel per call, so each one
 * starts with the form's initial values; INSTANCE is the shared, stateless function object.
 */
package app.feedback;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class SupportDialogProvider extends Lambda<SupportDialogViewModel> implements Function0<SupportDialogViewModel> {
    public static final SupportDialogProvider INSTANCE;

    static {
        SupportDialogProvider supportDialogProvider = new SupportDialogProvider();
        INSTANCE = supportDialogProvider;
    }

    public SupportDialogProvider() {
        // Arity 0 for Function0.
        super(0);
    }

    @Override
    public SupportDialogViewModel invoke() {
        SupportDialogViewModel supportDialogViewModel = new SupportDialogViewModel();
        return supportDialogViewModel;
    }
}
