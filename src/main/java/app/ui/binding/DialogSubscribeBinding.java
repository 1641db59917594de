/*
 * Acts as the abstract binding layer for dialog_subscribe, an email form with an input field, a
 * clear icon, an error text and a subtitle barrier. The constructor forwards the views to
 * AbstractEmailBinding. Inflate and bind pass the layout id to the data binding library, whose
 * mapper builds the concrete subclass. getModel reads the base's emailModel. Clicks enter through
 * onItemClick, which hands the source id and view to _internalCallbackOnItemClick.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.newsletter.StatusViewModel;
import com.lantavia.yonly.R;

/**
 * Binding of layout dialog_subscribe: the type between AbstractEmailBinding and
 * NewsletterBinding (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class DialogSubscribeBinding extends AbstractEmailBinding {

  /**
   * The Barrier is a ConstraintLayout helper rather than a visible control, yet it is passed along
   * with the views so that the base holds a reference to it too.
   */
  protected DialogSubscribeBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView clear, TextView descriptionText, EditText emailEdit, TextView emailTitle,
      TextView errorText, ImageView iconNewsletter, TextView subtitle, Barrier subtitleBarrier,
      TextView title) {
    super(bindingComponent, root, localFieldCount, clear, descriptionText, emailEdit, emailTitle,
        errorText, iconNewsletter, subtitle, subtitleBarrier, title);
  }

  /** The variable set by setModel; the base keeps it in emailModel. */
  public StatusViewModel getModel() {
    // No field is declared here; the value comes from the base, so this always agrees with what
    // the base stores.
    return emailModel;
  }

  /**
   * Click handler of the Impl, under its name there; onItemClick below is the
   * ClickListener.ClickCallback method that hands on to it.
   */
  public abstract void _internalCallbackOnItemClick(int sourceId, View view);

  public void onItemClick(int sourceId, View view) {
    // No work happens in this layer; any check on sourceId is left to the subclass.
    _internalCallbackOnItemClick(sourceId, view);
  }

  public static DialogSubscribeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSubscribeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogSubscribeBinding>inflateInternal(inflater,
        R.layout.dialog_subscribe, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSubscribeBinding bind(View view) {
    return (DialogSubscribeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.dialog_subscribe);
  }
}
