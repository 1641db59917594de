/*
 * Abstract data-binding base for a summary view. A subclass constructor supplies the detail,
 * subtitle and title text views and a progress bar, and the subclass receives the SecuredSummary
 * through setSummary.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.details.securedtraffic.SecuredSummary;

public abstract class ThreatSummaryBinding extends ViewDataBinding {

    public final TextView detailText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ProgressBar progressBar;

    public SecuredSummary mSummary;

    public ThreatSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView detailText, TextView current, TextView subtitleText,
                                TextView titleText, TextView minRemaining,
                                TextView pauseIn, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailText = detailText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.progressBar = progressBar;
    }

    /**
     * Subclasses store the summary in mSummary and schedule the views to be rebound from it.
     */
    public abstract void setSummary(SecuredSummary summary);

}
