/*
 * Acts as the abstract binding layer for content_knowledge, which holds a RecyclerView, a title
 * and an empty-state text. Inflate and bind pass the layout id to the data binding library, whose
 * mapper builds the concrete subclass. That subclass writes the viewModel field, and getViewModel
 * reads it back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.details.knowledge.KnowledgeViewModel;
import com.lantavia.yonly.R;

/**
 * Binding of layout content_knowledge: the type between AbstractRecyclerBinding and
 * InfoCardBinding (the class that DataBinderMapperImpl creates for this layout), with the static
 * inflate and bind methods.
 */
public abstract class ContentKnowledgeBinding extends AbstractRecyclerBinding {

  protected ContentKnowledgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemRv, TextView titleView, TextView emptyTitle) {
    super(_bindingComponent, _root, _localFieldCount, itemRv, titleView, emptyTitle);
  }

  /** The bound view model: InfoCardBinding's setViewModel writes it and its bindings read it. */
  protected KnowledgeViewModel viewModel;

  /**
   * Returns the stored model; the field stays null until one is set.
   */
  public KnowledgeViewModel getViewModel() {
    return viewModel;
  }

  public static ContentKnowledgeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentKnowledgeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The explicit type argument lets the library's generic result come back as this class. If the
    // mapper returned another type for content_knowledge, the call would fail here with a
    // ClassCastException.
    return ViewDataBinding.<ContentKnowledgeBinding>inflateInternal(inflater,
        R.layout.content_knowledge, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ContentKnowledgeBinding bind(View view) {
    return (ContentKnowledgeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.content_knowledge);
  }
}
