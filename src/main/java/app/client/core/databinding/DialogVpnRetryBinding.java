/*
 * Adds nothing to ScreenHeaderBinding but the static factories. The constructor hands the image
 * and six text views on in order. Inflate and bind resolve dialog_vpn_retry through the default
 * binding component, so they return whatever concrete subclass the mapper registers.
 */
package app.client.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.ui.binding.ScreenHeaderBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout dialog_vpn_retry: the type between ScreenHeaderBinding and VpnRetryBinding
 * (the class that DataBinderMapperImpl creates for this layout), with the static inflate and
 * bind methods.
 */
public abstract class DialogVpnRetryBinding extends ScreenHeaderBinding {

  protected DialogVpnRetryBinding(Object object, View view, int i, ImageView imageView,
      TextView textView, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, TextView textView6) {
    // Argument order must match the base's parameter order, since all six text views share one
    // type and a swap would still compile.
    super(object, view, i, imageView, textView, textView2, textView3, textView4, textView5,
        textView6);
  }

  public static DialogVpnRetryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogVpnRetryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogVpnRetryBinding>inflateInternal(inflater,
        R.layout.dialog_vpn_retry, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogVpnRetryBinding bind(View view) {
    return (DialogVpnRetryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.dialog_vpn_retry);
  }
}
