/*
 * Turns a compound button's checked-change into a callback that also receives the position fixed
 * at construction. This lets one callback serve many list rows. Each row needs its own listener
 * instance.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckedCallback callback;
    public final int position;

    public interface CheckedCallback {
        void onItemChecked(int position, CompoundButton compoundButton, boolean isChecked);
    }

    public CheckedChangeListener(CheckedCallback checkedCallback, int position) {
        this.callback = checkedCallback;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Forwards the position stored at construction, not one read from the view.
        this.callback.onItemChecked(this.position, compoundButton, isChecked);
    }
}
