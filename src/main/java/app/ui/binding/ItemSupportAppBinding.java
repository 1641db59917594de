/*
 * Adds the name accessors that item_support_app's callers use on top of the base's text variable.
 * setName goes through setText, and both getters read the one field text, so name and text are
 * always the same value. inflate and bind use the default component and this layout's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout item_support_app: the type between TextItemBinding and SingleTextBinding
 * (the class that DataBinderMapperImpl creates for this layout), with the static inflate and
 * bind methods.
 */
public abstract class ItemSupportAppBinding extends TextItemBinding {

  protected ItemSupportAppBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /** The app name: SingleTextBinding's setText writes it and its binding reads it. */
  protected String text;

  /** The app name; the base keeps the variable as text. */
  public String getName() {
    return text;
  }

  public String getText() {
    return text;
  }

  public void setName(String name) {
    setText(name);
  }

  public static ItemSupportAppBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching to one.
    return inflate(inflater, null, false);
  }

  public static ItemSupportAppBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemSupportAppBinding>inflateInternal(inflater,
        R.layout.item_support_app, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSupportAppBinding bind(View view) {
    // The view has to be the root of item_support_app, and the binding is cast to this class.
    return (ItemSupportAppBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.item_support_app);
  }
}
