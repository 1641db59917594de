/*
 * Turns each emitted SumTotal into a share text and opens sharing from the settings activity that
 * the ShareOwner holds. The text includes the threat count, and the session id comes from the
 * activity view model's yonlyRepository.
 */
package app.settings;

import android.content.res.Resources;

import com.lantavia.yonly.R;
import com.lantavia.yonly.settings.SettingsActivity;
import com.lantavia.yonly.settings.SettingsActivity.ShareOwner;

import app.core.AppHelper;
import app.core.Event;
import app.stats.db.SumTotal;

import androidx.lifecycle.Observer;

public final class ShareCountObserver<T> implements Observer {
    public final ShareOwner owner;

    @Override
    public final void onChanged(Object value) {
        // A null value fails with a NullPointerException on the total read below.
        SumTotal sumTotal = (SumTotal) value;
        String string;
        SettingsActivity activity = this.owner.settingsActivity;
        if (sumTotal.total != 0) {
            Resources resources = activity.getResources();
            int quantity = sumTotal.total;
            // For a total of 3, the plural form for 3 is chosen and formatted with 3. Any non-zero
            // total, negative included, takes this path.
            string = resources.getQuantityString(R.plurals.share_threats, quantity, new Object[]{Integer.valueOf(quantity)});
        } else {
            string = activity.getString(R.string.share_no_threat);
        }
        // Every emission starts a new share.
        AppHelper.share(activity, string, false, this.owner.settingsActivity.getViewModel().yonlyRepository.getSessionId(), 4);
    }

    public ShareCountObserver(ShareOwner shareOwner, Event event) {
        // The event argument is not stored.
        this.owner = shareOwner;
    }
}
