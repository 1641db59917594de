/*
 * Abstract binding for a screen that shows a pie chart, two recycler lists and title and summary
 * texts, bound to a ProfilerViewModel. Subclasses pass every view of the layout to the
 * constructor, which keeps seven of them as fields. Subclasses also implement setModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavia.yonly.utils.charts.PieChartWorkaround;

import profiler.ui.ProfilerViewModel;

public abstract class PieChartFragmentBinding extends ViewDataBinding {
    public static final int defaultValue = 0;
    public final View contentView;
    public final RecyclerView detailList;
    public final View divider;
    public final RecyclerView legendList;
    public ProfilerViewModel model;
    public final PieChartWorkaround pieChart;
    public final TextView summaryText;
    public final TextView titleText;

    /**
     * Of the seventeen views passed in, view2, textView2 to textView5, view4 and the three Space
     * views are not stored. The first RecyclerView becomes legendList and the second becomes
     * detailList, so swapping them in a caller silently swaps the two lists.
     */
    public PieChartFragmentBinding(Object obj, View view, int i, View view2, TextView textView, Space space, TextView textView2, Space space2, TextView textView3, RecyclerView recyclerView, TextView textView4, PieChartWorkaround pieChartWorkaround, TextView textView5, RecyclerView recyclerView2, Space space3, View view3, View view4, TextView textView6, View view5) {
        super(obj, view, i);
        this.titleText = textView;
        this.legendList = recyclerView;
        this.pieChart = pieChartWorkaround;
        this.detailList = recyclerView2;
        this.contentView = view3;
        this.summaryText = textView6;
        this.divider = view5;
    }

    /**
     * Abstract so that callers can bind a ProfilerViewModel through this base type.
     */
    public abstract void setModel(ProfilerViewModel profilerViewModel);
}
