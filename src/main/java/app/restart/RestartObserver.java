package app.restart;

import app.core.Event;

import n.q.s_2;

/**
 * Closes the restart dialog when a handled event arrives.
 */
public final class RestartObserver<T> implements s_2 {
    public final RestartDialog dialog;

    @Override
    public final void d(Object value) {
        Event event = (Event) value;
        Event target = event;
        // Only a handled event whose content is not 253 closes the dialog
        if (event == null || !(((Number) event.content).intValue() != 253 && event.hasBeenHandled)) {
            target = null;
        }
        if (target != null) {
            this.dialog.k0();
        }
    }

    public RestartObserver(RestartDialog restartDialog) {
        this.dialog = restartDialog;
    }
}
