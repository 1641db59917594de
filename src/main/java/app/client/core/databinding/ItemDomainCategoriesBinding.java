/*
 * Bridges BaseIntegerBinding's generic setters to the three abstract setters the concrete subclass
 * implements, so a caller filling the base's slots reaches the subclass's bindings. The static
 * inflate and bind methods resolve item_domain_categories through the default binding component.
 */
package app.client.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.ui.binding.BaseIntegerBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout item_domain_categories: the type between BaseIntegerBinding and
 * PercentageItemBinding (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class ItemDomainCategoriesBinding extends BaseIntegerBinding {

  protected ItemDomainCategoriesBinding(Object containingBinding, View view,
      int bindingBatchLocalFieldCount) {
    super(containingBinding, view, bindingBatchLocalFieldCount);
  }

  // PercentageItemBinding's setters: the icon tint colour, the percentage text and the category
  // name (a string resource).

  public abstract void setPercentage(Integer percentage);

  public abstract void setLabel(String label);

  public abstract void setValue(Integer value);

  // The base's setters, as DomainAdapter calls them, handed on by what each value is there.

  /** The category's colour: the icon tint. */
  @Override
  public void setIntegerValue1(Integer color) {
    // Slot 1 carries the colour, which goes to setPercentage. The mapping follows the value, not
    // matching names, so swapping these bodies would tint the icon with a name id.
    setPercentage(color);
  }

  /** The category's name (a string resource). */
  @Override
  public void setIntegerValue2(Integer name) {
    // Slot 2 carries the name's string resource id, which goes to setValue.
    setValue(name);
  }

  /** The category's percentage, shown through R.string.percentage. */
  @Override
  public void setStringValue(String percentage) {
    // The only String slot, the percentage, goes to setLabel.
    setLabel(percentage);
  }

  public static ItemDomainCategoriesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDomainCategoriesBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemDomainCategoriesBinding>inflateInternal(inflater,
        R.layout.item_domain_categories, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view instead of inflating one.
   */
  public static ItemDomainCategoriesBinding bind(View view) {
    return (ItemDomainCategoriesBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.item_domain_categories);
  }
}
