/*
 * Reacts to events from RestartViewModel's stream by dismissing the RestartDialog it was built
 * with, filtering out the events that must not close it.
 */
package app.restart;

import app.core.Event;

import androidx.lifecycle.Observer;

public final class RestartObserver<T> implements Observer {
    public final RestartDialog dialog;

    @Override
    public final void onChanged(Object value) {
        // The value must be an Event whose content is numeric; anything else throws a
        // ClassCastException.
        Event event = (Event) value;
        Event target = event;
        // Only a handled event whose content is not 253 closes the dialog
        if (event == null || !(((Number) event.content).intValue() != 253 && event.handled)) {
            // A null target marks the event as ignored.
            target = null;
        }
        if (target != null) {
            this.dialog.dismiss();
        }
    }

    public RestartObserver(RestartDialog restartDialog) {
        this.dialog = restartDialog;
    }
}
