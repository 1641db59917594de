/*
 * Abstract binding for a card item layout that keeps the CardItem view model and the icon image
 * view, leaving setViewModel and all rebinding to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dashboard.CardItem;

public abstract class ItemBindingBase extends ViewDataBinding {

  public static final int SPARSE_INT_ARRAY_VIEW_IDS;

  static {
    SPARSE_INT_ARRAY_VIEW_IDS = 0;
  }

  public CardItem mViewModel;
  public final ImageView iconView;

  public ItemBindingBase(Object obj, View view, int i, TextView textView, ImageView imageView, TextView secondTextView) {
    super(obj, view, i);
    this.iconView = imageView;
  }

  public abstract void setViewModel(CardItem cardItem);
}
