/*
 * Holds display state for a summary dialog. Observable fields cover the title, subtitle, counts,
 * icon, host and source names, and the progress, empty and content switches. Plain fields and date
 * and time formatters sit alongside them, and getShareTitle picks a share string or plurals
 * resource from threatLevel and category.
 */
package app.details.dialog;

import com.lantavia.yonly.R;

import app.core.Event;

import java.text.SimpleDateFormat;
import java.util.Locale;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class SummaryViewModel extends ViewModel {

    public final MutableLiveData<Event<Integer>> messages = new MutableLiveData<>();

    public int threatLevel;
    /**
     * Both formatters take the device locale read when the view model is created.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm a", Locale.getDefault());

    public int category = Integer.MIN_VALUE;

    /**
     * summary, name, labelRes, threatLevel and category are plain fields, so a binding is not told
     * when they change, unlike the ObservableField members.
     */
    public String summary = "";
    public ObservableField<Integer> titleRes = new ObservableField<>(R.string.tracker);

    public final ObservableField<String> subtitle = new ObservableField<>();

    public final ObservableField<Integer> countRes = new ObservableField<>();
    public final ObservableField<Integer> trackerCount = new ObservableField<>();
    public final ObservableField<Integer> adCount = new ObservableField<>();

    public final ObservableField<Integer> iconRes = new ObservableField<>(R.drawable.ic_globe);
    public String name = "";
    public int labelRes = R.string.malware;

    public final ObservableField<String> hostName = new ObservableField<>();
    public final ObservableField<String> sourceName = new ObservableField<>();

    public final ObservableBoolean showProgress = new ObservableBoolean(true);
    public final ObservableBoolean showEmpty = new ObservableBoolean(false);
    public final ObservableBoolean showContent = new ObservableBoolean(true);

    public SummaryViewModel() {
        super();
    }

    /**
     * Any threatLevel other than 1 gives the critical threat string. With level 1, category 0
     * gives the trackers plurals, and every other category, including the unset Integer.MIN_VALUE,
     * gives the ads plurals.
     */
    public final int getShareTitle() {
        if (threatLevel != 1) {
            return R.string.share_critical_threat;
        }
        return category == 0 ? R.plurals.share_trackers : R.plurals.share_ads;
    }
}
