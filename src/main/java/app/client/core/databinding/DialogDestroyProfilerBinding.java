/*
 * Passes the dialog's views up to ButtonBindingBase and exposes its button row under a second
 * name. It also shadows the base's view-model field with a typed protected one that the subclass
 * fills. Static inflate and bind resolve dialog_destroy_profiler through the default binding
 * component, so they return the mapper's concrete subclass.
 */
package app.client.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.destroy.viewmodels.DestroyViewModel;
import app.ui.binding.ButtonBindingBase;
import com.lantavia.yonly.R;

/**
 * Binding of layout dialog_destroy_profiler: the type between ButtonBindingBase and
 * ReportActionsBinding (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class DialogDestroyProfilerBinding extends ButtonBindingBase {

  protected DialogDestroyProfilerBinding(Object bindingComponent, View root_, int localFieldCount,
      ImageView iconView, TextView titleView, TextView firstLabel, TextView secondLabel,
      TextView thirdLabel, LinearLayout container, TextView fourthLabel, TextView fifthLabel) {
    super(bindingComponent, root_, localFieldCount, iconView, titleView, firstLabel, secondLabel,
        thirdLabel, container, fourthLabel, fifthLabel);
    // The same object the base stores as container; set after super, which has already filled it.
    this.buttonContainer = container;
  }

  /** The button row (the base's container) under the name ReportActionsBinding uses. */
  public final LinearLayout buttonContainer;

  /**
   * The bound view model. ReportActionsBinding's setViewModel writes it and its bindings read it;
   * it hides the base's public field, so Kotlin's {@code binding.viewModel = x} calls the setter
   * (and so rebinds) instead of assigning a field.
   */
  protected DestroyViewModel viewModel;

  /**
   * Returns this class's own field, not the hidden base one, so it sees only what the subclass's
   * setter wrote; it holds null until that setter first runs.
   */
  public DestroyViewModel getViewModel() {
    return viewModel;
  }

  public static DialogDestroyProfilerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDestroyProfilerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogDestroyProfilerBinding>inflateInternal(inflater,
        R.layout.dialog_destroy_profiler, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view instead of inflating; the cast relies on the mapper's type for this
   * layout id.
   */
  public static DialogDestroyProfilerBinding bind(View view) {
    return (DialogDestroyProfilerBinding) ViewDataBinding.bind(
        DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_destroy_profiler);
  }
}
