package app.details.dialog;

import com.lantavia.yonly.R;

import app.core.Event;

import java.text.SimpleDateFormat;
import java.util.Locale;

import n.l.i;
import n.l.j;
import n.q.b0;
import n.q.r_2;

public final class SummaryViewModel extends b0 {

    public final r_2<Event<Integer>> messages = new r_2<>();

    public int threatLevel;
    /**
     * Formats use the device locale captured at construction; a later locale change does not
     * update them.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm a", Locale.getDefault());

    /**
     * MIN_VALUE marks a category not yet set, distinct from 0.
     */
    public int category = Integer.MIN_VALUE;

    public String summary = "";
    public j<Integer> titleRes = new j<>(R.string.tracker);

    public final j<String> subtitle = new j<>();

    public final j<Integer> countRes = new j<>();
    public final j<Integer> trackerCount = new j<>();
    public final j<Integer> adCount = new j<>();

    public final j<Integer> iconRes = new j<>(R.drawable.ic_globe);
    public String name = "";
    public int labelRes = R.string.malware;

    public final j<String> hostName = new j<>();
    public final j<String> sourceName = new j<>();

    public final i showProgress = new i(true);
    public final i showEmpty = new i(false);
    public final i showContent = new i(true);

    public SummaryViewModel() {
        super();
    }

    /**
     * Any threat level other than 1 shares as critical. At level 1, category 0 picks the trackers
     * plural and every other category, including the unset one, picks ads.
     */
    public final int getShareTitle() {
        if (threatLevel != 1) {
            return R.string.share_critical_threat;
        }
        return category == 0 ? R.plurals.share_trackers : R.plurals.share_ads;
    }
}
