/*
 * Passes the country-list dialog's icon, RecyclerView and title up to ListBindingBase, then adds a
 * second name for the title and a typed view-model getter. Static inflate and bind resolve
 * dialog_profiler_other through the default binding component, which yields the mapper's concrete
 * subclass.
 */
package app.client.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.profiler.countries.CountriesViewModel;
import app.ui.binding.ListBindingBase;
import com.lantavia.yonly.R;

/**
 * Binding of layout dialog_profiler_other: the type between ListBindingBase and ItemBinding (the
 * class that DataBinderMapperImpl creates for this layout), with the static inflate and bind
 * methods.
 */
public abstract class DialogProfilerOtherBinding extends ListBindingBase {

  protected DialogProfilerOtherBinding(Object paramObject, View paramView, int paramInt,
      ImageView paramImageView, RecyclerView paramRecyclerView, TextView paramTextView) {
    super(paramObject, paramView, paramInt, paramImageView, paramRecyclerView, paramTextView);
    // Taken from the constructor argument, the same object the super call stores, so both names
    // always refer to one view.
    this.titleView = paramTextView;
  }

  /** The title (the base's titleText) under the name ItemBinding uses. */
  public final TextView titleView;

  /**
   * Returns the base's mViewModel, typed as CountriesViewModel.
   */
  public CountriesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  public static DialogProfilerOtherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogProfilerOtherBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogProfilerOtherBinding>inflateInternal(inflater,
        R.layout.dialog_profiler_other, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogProfilerOtherBinding bind(View view) {
    return (DialogProfilerOtherBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.dialog_profiler_other);
  }
}
