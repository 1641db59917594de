/*
 * Base for the secured-traffic summary binding: it keeps the summary layout and two nested
 * ThreatSummaryBinding instances in final fields, holds the SecuredTrafficViewModel in
 * summaryModel, and leaves setSummaryModel to subclasses. SummaryBinding builds on it and pushes
 * the model's summaries into the two nested bindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.details.securedtraffic.SecuredTrafficViewModel;

public abstract class BaseSummaryBinding extends ViewDataBinding {
    // dynamic fields
    public static final int ID_SUMMARY = 0;
    // Read (and not used further) by SecuredTrafficFragment2 before inflating.
    public static final int initFlag = 0;
    public SecuredTrafficViewModel summaryModel;
    public final ThreatSummaryBinding firstItem;
    public final ConstraintLayout summaryLayout;
    public final ThreatSummaryBinding secondItem;

    // end dynamic fields
    public BaseSummaryBinding(Object containingBinding,
        View view,
        int bindingBatchLocalFieldCount,
        Space bottomAllTimeSpace,
        TextView headerSubtitle,
        TextView headerSummary,
        ThreatSummaryBinding includeThreatSummary1,
        ConstraintLayout summaryLayout,
        TextView timeExplication,
        ThreatSummaryBinding includeThreatSummary2
    ) {

        super(containingBinding, view, bindingBatchLocalFieldCount
        );
        // The parameter order decides which include each field gets: SummaryBinding passes
        // bindings[3] as includeThreatSummary1 and bindings[2] as includeThreatSummary2.
        this.firstItem = includeThreatSummary1;
        this.summaryLayout = summaryLayout;
        this.secondItem = includeThreatSummary2;
    }

    public abstract void setSummaryModel(SecuredTrafficViewModel summaryModel);

}
