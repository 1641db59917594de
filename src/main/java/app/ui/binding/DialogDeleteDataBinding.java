/*
 * Acts as the abstract binding layer for dialog_delete_data: an icon, a title, further texts and a
 * LinearLayout container. The constructor forwards the views to ItemHeaderBinding. Inflate and
 * bind pass the layout id to the data binding library, whose mapper builds the concrete subclass.
 * The view model that the subclass stores is read through getViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.settings.deletedata.DeleteReportsViewModel;
import com.lantavia.yonly.R;

/**
 * Binding of layout dialog_delete_data: the type between ItemHeaderBinding and
 * DeleteReportsButtonBinding (the class that DataBinderMapperImpl creates for this layout), with
 * the static inflate and bind methods.
 */
public abstract class DialogDeleteDataBinding extends ItemHeaderBinding {

  /**
   * The container sits between textView3 and textView5, so the argument order against
   * ItemHeaderBinding's constructor matters; same-typed text views could swap and still compile.
   */
  protected DialogDeleteDataBinding(Object obj, View view, int i, ImageView imageView,
      TextView titleView, TextView textView2, TextView textView3, LinearLayout container,
      TextView textView5) {
    super(obj, view, i, imageView, titleView, textView2, textView3, container, textView5);
  }

  /**
   * The bound view model. DeleteReportsButtonBinding's setViewModel writes it and its bindings read
   * it; it hides the base's public field, so DeleteDataDialog's Kotlin
   * {@code binding.viewModel = x} calls the setter (and so rebinds) instead of assigning a field.
   */
  protected DeleteReportsViewModel viewModel;

  /**
   * Reads this class's field, not the hidden one in ItemHeaderBinding, which this getter never
   * touches.
   */
  public DeleteReportsViewModel getViewModel() {
    return viewModel;
  }

  public static DialogDeleteDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDeleteDataBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogDeleteDataBinding>inflateInternal(inflater,
        R.layout.dialog_delete_data, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDeleteDataBinding bind(View view) {
    return (DialogDeleteDataBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.dialog_delete_data);
  }
}
