/*
 * Abstract data-binding base holding an icon, three CheckableItemBinding2 child bindings and a
 * ThemeViewModel slot for a concrete subclass's setViewModel to fill.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.theme.select.ThemeViewModel;

public abstract class AbstractTripleItemBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final CheckableItemBinding2 firstItem;

  public final CheckableItemBinding2 secondItem;

  public final CheckableItemBinding2 thirdItem;

  public final ImageView iconView;

  public ThemeViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public AbstractTripleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, CheckableItemBinding2 itemTheme1, CheckableItemBinding2 itemTheme2,
      TextView title, CheckableItemBinding2 itemTheme3, View topSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = icon;
    // The parameter order puts title between itemTheme2 and itemTheme3; title and topSeparator are
    // not stored, while the three items map to firstItem, secondItem and thirdItem in numeric
    // order.
    this.firstItem = itemTheme1;
    this.secondItem = itemTheme2;
    this.thirdItem = itemTheme3;
  }

  public abstract void setViewModel(ThemeViewModel viewModel);
}
