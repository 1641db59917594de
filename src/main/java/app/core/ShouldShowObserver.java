/*
 * Asks RateUsManager to request a review from the main activity, with the source trackers,
 * whenever the observed flag is true.
 */
package app.core;

import androidx.lifecycle.Observer;

import app.rateus.RateUsManager;

import com.lantavia.yonly.MainActivity;

public final class ShouldShowObserver<T> implements Observer<Boolean> {
    public final MainActivity owner;

    public ShouldShowObserver(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onChanged(Boolean shouldShow) {
        // The value is unboxed, so it must not be null; false does nothing.
        if (shouldShow) {
            RateUsManager.INSTANCE.requestReview(this.owner, "trackers");
        }
    }
}
