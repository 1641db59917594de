package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.details.content.TrackerListViewModel;

/**
 * Base binding holding only the tab layout and the counter view, stored as labelView; the other
 * constructor arguments are ignored.
 */
public abstract class AbstractTabsBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final TextView labelView;

  public final TabLayout tabLayout;

  public TrackerListViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public AbstractTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, TextView title, TextView description, RecyclerView trackersList,
      TextView counter, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.labelView = counter;
  }

  public abstract void setViewModel(TrackerListViewModel viewModel);

  /**
   * The bound view model (the Impl's setViewModel stores it in mViewModel). With setViewModel this
   * makes {@code binding.viewModel} a Kotlin property that rebinds when assigned.
   */
  public TrackerListViewModel getViewModel() {
    return mViewModel;
  }
}
