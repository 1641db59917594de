/*
 * Acts as the abstract binding layer for the item_choose_theme layout. Its static inflate and bind
 * pass the layout id to the data binding library, whose mapper returns the concrete subclass. The
 * protected fields hold the four variables that the subclass sets and reads. The constructor only
 * forwards the views to CheckBoxLayoutBase.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.theme.select.ThemeViewModel;
import com.lantavia.yonly.R;

/**
 * Binding of layout item_choose_theme: the type between CheckBoxLayoutBase and
 * CheckBoxItemBinding (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class CheckableItemBinding2 extends CheckBoxLayoutBase {

  /**
   * The class is abstract and its constructor is protected, so an instance only ever exists as a
   * subclass, which inflate and bind obtain from the library.
   */
  protected CheckableItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView icon, AppCompatCheckBox checkBox, TextView label) {
    super(_bindingComponent, _root, _localFieldCount, divider, icon, checkBox, label);
  }

  /**
   * The bound variables as CheckBoxItemBinding's setters write them and its bindings read them
   * (the base keeps m-prefixed fields that nothing reads).
   */
  protected Boolean checked;
  protected Integer titleRes;
  protected ThemeViewModel state;
  protected Integer colorRes;

  public static CheckableItemBinding2 inflate(LayoutInflater inflater) {
    // A null root with attachToRoot false returns the inflated tree unattached, with no layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  public static CheckableItemBinding2 inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<CheckableItemBinding2>inflateInternal(inflater,
        R.layout.item_choose_theme, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CheckableItemBinding2 bind(View view) {
    return (CheckableItemBinding2) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.item_choose_theme);
  }
}
