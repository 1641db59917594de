/*
 * Acts as the abstract binding layer for dialog_subscribe_thanks: an icon with a title, subtitle
 * and description, plus a FrameLayout. The constructor forwards these views to
 * AbstractFrameBinding. Inflate and bind pass the layout id to the data binding library, whose
 * mapper builds the concrete subclass. getViewModel exposes the StatusViewModel kept in the base's
 * mViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.newsletter.StatusViewModel;
import com.lantavia.yonly.R;

/**
 * Binding of layout dialog_subscribe_thanks: the type between AbstractFrameBinding and
 * NewsletterItemBinding (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class DialogSubscribeThanksBinding extends AbstractFrameBinding {

  protected DialogSubscribeThanksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageView iconNewsletter, FrameLayout markAsReadLayout,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount, description, iconNewsletter, markAsReadLayout,
        subtitle, title);
  }

  public StatusViewModel getViewModel() {
    // This class declares no field of its own. The value comes from mViewModel in
    // AbstractFrameBinding, whose declared type must therefore be StatusViewModel or a subtype for
    // this return to compile.
    return mViewModel;
  }

  public static DialogSubscribeThanksBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSubscribeThanksBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogSubscribeThanksBinding>inflateInternal(inflater,
        R.layout.dialog_subscribe_thanks, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static DialogSubscribeThanksBinding bind(View view) {
    return (DialogSubscribeThanksBinding) ViewDataBinding.bind(
        DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_subscribe_thanks);
  }
}
