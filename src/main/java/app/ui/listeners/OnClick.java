/*
 * Adapts a two-argument item callback to a plain click listener. The constructor fixes the source
 * id, and every click calls the callback with that id and the clicked view.
 */
package app.ui.listeners;

import android.view.View;

/**
 * The click listener NetworkContentBinding builds for its icon: forwards a click to the callback
 * with the source id fixed when the listener was built (as ClickListener does for the other
 * bindings).
 */
public final class OnClick implements View.OnClickListener {
    public final Callback callback;
    public final int sourceId;

    public interface Callback {
        void onItemClick(int sourceId, View view);
    }

    public OnClick(Callback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        this.callback.onItemClick(this.sourceId, view);
    }
}
