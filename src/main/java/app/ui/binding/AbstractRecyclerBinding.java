/*
 * Abstract data-binding base that keeps a list's RecyclerView, title and empty-state TextView,
 * plus a KnowledgeViewModel slot that a concrete subclass's setViewModel fills.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.details.knowledge.KnowledgeViewModel;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final TextView emptyView;

  public final RecyclerView recyclerView;

  public final TextView titleView;

  public KnowledgeViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public AbstractRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemRv, TextView titleView, TextView emptyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters arrive as itemRv, titleView, emptyTitle, not in field order, so a subclass must
    // pass the views in this order.
    this.recyclerView = itemRv;
    this.titleView = titleView;
    this.emptyView = emptyTitle;
  }

  public abstract void setViewModel(KnowledgeViewModel viewModel);
}
