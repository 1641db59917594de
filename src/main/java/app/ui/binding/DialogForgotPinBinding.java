/*
 * Acts as the abstract binding layer for dialog_forgot_pin: an icon, a title and a description.
 * The constructor forwards them to ForgotPinLayoutBase and also keeps the icon as buttonView.
 * getModel and getViewModel read the same field, and setModel routes through setViewModel, so both
 * names of the model stay in step. Inflate and bind pass the layout id to the data binding
 * library, whose mapper builds the concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.pin.ForgotPinViewModel;
import com.lantavia.yonly.R;

/**
 * Binding of layout dialog_forgot_pin: the type between ForgotPinLayoutBase and ForgotPinBinding
 * (the class that DataBinderMapperImpl creates for this layout), with the static inflate and
 * bind methods.
 */
public abstract class DialogForgotPinBinding extends ForgotPinLayoutBase {

  protected DialogForgotPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, TextView description) {
    super(_bindingComponent, _root, _localFieldCount, icon, title, description);
    // buttonView and the base's icon are one ImageView object, so a change made through either
    // name shows in both.
    this.buttonView = icon;
  }

  /** The bound view model: ForgotPinBinding's setViewModel writes it and its bindings read it. */
  protected ForgotPinViewModel viewModel;

  /** The close icon under the name ForgotPinBinding uses (tinted, given the circle background). */
  public final ImageView buttonView;

  /** The view model, under the name ForgotPinDialog uses (the base calls it viewModel). */
  public ForgotPinViewModel getModel() {
    return viewModel;
  }

  public ForgotPinViewModel getViewModel() {
    return viewModel;
  }

  public void setModel(ForgotPinViewModel model) {
    // This goes through setViewModel rather than writing the field, so whatever that setter does
    // also happens under this name.
    setViewModel(model);
  }

  public static DialogForgotPinBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogForgotPinBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogForgotPinBinding>inflateInternal(inflater,
        R.layout.dialog_forgot_pin, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogForgotPinBinding bind(View view) {
    return (DialogForgotPinBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.dialog_forgot_pin);
  }
}
