/*
 * Acts as the abstract binding layer for dialog_confirmation, an icon above five text views. It
 * adds no variables and no behaviour. The constructor forwards the views to StatusCardBinding2.
 * Inflate and bind pass the layout id to the data binding library, whose mapper returns the
 * concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout dialog_confirmation: the type between StatusCardBinding2 and ReportBinding
 * (the class that DataBinderMapperImpl creates for this layout), with the static inflate and
 * bind methods.
 */
public abstract class DialogConfirmationBinding extends StatusCardBinding2 {

  /**
   * The arguments o, view and n fill the same base slots that the sibling layers name
   * bindingComponent, root and localFieldCount, and they are passed on untouched.
   */
  protected DialogConfirmationBinding(Object o, View view, int n, ImageView icon,
      TextView titleText, TextView subtitleText, TextView valueText, TextView statusText,
      TextView footerText) {
    super(o, view, n, icon, titleText, subtitleText, valueText, statusText, footerText);
  }

  public static DialogConfirmationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogConfirmationBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogConfirmationBinding>inflateInternal(inflater,
        R.layout.dialog_confirmation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogConfirmationBinding bind(View view) {
    return (DialogConfirmationBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.dialog_confirmation);
  }
}
