/*
 * Abstract data-binding base for a list section with title, subtitle, description and divider
 * views plus a ThreatsViewModel slot. A concrete subclass implements setViewModel, and
 * getViewModel reads the same field back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.detections.critical.ThreatsViewModel;

public abstract class AbstractSubtitleBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final TextView descriptionView;

  public final View dividerView;

  public final TextView subtitleView;

  public final TextView titleView;

  public ThreatsViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public AbstractSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionView, TextView titleView, RecyclerView itemRv,
      TextView subtitleView, View topSeparator, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionView = descriptionView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    // topSeparator is kept as dividerView; itemRv and footerText are accepted but not stored.
    this.dividerView = topSeparator;
  }

  public abstract void setViewModel(ThreatsViewModel viewModel);

  /**
   * The bound view model (the Impl's setViewModel stores it in mViewModel). With setViewModel this
   * makes {@code binding.viewModel} a Kotlin property that rebinds when assigned.
   */
  public ThreatsViewModel getViewModel() {
    // Null until a view model has been stored in mViewModel.
    return mViewModel;
  }
}
