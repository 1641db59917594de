/*
 * Abstract data-binding base for a layout with two nullable Integer variables. Concrete subclasses
 * such as ValueRowBinding store each one through its setter and schedule a rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractIntPairBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public Integer mValueOne;

  public Integer mValueTwo;

  static {
    DEFAULT_VALUE = 0;
  }

  public AbstractIntPairBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setValueOne(Integer valueOne);

  public abstract void setValueTwo(Integer valueTwo);
}
