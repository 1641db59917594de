/*
 * Abstract data-binding base that keeps the icon ImageView and a SupportViewModel slot for a
 * concrete subclass's setViewModel to fill.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.support.list.SupportViewModel;

public abstract class AbstractIconListBinding extends ViewDataBinding {
  public final ImageView iconView;

  public SupportViewModel mViewModel;

  public AbstractIconListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RecyclerView itemRv, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only the icon is stored; itemRv and title are accepted but not kept.
    this.iconView = icon;
  }

  public abstract void setViewModel(SupportViewModel viewModel);
}
