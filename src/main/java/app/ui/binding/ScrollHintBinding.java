/*
 * Adds no variables or views to its base. It only supplies the static ways to get a binding for
 * view_scroll_hint: inflating with the default component, or binding a view that already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout view_scroll_hint: the type between AbstractItemBinding and
 * FadeViewBindingImpl (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class ScrollHintBinding extends AbstractItemBinding {

  protected ScrollHintBinding(Object object, View view, int i) {
    super(object, view, i);
  }

  public static ScrollHintBinding inflate(LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static ScrollHintBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ScrollHintBinding>inflateInternal(inflater, R.layout.view_scroll_hint,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ScrollHintBinding bind(View view) {
    // The view has to come from view_scroll_hint, and the result is cast to this class.
    return (ScrollHintBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.view_scroll_hint);
  }
}
