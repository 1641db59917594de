/*
 * Gives the country row no view fields of its own: the constructor takes only the component, root
 * and field count and hands them to ItemStateBinding. The static inflate and bind methods resolve
 * item_country through the default binding component, returning the mapper's concrete subclass.
 */
package app.client.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.ui.binding.ItemStateBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout item_country: the type between ItemStateBinding and PercentageRowBinding
 * (the class that DataBinderMapperImpl creates for this layout), with the static inflate and
 * bind methods.
 */
public abstract class ItemCountryBinding extends ItemStateBinding {

  protected ItemCountryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ItemCountryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCountryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemCountryBinding>inflateInternal(inflater, R.layout.item_country,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated item_country view rather than inflating a new one.
   */
  public static ItemCountryBinding bind(View view) {
    return (ItemCountryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.item_country);
  }
}
