/*
 * Abstract base for a traffic-chart binding. The constructor receives every view and nested row
 * binding of the layout but keeps as final fields only the five labels, the root ConstraintLayout
 * and the seven DomainItemBinding rows. A subclass supplies setViewModel and the binding logic,
 * and mViewModel holds the ChartViewModel for it to read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.details.securedtraffic.ChartViewModel;

public abstract class TrafficGraphBinding extends ViewDataBinding {

    /**
     * Public and non-final, so a subclass's setter can assign it.
     */
    public ChartViewModel mViewModel;
    public final TextView dayCountLabel;
    public final ConstraintLayout rootLayout;

    public final TextView titleLabel;

    public final TextView pastWeekCountLabel;
    public final TextView pastWeekAllLabel;
    /**
     * The parameters follow the layout's view order; the DomainItemBinding ones are the included
     * rows, stored in domainItem1 to domainItem7.
     */
    public TrafficGraphBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView allTimeExtra, Space bottomSpace, Space chartSpace, View dayBackground, DomainItemBinding domainItem1, DomainItemBinding domainItem2, DomainItemBinding domainItem3, DomainItemBinding domainItem4, DomainItemBinding domainItem5, DomainItemBinding domainItem6, DomainItemBinding domainItem7, TextView dayCountLabel, TextView allTimeLabel, TextView dayExtra, TextView titleLabel, TextView pastWeekCountLabel, TextView pastWeekAllLabel, Space graphicSpace, View itemDecoration, View pastSevenDaysBackground, TextView pastWeekLabel, Space pastWeekSpace, ConstraintLayout rootLayout, TextView securedTrafficSubtitle, TextView securedTrafficTitle) {
        super(_bindingComponent, _root, _localFieldCount);

        this.domainItem1 = domainItem1;
        this.domainItem2 = domainItem2;
        this.domainItem3 = domainItem3;
        this.domainItem4 = domainItem4;
        this.domainItem5 = domainItem5;
        this.domainItem6 = domainItem6;
        this.domainItem7 = domainItem7;
        this.dayCountLabel = dayCountLabel;
        this.allTimeLabel = allTimeLabel;
        this.titleLabel = titleLabel;
        this.pastWeekCountLabel = pastWeekCountLabel;
        this.pastWeekAllLabel = pastWeekAllLabel;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(ChartViewModel ViewModel);

    public static final int NONE = 0;


    public final TextView allTimeLabel;

    /**
     * These are final references to the seven nested row bindings, each set once by the
     * constructor.
     */
    public final DomainItemBinding domainItem1;

    public final DomainItemBinding domainItem2;

    public final DomainItemBinding domainItem3;

    public final DomainItemBinding domainItem4;

    public final DomainItemBinding domainItem5;

    public final DomainItemBinding domainItem6;

    public final DomainItemBinding domainItem7;

}
