/*
 * Acts as the abstract binding layer for dialog_restart, a restart Button inside a LinearLayout of
 * buttons. It holds no variables. The constructor forwards both views to BaseButtonsBinding.
 * Inflate and bind pass the layout id to the data binding library, whose mapper builds the
 * concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout dialog_restart: the type between BaseButtonsBinding and ButtonsBinding (the
 * class that DataBinderMapperImpl creates for this layout), with the static inflate and bind
 * methods.
 */
public abstract class DialogRestartBinding extends BaseButtonsBinding {

  protected DialogRestartBinding(Object containingBinding, View view,
      int bindingBatchLocalFieldCount, Button buttonRestart, LinearLayout buttonsLayout) {
    super(containingBinding, view, bindingBatchLocalFieldCount, buttonRestart, buttonsLayout);
  }

  public static DialogRestartBinding inflate(LayoutInflater inflater) {
    // A null root with attachToRoot false leaves the inflated buttons unattached, and the caller
    // adds the root view wherever it needs it.
    return inflate(inflater, null, false);
  }

  public static DialogRestartBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogRestartBinding>inflateInternal(inflater, R.layout.dialog_restart,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRestartBinding bind(View view) {
    return (DialogRestartBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.dialog_restart);
  }
}
