/*
 * Acts as the abstract binding layer for content_summary_trackers, a summary block of today, week
 * and all-time counters with their labels. It declares no variables of its own. The constructor
 * passes every view to AbstractSummaryBinding. Inflate and bind pass the layout id to the data
 * binding library, whose mapper builds the concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout content_summary_trackers: the type between AbstractSummaryBinding and
 * TotalSummaryBinding (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class ContentSummaryTrackersBinding extends AbstractSummaryBinding {

  protected ContentSummaryTrackersBinding(Object bindingComponent, View root, int localFieldCount,
      TextView allTime, TextView allTimeExtra, Space barrier1, TextView dayCounterDesc,
      TextView headerSummary, ConstraintLayout summaryCL1, View todayBackground1,
      TextView todayCounter, TextView todayCounterDescription, Space topAllTimeSpace,
      Space topWeekSpace, TextView totalLabel) {
    // The arguments go through in the same order they arrive. Several of them are TextView or
    // Space, so the compiler cannot catch a swapped pair.
    super(bindingComponent, root, localFieldCount, allTime, allTimeExtra, barrier1, dayCounterDesc,
        headerSummary, summaryCL1, todayBackground1, todayCounter, todayCounterDescription,
        topAllTimeSpace, topWeekSpace, totalLabel);
  }

  public static ContentSummaryTrackersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentSummaryTrackersBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The default binding component is whatever DataBindingUtil.setDefaultComponent last stored,
    // and it reaches the new binding unchanged.
    return ViewDataBinding.<ContentSummaryTrackersBinding>inflateInternal(inflater,
        R.layout.content_summary_trackers, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ContentSummaryTrackersBinding bind(View view) {
    return (ContentSummaryTrackersBinding) ViewDataBinding.bind(
        DataBindingUtil.getDefaultComponent(), view, R.layout.content_summary_trackers);
  }
}
