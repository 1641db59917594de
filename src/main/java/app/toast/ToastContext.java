/*
 * Forwards every context call to base, as any ContextWrapper does, and adds only a final reference
 * to the ToastWrapper, reachable from the view's context.
 */
package app.toast;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context a toast's view gets on API level 25 (ToastWrapper.setView): the view's own context,
 * tied to the wrapper that shows the toast.
 */
public final class ToastContext extends ContextWrapper {
    public final ToastWrapper toast;

    public ToastContext(Context base, ToastWrapper toast) {
        super(base);
        this.toast = toast;
    }
}
