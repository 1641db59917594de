/*
 * Passes the fourteen views of content_summary_profiler up to SummaryBindingBase unchanged, then
 * exposes three of them under a second set of names, so the same objects are reachable under both.
 * The static inflate and bind methods resolve the layout through the default binding component.
 * The concrete subclass they return is whatever the mapper registers for that layout.
 */
package app.client.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.ui.binding.SummaryBindingBase;
import com.lantavia.yonly.R;

/**
 * Binding of layout content_summary_profiler: the type between SummaryBindingBase and
 * SummaryCardBinding2 (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class ContentSummaryProfilerBinding extends SummaryBindingBase {

  protected ContentSummaryProfilerBinding(Object paramObject, View paramView, int paramInt,
      Space paramSpace, TextView paramTextView1, TextView paramTextView2,
      ConstraintLayout paramConstraintLayout, Group paramGroup1, Space paramSpace1,
      TextView paramTextView3, TextView paramTextView4, TextView paramTextView5,
      TextView paramTextView6, TextView paramTextView7) {
    super(paramObject, paramView, paramInt, paramSpace, paramTextView1, paramTextView2,
        paramConstraintLayout, paramGroup1, paramSpace1, paramTextView3, paramTextView4,
        paramTextView5, paramTextView6, paramTextView7);
    // These read base fields that the super call has just filled, so each alias is the same view
    // object as its base counterpart.
    this.headerView = headerSummary;
    this.subtitleView = headerSubtitle;
    this.footerView = footerSummary;
  }

  /** The base's headerSummary, headerSubtitle and footerSummary under SummaryCardBinding2's names. */
  public final TextView headerView;
  public final TextView subtitleView;
  public final TextView footerView;

  /**
   * Inflates with no parent and without attaching, so the root's layout params are not resolved
   * against any container.
   */
  public static ContentSummaryProfilerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentSummaryProfilerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ContentSummaryProfilerBinding>inflateInternal(inflater,
        R.layout.content_summary_profiler, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view by the layout's id rather than inflating a new one.
   */
  public static ContentSummaryProfilerBinding bind(View view) {
    return (ContentSummaryProfilerBinding) ViewDataBinding.bind(
        DataBindingUtil.getDefaultComponent(), view, R.layout.content_summary_profiler);
  }
}
