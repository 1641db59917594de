/*
 * Waits for the main view model's status to become 1, then unsubscribes itself before starting the
 * VPN through MainActivity, so one status change starts it once.
 */
package app.core;

import androidx.lifecycle.Observer;

import com.lantavia.yonly.MainActivity;

public final class ActivityObserver implements Observer<Integer> {
    public final MainActivity activity;

    public ActivityObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onChanged(Integer num) {
        if (num != null && num.intValue() == 1) {
            this.activity.getMainViewModel().getStatusLiveData().removeObserver(this);
            MainActivity.startVpn(this.activity);
        }
    }
}
